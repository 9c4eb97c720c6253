/*
 * Chooses which data binding class to build for each layout of this app module, through the
 * androidx DataBinderMapper overrides that the data binding runtime calls. A static SparseIntArray
 * turns each R.layout resource id into a dense local id from 1 to 181. getDataBinder reads the
 * root view's tag and sends the local id to one of four private group methods, chosen by (id - 1)
 * / 50. Each case in those methods builds its *BindingImpl only when the tag equals that layout's
 * "layout/<name>_0" string, and throws otherwise. A second getDataBinder overload serves the eight
 * layouts whose binding classes take a View array, while getLayoutId maps a tag string back to its
 * resource id through a map built lazily in a nested class. convertBrIdToString names three
 * binding variable ids, and collectDependencies returns the mapper of the androidx base adapters
 * library.
 */
package kz.garroro.mobile;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kz.garroro.mobile.databinding.AccountSelectLayoutBindingImpl;
import kz.garroro.mobile.databinding.AnonymPaymentsMainFragmentBindingImpl;
import kz.garroro.mobile.databinding.AuthConfirmFingerprintDialogBindingImpl;
import kz.garroro.mobile.databinding.AuthFingerprintDialogBindingImpl;
import kz.garroro.mobile.databinding.AuthKidCardCheckFragmentBindingImpl;
import kz.garroro.mobile.databinding.AuthLoginCheckFragmentBindingImpl;
import kz.garroro.mobile.databinding.AuthPasswordCheckFragmentBindingImpl;
import kz.garroro.mobile.databinding.AuthPersonalCheckFragmentBindingImpl;
import kz.garroro.mobile.databinding.AuthPincodeFragmentBindingImpl;
import kz.garroro.mobile.databinding.AuthSetPasswordFragmentBindingImpl;
import kz.garroro.mobile.databinding.BarcodeScanFragmentBindingImpl;
import kz.garroro.mobile.databinding.CarouselProductsItemBindingImpl;
import kz.garroro.mobile.databinding.CarouselPromoItemBindingImpl;
import kz.garroro.mobile.databinding.ClientPaymentsFragmentBindingImpl;
import kz.garroro.mobile.databinding.CommonAlertDialogBindingImpl;
import kz.garroro.mobile.databinding.CommonCardCheckFragmentBindingImpl;
import kz.garroro.mobile.databinding.CommonChangeEmailFragmentBindingImpl;
import kz.garroro.mobile.databinding.CommonContractCheckFragmentBindingImpl;
import kz.garroro.mobile.databinding.CommonIinPageFragmentBindingImpl;
import kz.garroro.mobile.databinding.CommonMaskedEdittextInputlayoutWidgetBindingImpl;
import kz.garroro.mobile.databinding.CommonNoticeDialogBindingImpl;
import kz.garroro.mobile.databinding.CommonPhoneEdittextInputlayoutWidgetBindingImpl;
import kz.garroro.mobile.databinding.CommonProcessLoaderBindingImpl;
import kz.garroro.mobile.databinding.CommonRegionListItemBindingImpl;
import kz.garroro.mobile.databinding.CommonSearchListFragmentBindingImpl;
import kz.garroro.mobile.databinding.CommonSmsCodeCheckDialogBindingImpl;
import kz.garroro.mobile.databinding.CommonStickyHeaderPlainBindingImpl;
import kz.garroro.mobile.databinding.CommonSwipeRecyclerBindingImpl;
import kz.garroro.mobile.databinding.CommonTabFragmentBindingImpl;
import kz.garroro.mobile.databinding.CommonTabSwitcherWidgetBindingImpl;
import kz.garroro.mobile.databinding.CommonTextinputlayoutWidgetBindingImpl;
import kz.garroro.mobile.databinding.ConfigurationExtraUrlsFragmentBindingImpl;
import kz.garroro.mobile.databinding.ConfigurationPhotoVerificationFragmentBindingImpl;
import kz.garroro.mobile.databinding.FaceCheckBorderWhiteViewBindingImpl;
import kz.garroro.mobile.databinding.FaceCheckFragmentWhiteBindingImpl;
import kz.garroro.mobile.databinding.FaceCheckPermissionFragmentBindingImpl;
import kz.garroro.mobile.databinding.FaceCheckStartingPageFragmentBindingImpl;
import kz.garroro.mobile.databinding.LayoutMessengerHeaderBindingImpl;
import kz.garroro.mobile.databinding.MessengerGroupListFragmentBindingImpl;
import kz.garroro.mobile.databinding.MessengerGroupsErrorAuthorizeBindingImpl;
import kz.garroro.mobile.databinding.MessengerGroupsErrorEmptyBindingImpl;
import kz.garroro.mobile.databinding.MessengerGroupsErrorEnablePushBindingImpl;
import kz.garroro.mobile.databinding.MessengerGroupsListItemBindingImpl;
import kz.garroro.mobile.databinding.MessengerMessageTransferReplyErrorViewBindingImpl;
import kz.garroro.mobile.databinding.MessengerMessageTransferReplyViewBindingImpl;
import kz.garroro.mobile.databinding.MessengerMessagesListItemBindingImpl;
import kz.garroro.mobile.databinding.MessengerPartOriginMessageBindingImpl;
import kz.garroro.mobile.databinding.MessengerPartProductViewBindingImpl;
import kz.garroro.mobile.databinding.MessengerRepliesSelectDialogBindingImpl;
import kz.garroro.mobile.databinding.NfcScanDialogBindingImpl;
import kz.garroro.mobile.databinding.NotificationOfferDialogBindingImpl;
import kz.garroro.mobile.databinding.PasswordRecoveryNoticeDialogBindingImpl;
import kz.garroro.mobile.databinding.PaymentBarcodeErrorWidgetBindingImpl;
import kz.garroro.mobile.databinding.PaymentBarcodeItemWidgetBindingImpl;
import kz.garroro.mobile.databinding.PaymentBarcodeLoadingWidgetBindingImpl;
import kz.garroro.mobile.databinding.PaymentHistoryCalendarViewActivityBindingImpl;
import kz.garroro.mobile.databinding.PaymentMatrixCodeFragmentBindingImpl;
import kz.garroro.mobile.databinding.PaymentQrcodeItemWidgetBindingImpl;
import kz.garroro.mobile.databinding.PaymentSelectListAlternativeItemBindingImpl;
import kz.garroro.mobile.databinding.PaymentSelectListFragmentBindingImpl;
import kz.garroro.mobile.databinding.PaymentSelectListItemBindingImpl;
import kz.garroro.mobile.databinding.PaymentsDetailedInfoItemBindingImpl;
import kz.garroro.mobile.databinding.PaymentsDetailedInfoLayoutBindingImpl;
import kz.garroro.mobile.databinding.PaymentsMainCommonListErrorItemBindingImpl;
import kz.garroro.mobile.databinding.PaymentsMainCommonListLoadingItemBindingImpl;
import kz.garroro.mobile.databinding.PaymentsMainHistoryBillDetailsViewBindingImpl;
import kz.garroro.mobile.databinding.PaymentsMainHistoryBillDialogBindingImpl;
import kz.garroro.mobile.databinding.PaymentsMainHistoryFilterBindingImpl;
import kz.garroro.mobile.databinding.PaymentsMainHistoryFilterFragmentBindingImpl;
import kz.garroro.mobile.databinding.PaymentsMainHistoryGroupItemBindingImpl;
import kz.garroro.mobile.databinding.PaymentsMainHistoryItemBindingImpl;
import kz.garroro.mobile.databinding.PaymentsMainHistoryTabWithDotBindingImpl;
import kz.garroro.mobile.databinding.PaymentsMainHistoryTotalsItemBindingImpl;
import kz.garroro.mobile.databinding.PaymentsMainServicesAuthItemBindingImpl;
import kz.garroro.mobile.databinding.PaymentsMainServicesCategoryItemBindingImpl;
import kz.garroro.mobile.databinding.PaymentsMainServicesDividerItemBindingImpl;
import kz.garroro.mobile.databinding.PaymentsMainServicesGuideItemBindingImpl;
import kz.garroro.mobile.databinding.PaymentsMainServicesSearchFailedItemBindingImpl;
import kz.garroro.mobile.databinding.PaymentsMainServicesSearchInfoItemBindingImpl;
import kz.garroro.mobile.databinding.PaymentsMainServicesSearchItemBindingImpl;
import kz.garroro.mobile.databinding.PaymentsMainServicesSearchLoadingItemBindingImpl;
import kz.garroro.mobile.databinding.PaymentsMainServicesServiceItemBindingImpl;
import kz.garroro.mobile.databinding.PaymentsMainSubscriptionItemBindingImpl;
import kz.garroro.mobile.databinding.PaymentsMainSubscriptionMenuDialogBindingImpl;
import kz.garroro.mobile.databinding.PaymentsMainSubscriptionRenameFragmentBindingImpl;
import kz.garroro.mobile.databinding.PaymentsMainTabFragmentBindingImpl;
import kz.garroro.mobile.databinding.PaymentsProcessAccountErrorBindingImpl;
import kz.garroro.mobile.databinding.PaymentsProcessAccountFieldBindingImpl;
import kz.garroro.mobile.databinding.PaymentsProcessAccountSelectItemBindingImpl;
import kz.garroro.mobile.databinding.PaymentsProcessAuthorizePageFragmentBindingImpl;
import kz.garroro.mobile.databinding.PaymentsProcessBillCalculationsFragmentBindingImpl;
import kz.garroro.mobile.databinding.PaymentsProcessBillDetailsFragmentBindingImpl;
import kz.garroro.mobile.databinding.PaymentsProcessErrorViewFragmentBindingImpl;
import kz.garroro.mobile.databinding.PaymentsProcessNewExternalCardFragmentBindingImpl;
import kz.garroro.mobile.databinding.PaymentsProcessOptionDetailsFragmentBindingImpl;
import kz.garroro.mobile.databinding.PaymentsProcessPageFragmentBindingImpl;
import kz.garroro.mobile.databinding.PaymentsThankYouPageFragmentBindingImpl;
import kz.garroro.mobile.databinding.PublicservicesBumpErrorFragmentBindingImpl;
import kz.garroro.mobile.databinding.PublicservicesServiceItemBindingImpl;
import kz.garroro.mobile.databinding.PublicservicesUpdateAppViewBindingImpl;
import kz.garroro.mobile.databinding.QrAccountDialogWidgetBindingImpl;
import kz.garroro.mobile.databinding.QrAccountSelectLayoutBindingImpl;
import kz.garroro.mobile.databinding.QrAccountsErrorViewBindingImpl;
import kz.garroro.mobile.databinding.QrAmountViewBindingImpl;
import kz.garroro.mobile.databinding.QrAuthorizeFragmentBindingImpl;
import kz.garroro.mobile.databinding.QrBonusViewBindingImpl;
import kz.garroro.mobile.databinding.QrConfirmAccountWidgetBindingImpl;
import kz.garroro.mobile.databinding.QrConfirmDefaultAccountWidgetBindingImpl;
import kz.garroro.mobile.databinding.QrConfirmPaymentFragmentBindingImpl;
import kz.garroro.mobile.databinding.QrDefaultAccountWidgetBindingImpl;
import kz.garroro.mobile.databinding.QrMerchantWidgetBindingImpl;
import kz.garroro.mobile.databinding.QrPayBumpErrorViewBindingImpl;
import kz.garroro.mobile.databinding.QrPayCancelFragmentBindingImpl;
import kz.garroro.mobile.databinding.QrPayUpdateAvailableBindingImpl;
import kz.garroro.mobile.databinding.QrRemoteBillDetailsViewBindingImpl;
import kz.garroro.mobile.databinding.QrRemoteBillDialogBindingImpl;
import kz.garroro.mobile.databinding.QrScanFragmentBindingImpl;
import kz.garroro.mobile.databinding.QrScanOfferWidgetItemBindingImpl;
import kz.garroro.mobile.databinding.QrScanOffersBottomPanelBindingImpl;
import kz.garroro.mobile.databinding.QrThankYouPageFragmentBindingImpl;
import kz.garroro.mobile.databinding.ScanCardOptionsDialogBindingImpl;
import kz.garroro.mobile.databinding.ServiceListFragmentBindingImpl;
import kz.garroro.mobile.databinding.SessionEndNoticeDialogBindingImpl;
import kz.garroro.mobile.databinding.SettingsChangePasswordBindingImpl;
import kz.garroro.mobile.databinding.SettingsChangePhotoOptionsDialogBindingImpl;
import kz.garroro.mobile.databinding.SettingsFragmentBindingImpl;
import kz.garroro.mobile.databinding.SettingsPasswordCheckFragmentBindingImpl;
import kz.garroro.mobile.databinding.TransferSubscriptionPopupDialogBindingImpl;
import kz.garroro.mobile.databinding.TransfersAmountWidgetBindingImpl;
import kz.garroro.mobile.databinding.TransfersBillDialogBindingImpl;
import kz.garroro.mobile.databinding.TransfersBillDialogDetailsItemBindingImpl;
import kz.garroro.mobile.databinding.TransfersBumpErrorViewBindingImpl;
import kz.garroro.mobile.databinding.TransfersCommonBankAccountWidgetBindingImpl;
import kz.garroro.mobile.databinding.TransfersConfirmPageFragmentBindingImpl;
import kz.garroro.mobile.databinding.TransfersContactTargetWidgetBindingImpl;
import kz.garroro.mobile.databinding.TransfersCurrencySwitcherWidgetBindingImpl;
import kz.garroro.mobile.databinding.TransfersFeeCalculationDetailsFragmentBindingImpl;
import kz.garroro.mobile.databinding.TransfersHistoryCalendarViewActivityBindingImpl;
import kz.garroro.mobile.databinding.TransfersMainCommonListErrorItemBindingImpl;
import kz.garroro.mobile.databinding.TransfersMainCommonListLoadingItemBindingImpl;
import kz.garroro.mobile.databinding.TransfersMainHistoryFilterBindingImpl;
import kz.garroro.mobile.databinding.TransfersMainHistoryFilterFragmentBindingImpl;
import kz.garroro.mobile.databinding.TransfersMainHistoryItemBindingImpl;
import kz.garroro.mobile.databinding.TransfersMainItemBindingImpl;
import kz.garroro.mobile.databinding.TransfersMainManifestListErrorItemBindingImpl;
import kz.garroro.mobile.databinding.TransfersMainPageFragmentBindingImpl;
import kz.garroro.mobile.databinding.TransfersMainSubscriptionListErrorItemBindingImpl;
import kz.garroro.mobile.databinding.TransfersMainSubscriptionListHeaderBindingImpl;
import kz.garroro.mobile.databinding.TransfersMainSubscriptionListLoadingItemBindingImpl;
import kz.garroro.mobile.databinding.TransfersMainSubscriptionMenuDialogBindingImpl;
import kz.garroro.mobile.databinding.TransfersMainTabFragmentBindingImpl;
import kz.garroro.mobile.databinding.TransfersMultiCurrencyAmountViewBindingImpl;
import kz.garroro.mobile.databinding.TransfersMultiCurrencyExchangeViewBindingImpl;
import kz.garroro.mobile.databinding.TransfersProcessBankAccountErrorBindingImpl;
import kz.garroro.mobile.databinding.TransfersProcessMessageWidgetBindingImpl;
import kz.garroro.mobile.databinding.TransfersSubscriptionItemBindingImpl;
import kz.garroro.mobile.databinding.TransfersSubscriptionRenameFragmentBindingImpl;
import kz.garroro.mobile.databinding.TransfersThankYouPageFragmentBindingImpl;
import kz.garroro.mobile.databinding.TransfersUpdateAppViewBindingImpl;
import kz.garroro.mobile.databinding.TransfersVectorDefaultAccountWidgetBindingImpl;
import kz.garroro.mobile.databinding.TransfersVectorGarroroClientWidgetBindingImpl;
import kz.garroro.mobile.databinding.TransfersVectorSelectFragmentBindingImpl;
import kz.garroro.mobile.databinding.TransfersVectorSourceDomesticCardWidgetBindingImpl;
import kz.garroro.mobile.databinding.TransfersVectorSourceSavedCardWidgetBindingImpl;
import kz.garroro.mobile.databinding.TransfersVectorTargetDomesticCardWidgetBindingImpl;
import kz.garroro.mobile.databinding.TransfersVectorTargetInternationalCardWidgetBindingImpl;
import kz.garroro.mobile.databinding.TransfersVectorWidgetBindingImpl;
import kz.garroro.mobile.databinding.WebChangePinStatusDialogBindingImpl;
import kz.garroro.mobile.databinding.WebNewPinCodeDialogBindingImpl;
import kz.garroro.mobile.databinding.WebpageFragmentBindingImpl;
import kz.garroro.mobile.databinding.WidgetCommonDebtBindingImpl;
import kz.garroro.mobile.databinding.WidgetMultiSelectBindingImpl;
import kz.garroro.mobile.databinding.WidgetMultiSelectV2DetailsItemBindingImpl;
import kz.garroro.mobile.databinding.WidgetMultiSelectV2ItemBindingImpl;
import kz.garroro.mobile.databinding.WidgetMultiSelectV2ItemInfoBindingImpl;
import kz.garroro.mobile.databinding.WidgetSelectBindingImpl;
import kz.garroro.mobile.databinding.WidgetSelectDividerBindingImpl;
import kz.garroro.mobile.databinding.WidgetSelectSearchFailedBindingImpl;
import kz.garroro.mobile.databinding.WidgetTicketSelectBindingImpl;
import kz.garroro.mobile.databinding.WidgetTicketSelectItemBindingImpl;
import kz.garroro.mobile.databinding.WidgetTicketSelectListDialogBindingImpl;

/**
 * Holds no instance state: every lookup goes through static tables, which are filled once when the
 * class, or a nested class, is first initialized. The layout constants, the
 * INTERNAL_LAYOUT_ID_LOOKUP entries, the switch cases and the InnerLayoutIdLookup entries all
 * describe the same 181 layouts and have to be edited together. A layout that has a put but no
 * case comes back as null from getDataBinder. A layout whose put is missing gets local id 0 and is
 * never bound here, even if its case exists.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean "not a layout of this table". The ids are dense and sorted by layout name. Dispatch
   * depends on each value falling in the range of the group method that holds its case; here (1 -
   * 1) / 50 = 0 selects internalGetViewDataBinding0.
   */
  private static final int LAYOUT_ACCOUNTSELECTLAYOUT = 1;

  private static final int LAYOUT_ANONYMPAYMENTSMAINFRAGMENT = 2;

  private static final int LAYOUT_AUTHCONFIRMFINGERPRINTDIALOG = 3;

  private static final int LAYOUT_AUTHFINGERPRINTDIALOG = 4;

  private static final int LAYOUT_AUTHKIDCARDCHECKFRAGMENT = 5;

  private static final int LAYOUT_AUTHLOGINCHECKFRAGMENT = 6;

  private static final int LAYOUT_AUTHPASSWORDCHECKFRAGMENT = 7;

  private static final int LAYOUT_AUTHPERSONALCHECKFRAGMENT = 8;

  private static final int LAYOUT_AUTHPINCODEFRAGMENT = 9;

  private static final int LAYOUT_AUTHSETPASSWORDFRAGMENT = 10;

  /**
   * Worked example of the range split: (11 - 1) / 50 = 10 / 50 = 0 by integer division, so this
   * layout is built in internalGetViewDataBinding0.
   */
  private static final int LAYOUT_BARCODESCANFRAGMENT = 11;

  private static final int LAYOUT_CAROUSELPRODUCTSITEM = 12;

  private static final int LAYOUT_CAROUSELPROMOITEM = 13;

  private static final int LAYOUT_CLIENTPAYMENTSFRAGMENT = 14;

  private static final int LAYOUT_COMMONALERTDIALOG = 15;

  private static final int LAYOUT_COMMONCARDCHECKFRAGMENT = 16;

  private static final int LAYOUT_COMMONCHANGEEMAILFRAGMENT = 17;

  private static final int LAYOUT_COMMONCONTRACTCHECKFRAGMENT = 18;

  private static final int LAYOUT_COMMONIINPAGEFRAGMENT = 19;

  private static final int LAYOUT_COMMONMASKEDEDITTEXTINPUTLAYOUTWIDGET = 20;

  /**
   * (21 - 1) / 50 = 0, still in the first group; any id from 1 to 50 lands there.
   */
  private static final int LAYOUT_COMMONNOTICEDIALOG = 21;

  private static final int LAYOUT_COMMONPHONEEDITTEXTINPUTLAYOUTWIDGET = 22;

  private static final int LAYOUT_COMMONPROCESSLOADER = 23;

  private static final int LAYOUT_COMMONREGIONLISTITEM = 24;

  private static final int LAYOUT_COMMONSEARCHLISTFRAGMENT = 25;

  private static final int LAYOUT_COMMONSMSCODECHECKDIALOG = 26;

  private static final int LAYOUT_COMMONSTICKYHEADERPLAIN = 27;

  private static final int LAYOUT_COMMONSWIPERECYCLER = 28;

  private static final int LAYOUT_COMMONTABFRAGMENT = 29;

  private static final int LAYOUT_COMMONTABSWITCHERWIDGET = 30;

  private static final int LAYOUT_COMMONTEXTINPUTLAYOUTWIDGET = 31;

  private static final int LAYOUT_CONFIGURATIONEXTRAURLSFRAGMENT = 32;

  private static final int LAYOUT_CONFIGURATIONPHOTOVERIFICATIONFRAGMENT = 33;

  /**
   * This is one of eight layouts whose binding class is built from a View array instead of a
   * single View. Its case therefore appears twice: in internalGetViewDataBinding0, which wraps the
   * lone view as a one-element array, and in the View[] overload of getDataBinder.
   */
  private static final int LAYOUT_FACECHECKBORDERWHITEVIEW = 34;

  private static final int LAYOUT_FACECHECKFRAGMENTWHITE = 35;

  private static final int LAYOUT_FACECHECKPERMISSIONFRAGMENT = 36;

  private static final int LAYOUT_FACECHECKSTARTINGPAGEFRAGMENT = 37;

  private static final int LAYOUT_LAYOUTMESSENGERHEADER = 38;

  private static final int LAYOUT_MESSENGERGROUPLISTFRAGMENT = 39;

  private static final int LAYOUT_MESSENGERGROUPSERRORAUTHORIZE = 40;

  private static final int LAYOUT_MESSENGERGROUPSERROREMPTY = 41;

  private static final int LAYOUT_MESSENGERGROUPSERRORENABLEPUSH = 42;

  private static final int LAYOUT_MESSENGERGROUPSLISTITEM = 43;

  private static final int LAYOUT_MESSENGERMESSAGETRANSFERREPLYERRORVIEW = 44;

  private static final int LAYOUT_MESSENGERMESSAGETRANSFERREPLYVIEW = 45;

  private static final int LAYOUT_MESSENGERMESSAGESLISTITEM = 46;

  /**
   * This is also built from a View array. (47 - 1) / 50 = 0 sends the single-view path through
   * internalGetViewDataBinding0, while the View[] overload matches the value directly, with no
   * range split.
   */
  private static final int LAYOUT_MESSENGERPARTORIGINMESSAGE = 47;

  private static final int LAYOUT_MESSENGERPARTPRODUCTVIEW = 48;

  private static final int LAYOUT_MESSENGERREPLIESSELECTDIALOG = 49;

  /**
   * Last id of the first range: (50 - 1) / 50 = 0, whereas 51 gives 50 / 50 = 1. If a constant
   * before this one is inserted and the later ones renumbered, a layout can cross the boundary.
   * Its case must then move to the other group method, or getDataBinder returns null for it.
   */
  private static final int LAYOUT_NFCSCANDIALOG = 50;

  /**
   * First id of the second range, handled by internalGetViewDataBinding1 because (51 - 1) / 50 =
   * 1.
   */
  private static final int LAYOUT_NOTIFICATIONOFFERDIALOG = 51;

  private static final int LAYOUT_PASSWORDRECOVERYNOTICEDIALOG = 52;

  private static final int LAYOUT_PAYMENTBARCODEERRORWIDGET = 53;

  private static final int LAYOUT_PAYMENTBARCODEITEMWIDGET = 54;

  private static final int LAYOUT_PAYMENTBARCODELOADINGWIDGET = 55;

  private static final int LAYOUT_PAYMENTHISTORYCALENDARVIEWACTIVITY = 56;

  private static final int LAYOUT_PAYMENTMATRIXCODEFRAGMENT = 57;

  private static final int LAYOUT_PAYMENTQRCODEITEMWIDGET = 58;

  private static final int LAYOUT_PAYMENTSELECTLISTALTERNATIVEITEM = 59;

  private static final int LAYOUT_PAYMENTSELECTLISTFRAGMENT = 60;

  private static final int LAYOUT_PAYMENTSELECTLISTITEM = 61;

  private static final int LAYOUT_PAYMENTSDETAILEDINFOITEM = 62;

  /**
   * This is built from a View array. (63 - 1) / 50 = 62 / 50 = 1, so the single-view path builds
   * it in internalGetViewDataBinding1, and the View[] overload has its own case for it.
   */
  private static final int LAYOUT_PAYMENTSDETAILEDINFOLAYOUT = 63;

  private static final int LAYOUT_PAYMENTSMAINCOMMONLISTERRORITEM = 64;

  private static final int LAYOUT_PAYMENTSMAINCOMMONLISTLOADINGITEM = 65;

  private static final int LAYOUT_PAYMENTSMAINHISTORYBILLDETAILSVIEW = 66;

  private static final int LAYOUT_PAYMENTSMAINHISTORYBILLDIALOG = 67;

  private static final int LAYOUT_PAYMENTSMAINHISTORYFILTER = 68;

  private static final int LAYOUT_PAYMENTSMAINHISTORYFILTERFRAGMENT = 69;

  private static final int LAYOUT_PAYMENTSMAINHISTORYGROUPITEM = 70;

  private static final int LAYOUT_PAYMENTSMAINHISTORYITEM = 71;

  private static final int LAYOUT_PAYMENTSMAINHISTORYTABWITHDOT = 72;

  private static final int LAYOUT_PAYMENTSMAINHISTORYTOTALSITEM = 73;

  private static final int LAYOUT_PAYMENTSMAINSERVICESAUTHITEM = 74;

  private static final int LAYOUT_PAYMENTSMAINSERVICESCATEGORYITEM = 75;

  private static final int LAYOUT_PAYMENTSMAINSERVICESDIVIDERITEM = 76;

  private static final int LAYOUT_PAYMENTSMAINSERVICESGUIDEITEM = 77;

  private static final int LAYOUT_PAYMENTSMAINSERVICESSEARCHFAILEDITEM = 78;

  private static final int LAYOUT_PAYMENTSMAINSERVICESSEARCHINFOITEM = 79;

  private static final int LAYOUT_PAYMENTSMAINSERVICESSEARCHITEM = 80;

  private static final int LAYOUT_PAYMENTSMAINSERVICESSEARCHLOADINGITEM = 81;

  private static final int LAYOUT_PAYMENTSMAINSERVICESSERVICEITEM = 82;

  private static final int LAYOUT_PAYMENTSMAINSUBSCRIPTIONITEM = 83;

  private static final int LAYOUT_PAYMENTSMAINSUBSCRIPTIONMENUDIALOG = 84;

  private static final int LAYOUT_PAYMENTSMAINSUBSCRIPTIONRENAMEFRAGMENT = 85;

  /**
   * (86 - 1) / 50 = 85 / 50 = 1, a mid-range id of the second group.
   */
  private static final int LAYOUT_PAYMENTSMAINTABFRAGMENT = 86;

  private static final int LAYOUT_PAYMENTSPROCESSACCOUNTERROR = 87;

  private static final int LAYOUT_PAYMENTSPROCESSACCOUNTFIELD = 88;

  private static final int LAYOUT_PAYMENTSPROCESSACCOUNTSELECTITEM = 89;

  private static final int LAYOUT_PAYMENTSPROCESSAUTHORIZEPAGEFRAGMENT = 90;

  private static final int LAYOUT_PAYMENTSPROCESSBILLCALCULATIONSFRAGMENT = 91;

  private static final int LAYOUT_PAYMENTSPROCESSBILLDETAILSFRAGMENT = 92;

  private static final int LAYOUT_PAYMENTSPROCESSERRORVIEWFRAGMENT = 93;

  private static final int LAYOUT_PAYMENTSPROCESSNEWEXTERNALCARDFRAGMENT = 94;

  private static final int LAYOUT_PAYMENTSPROCESSOPTIONDETAILSFRAGMENT = 95;

  private static final int LAYOUT_PAYMENTSPROCESSPAGEFRAGMENT = 96;

  private static final int LAYOUT_PAYMENTSTHANKYOUPAGEFRAGMENT = 97;

  private static final int LAYOUT_PUBLICSERVICESBUMPERRORFRAGMENT = 98;

  private static final int LAYOUT_PUBLICSERVICESSERVICEITEM = 99;

  /**
   * (100 - 1) / 50 = 99 / 50 = 1, so the second range ends here; 101 gives 100 / 50 = 2 and opens
   * the third.
   */
  private static final int LAYOUT_PUBLICSERVICESUPDATEAPPVIEW = 100;

  /**
   * First id of the third range: (101 - 1) / 50 = 2 selects internalGetViewDataBinding2.
   */
  private static final int LAYOUT_QRACCOUNTDIALOGWIDGET = 101;

  private static final int LAYOUT_QRACCOUNTSELECTLAYOUT = 102;

  private static final int LAYOUT_QRACCOUNTSERRORVIEW = 103;

  /**
   * This is built from a View array. (104 - 1) / 50 = 103 / 50 = 2, so its single-view case is in
   * internalGetViewDataBinding2, and the View[] overload has a second case for it.
   */
  private static final int LAYOUT_QRAMOUNTVIEW = 104;

  private static final int LAYOUT_QRAUTHORIZEFRAGMENT = 105;

  /**
   * This is built from a View array. (106 - 1) / 50 = 105 / 50 = 2, third group, with a matching
   * case in the View[] overload.
   */
  private static final int LAYOUT_QRBONUSVIEW = 106;

  private static final int LAYOUT_QRCONFIRMACCOUNTWIDGET = 107;

  private static final int LAYOUT_QRCONFIRMDEFAULTACCOUNTWIDGET = 108;

  private static final int LAYOUT_QRCONFIRMPAYMENTFRAGMENT = 109;

  private static final int LAYOUT_QRDEFAULTACCOUNTWIDGET = 110;

  /**
   * This is built from a View array. (111 - 1) / 50 = 110 / 50 = 2, so it is handled in
   * internalGetViewDataBinding2 and again in the View[] overload.
   */
  private static final int LAYOUT_QRMERCHANTWIDGET = 111;

  private static final int LAYOUT_QRPAYBUMPERRORVIEW = 112;

  private static final int LAYOUT_QRPAYCANCELFRAGMENT = 113;

  private static final int LAYOUT_QRPAYUPDATEAVAILABLE = 114;

  private static final int LAYOUT_QRREMOTEBILLDETAILSVIEW = 115;

  private static final int LAYOUT_QRREMOTEBILLDIALOG = 116;

  private static final int LAYOUT_QRSCANFRAGMENT = 117;

  private static final int LAYOUT_QRSCANOFFERWIDGETITEM = 118;

  /**
   * This is built from a View array. (119 - 1) / 50 = 118 / 50 = 2, third group, plus a case in
   * the View[] overload.
   */
  private static final int LAYOUT_QRSCANOFFERSBOTTOMPANEL = 119;

  private static final int LAYOUT_QRTHANKYOUPAGEFRAGMENT = 120;

  private static final int LAYOUT_SCANCARDOPTIONSDIALOG = 121;

  private static final int LAYOUT_SERVICELISTFRAGMENT = 122;

  private static final int LAYOUT_SESSIONENDNOTICEDIALOG = 123;

  private static final int LAYOUT_SETTINGSCHANGEPASSWORD = 124;

  private static final int LAYOUT_SETTINGSCHANGEPHOTOOPTIONSDIALOG = 125;

  private static final int LAYOUT_SETTINGSFRAGMENT = 126;

  private static final int LAYOUT_SETTINGSPASSWORDCHECKFRAGMENT = 127;

  /**
   * (128 - 1) / 50 = 127 / 50 = 2, so this stays in the third group.
   */
  private static final int LAYOUT_TRANSFERSUBSCRIPTIONPOPUPDIALOG = 128;

  private static final int LAYOUT_TRANSFERSAMOUNTWIDGET = 129;

  private static final int LAYOUT_TRANSFERSBILLDIALOG = 130;

  private static final int LAYOUT_TRANSFERSBILLDIALOGDETAILSITEM = 131;

  private static final int LAYOUT_TRANSFERSBUMPERRORVIEW = 132;

  private static final int LAYOUT_TRANSFERSCOMMONBANKACCOUNTWIDGET = 133;

  private static final int LAYOUT_TRANSFERSCONFIRMPAGEFRAGMENT = 134;

  private static final int LAYOUT_TRANSFERSCONTACTTARGETWIDGET = 135;

  private static final int LAYOUT_TRANSFERSCURRENCYSWITCHERWIDGET = 136;

  private static final int LAYOUT_TRANSFERSFEECALCULATIONDETAILSFRAGMENT = 137;

  private static final int LAYOUT_TRANSFERSHISTORYCALENDARVIEWACTIVITY = 138;

  private static final int LAYOUT_TRANSFERSMAINCOMMONLISTERRORITEM = 139;

  private static final int LAYOUT_TRANSFERSMAINCOMMONLISTLOADINGITEM = 140;

  private static final int LAYOUT_TRANSFERSMAINHISTORYFILTER = 141;

  private static final int LAYOUT_TRANSFERSMAINHISTORYFILTERFRAGMENT = 142;

  private static final int LAYOUT_TRANSFERSMAINHISTORYITEM = 143;

  private static final int LAYOUT_TRANSFERSMAINITEM = 144;

  private static final int LAYOUT_TRANSFERSMAINMANIFESTLISTERRORITEM = 145;

  private static final int LAYOUT_TRANSFERSMAINPAGEFRAGMENT = 146;

  private static final int LAYOUT_TRANSFERSMAINSUBSCRIPTIONLISTERRORITEM = 147;

  private static final int LAYOUT_TRANSFERSMAINSUBSCRIPTIONLISTHEADER = 148;

  private static final int LAYOUT_TRANSFERSMAINSUBSCRIPTIONLISTLOADINGITEM = 149;

  /**
   * Last id of the third range: (150 - 1) / 50 = 149 / 50 = 2, while 151 gives 150 / 50 = 3.
   */
  private static final int LAYOUT_TRANSFERSMAINSUBSCRIPTIONMENUDIALOG = 150;

  /**
   * First id of the fourth range: (151 - 1) / 50 = 3 selects internalGetViewDataBinding3.
   */
  private static final int LAYOUT_TRANSFERSMAINTABFRAGMENT = 151;

  private static final int LAYOUT_TRANSFERSMULTICURRENCYAMOUNTVIEW = 152;

  private static final int LAYOUT_TRANSFERSMULTICURRENCYEXCHANGEVIEW = 153;

  private static final int LAYOUT_TRANSFERSPROCESSBANKACCOUNTERROR = 154;

  private static final int LAYOUT_TRANSFERSPROCESSMESSAGEWIDGET = 155;

  private static final int LAYOUT_TRANSFERSSUBSCRIPTIONITEM = 156;

  private static final int LAYOUT_TRANSFERSSUBSCRIPTIONRENAMEFRAGMENT = 157;

  private static final int LAYOUT_TRANSFERSTHANKYOUPAGEFRAGMENT = 158;

  private static final int LAYOUT_TRANSFERSUPDATEAPPVIEW = 159;

  private static final int LAYOUT_TRANSFERSVECTORDEFAULTACCOUNTWIDGET = 160;

  private static final int LAYOUT_TRANSFERSVECTORKASPICLIENTWIDGET = 161;

  private static final int LAYOUT_TRANSFERSVECTORSELECTFRAGMENT = 162;

  private static final int LAYOUT_TRANSFERSVECTORSOURCEDOMESTICCARDWIDGET = 163;

  private static final int LAYOUT_TRANSFERSVECTORSOURCESAVEDCARDWIDGET = 164;

  private static final int LAYOUT_TRANSFERSVECTORTARGETDOMESTICCARDWIDGET = 165;

  private static final int LAYOUT_TRANSFERSVECTORTARGETINTERNATIONALCARDWIDGET = 166;

  private static final int LAYOUT_TRANSFERSVECTORWIDGET = 167;

  private static final int LAYOUT_WEBCHANGEPINSTATUSDIALOG = 168;

  private static final int LAYOUT_WEBNEWPINCODEDIALOG = 169;

  private static final int LAYOUT_WEBPAGEFRAGMENT = 170;

  private static final int LAYOUT_WIDGETCOMMONDEBT = 171;

  private static final int LAYOUT_WIDGETMULTISELECT = 172;

  private static final int LAYOUT_WIDGETMULTISELECTV2DETAILSITEM = 173;

  private static final int LAYOUT_WIDGETMULTISELECTV2ITEM = 174;

  private static final int LAYOUT_WIDGETMULTISELECTV2ITEMINFO = 175;

  private static final int LAYOUT_WIDGETSELECT = 176;

  private static final int LAYOUT_WIDGETSELECTDIVIDER = 177;

  private static final int LAYOUT_WIDGETSELECTSEARCHFAILED = 178;

  /**
   * This is built from a View array. (179 - 1) / 50 = 178 / 50 = 3, so its single-view case is in
   * internalGetViewDataBinding3, and the View[] overload has a case for it too.
   */
  private static final int LAYOUT_WIDGETTICKETSELECT = 179;

  private static final int LAYOUT_WIDGETTICKETSELECTITEM = 180;

  /**
   * Highest id: (181 - 1) / 50 = 3, the last group the dispatch switch has. Ids up to 200 would
   * still give 3 and only need a case in internalGetViewDataBinding3. Id 201 gives 200 / 50 = 4,
   * which the dispatch switch has no case for, so getDataBinder would return null for it.
   */
  private static final int LAYOUT_WIDGETTICKETSELECTLISTDIALOG = 181;

  /**
   * Keyed by R.layout resource id, valued by the local ids above. It is sized for the 181 entries
   * put in the static block. A resource id that was never put yields 0 from get, and both
   * getDataBinder overloads take 0 as "not handled by this mapper".
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(181);

  static {
    // The static block runs once during class initialization, after the field initializer above,
    // so the table is complete before any getDataBinder call can read it. Each put pairs one
    // resource id with one local id. SparseIntArray.put replaces an existing key, so a duplicated
    // resource id would keep only its last local id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_select_layout, LAYOUT_ACCOUNTSELECTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anonym_payments_main_fragment, LAYOUT_ANONYMPAYMENTSMAINFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.auth_confirm_fingerprint_dialog, LAYOUT_AUTHCONFIRMFINGERPRINTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.auth_fingerprint_dialog, LAYOUT_AUTHFINGERPRINTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.auth_kid_card_check_fragment, LAYOUT_AUTHKIDCARDCHECKFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.auth_login_check_fragment, LAYOUT_AUTHLOGINCHECKFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.auth_password_check_fragment, LAYOUT_AUTHPASSWORDCHECKFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.auth_personal_check_fragment, LAYOUT_AUTHPERSONALCHECKFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.auth_pincode_fragment, LAYOUT_AUTHPINCODEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.auth_set_password_fragment, LAYOUT_AUTHSETPASSWORDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.barcode_scan_fragment, LAYOUT_BARCODESCANFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.carousel_products_item, LAYOUT_CAROUSELPRODUCTSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.carousel_promo_item, LAYOUT_CAROUSELPROMOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.client_payments_fragment, LAYOUT_CLIENTPAYMENTSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_alert_dialog, LAYOUT_COMMONALERTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_card_check_fragment, LAYOUT_COMMONCARDCHECKFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_change_email_fragment, LAYOUT_COMMONCHANGEEMAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_contract_check_fragment, LAYOUT_COMMONCONTRACTCHECKFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_iin_page_fragment, LAYOUT_COMMONIINPAGEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_masked_edittext_inputlayout_widget, LAYOUT_COMMONMASKEDEDITTEXTINPUTLAYOUTWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_notice_dialog, LAYOUT_COMMONNOTICEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_phone_edittext_inputlayout_widget, LAYOUT_COMMONPHONEEDITTEXTINPUTLAYOUTWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_process_loader, LAYOUT_COMMONPROCESSLOADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_region_list_item, LAYOUT_COMMONREGIONLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_search_list_fragment, LAYOUT_COMMONSEARCHLISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_sms_code_check_dialog, LAYOUT_COMMONSMSCODECHECKDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_sticky_header_plain, LAYOUT_COMMONSTICKYHEADERPLAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_swipe_recycler, LAYOUT_COMMONSWIPERECYCLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_tab_fragment, LAYOUT_COMMONTABFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_tab_switcher_widget, LAYOUT_COMMONTABSWITCHERWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_textinputlayout_widget, LAYOUT_COMMONTEXTINPUTLAYOUTWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.configuration_extra_urls_fragment, LAYOUT_CONFIGURATIONEXTRAURLSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.configuration_photo_verification_fragment, LAYOUT_CONFIGURATIONPHOTOVERIFICATIONFRAGMENT);
    // This entry is for a layout built from a View array; both getDataBinder overloads find it
    // through this one mapping.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.face_check_border_white_view, LAYOUT_FACECHECKBORDERWHITEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.face_check_fragment_white, LAYOUT_FACECHECKFRAGMENTWHITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.face_check_permission_fragment, LAYOUT_FACECHECKPERMISSIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.face_check_starting_page_fragment, LAYOUT_FACECHECKSTARTINGPAGEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_messenger_header, LAYOUT_LAYOUTMESSENGERHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.messenger_group_list_fragment, LAYOUT_MESSENGERGROUPLISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.messenger_groups_error_authorize, LAYOUT_MESSENGERGROUPSERRORAUTHORIZE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.messenger_groups_error_empty, LAYOUT_MESSENGERGROUPSERROREMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.messenger_groups_error_enable_push, LAYOUT_MESSENGERGROUPSERRORENABLEPUSH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.messenger_groups_list_item, LAYOUT_MESSENGERGROUPSLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.messenger_message_transfer_reply_error_view, LAYOUT_MESSENGERMESSAGETRANSFERREPLYERRORVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.messenger_message_transfer_reply_view, LAYOUT_MESSENGERMESSAGETRANSFERREPLYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.messenger_messages_list_item, LAYOUT_MESSENGERMESSAGESLISTITEM);
    // This is another layout built from a View array. The same local id serves the single-view
    // case in internalGetViewDataBinding0 and the case in the View[] overload.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.messenger_part_origin_message, LAYOUT_MESSENGERPARTORIGINMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.messenger_part_product_view, LAYOUT_MESSENGERPARTPRODUCTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.messenger_replies_select_dialog, LAYOUT_MESSENGERREPLIESSELECTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nfc_scan_dialog, LAYOUT_NFCSCANDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notification_offer_dialog, LAYOUT_NOTIFICATIONOFFERDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.password_recovery_notice_dialog, LAYOUT_PASSWORDRECOVERYNOTICEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payment_barcode_error_widget, LAYOUT_PAYMENTBARCODEERRORWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payment_barcode_item_widget, LAYOUT_PAYMENTBARCODEITEMWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payment_barcode_loading_widget, LAYOUT_PAYMENTBARCODELOADINGWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payment_history_calendar_view_activity, LAYOUT_PAYMENTHISTORYCALENDARVIEWACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payment_matrix_code_fragment, LAYOUT_PAYMENTMATRIXCODEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payment_qrcode_item_widget, LAYOUT_PAYMENTQRCODEITEMWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payment_select_list_alternative_item, LAYOUT_PAYMENTSELECTLISTALTERNATIVEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payment_select_list_fragment, LAYOUT_PAYMENTSELECTLISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payment_select_list_item, LAYOUT_PAYMENTSELECTLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payments_detailed_info_item, LAYOUT_PAYMENTSDETAILEDINFOITEM);
    // This maps the layout built from a View array in the second group to its local id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payments_detailed_info_layout, LAYOUT_PAYMENTSDETAILEDINFOLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payments_main_common_list_error_item, LAYOUT_PAYMENTSMAINCOMMONLISTERRORITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payments_main_common_list_loading_item, LAYOUT_PAYMENTSMAINCOMMONLISTLOADINGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payments_main_history_bill_details_view, LAYOUT_PAYMENTSMAINHISTORYBILLDETAILSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payments_main_history_bill_dialog, LAYOUT_PAYMENTSMAINHISTORYBILLDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payments_main_history_filter, LAYOUT_PAYMENTSMAINHISTORYFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payments_main_history_filter_fragment, LAYOUT_PAYMENTSMAINHISTORYFILTERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payments_main_history_group_item, LAYOUT_PAYMENTSMAINHISTORYGROUPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payments_main_history_item, LAYOUT_PAYMENTSMAINHISTORYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payments_main_history_tab_with_dot, LAYOUT_PAYMENTSMAINHISTORYTABWITHDOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payments_main_history_totals_item, LAYOUT_PAYMENTSMAINHISTORYTOTALSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payments_main_services_auth_item, LAYOUT_PAYMENTSMAINSERVICESAUTHITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payments_main_services_category_item, LAYOUT_PAYMENTSMAINSERVICESCATEGORYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payments_main_services_divider_item, LAYOUT_PAYMENTSMAINSERVICESDIVIDERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payments_main_services_guide_item, LAYOUT_PAYMENTSMAINSERVICESGUIDEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payments_main_services_search_failed_item, LAYOUT_PAYMENTSMAINSERVICESSEARCHFAILEDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payments_main_services_search_info_item, LAYOUT_PAYMENTSMAINSERVICESSEARCHINFOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payments_main_services_search_item, LAYOUT_PAYMENTSMAINSERVICESSEARCHITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payments_main_services_search_loading_item, LAYOUT_PAYMENTSMAINSERVICESSEARCHLOADINGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payments_main_services_service_item, LAYOUT_PAYMENTSMAINSERVICESSERVICEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payments_main_subscription_item, LAYOUT_PAYMENTSMAINSUBSCRIPTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payments_main_subscription_menu_dialog, LAYOUT_PAYMENTSMAINSUBSCRIPTIONMENUDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payments_main_subscription_rename_fragment, LAYOUT_PAYMENTSMAINSUBSCRIPTIONRENAMEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payments_main_tab_fragment, LAYOUT_PAYMENTSMAINTABFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payments_process_account_error, LAYOUT_PAYMENTSPROCESSACCOUNTERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payments_process_account_field, LAYOUT_PAYMENTSPROCESSACCOUNTFIELD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payments_process_account_select_item, LAYOUT_PAYMENTSPROCESSACCOUNTSELECTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payments_process_authorize_page_fragment, LAYOUT_PAYMENTSPROCESSAUTHORIZEPAGEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payments_process_bill_calculations_fragment, LAYOUT_PAYMENTSPROCESSBILLCALCULATIONSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payments_process_bill_details_fragment, LAYOUT_PAYMENTSPROCESSBILLDETAILSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payments_process_error_view_fragment, LAYOUT_PAYMENTSPROCESSERRORVIEWFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payments_process_new_external_card_fragment, LAYOUT_PAYMENTSPROCESSNEWEXTERNALCARDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payments_process_option_details_fragment, LAYOUT_PAYMENTSPROCESSOPTIONDETAILSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payments_process_page_fragment, LAYOUT_PAYMENTSPROCESSPAGEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payments_thank_you_page_fragment, LAYOUT_PAYMENTSTHANKYOUPAGEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.publicservices_bump_error_fragment, LAYOUT_PUBLICSERVICESBUMPERRORFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.publicservices_service_item, LAYOUT_PUBLICSERVICESSERVICEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.publicservices_update_app_view, LAYOUT_PUBLICSERVICESUPDATEAPPVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qr_account_dialog_widget, LAYOUT_QRACCOUNTDIALOGWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qr_account_select_layout, LAYOUT_QRACCOUNTSELECTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qr_accounts_error_view, LAYOUT_QRACCOUNTSERRORVIEW);
    // This is the first of the four layouts built from a View array in the third group. Without
    // this put, neither overload could reach its cases.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qr_amount_view, LAYOUT_QRAMOUNTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qr_authorize_fragment, LAYOUT_QRAUTHORIZEFRAGMENT);
    // This is a layout built from a View array. The local id it receives decides both the group
    // method and the View[] case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qr_bonus_view, LAYOUT_QRBONUSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qr_confirm_account_widget, LAYOUT_QRCONFIRMACCOUNTWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qr_confirm_default_account_widget, LAYOUT_QRCONFIRMDEFAULTACCOUNTWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qr_confirm_payment_fragment, LAYOUT_QRCONFIRMPAYMENTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qr_default_account_widget, LAYOUT_QRDEFAULTACCOUNTWIDGET);
    // This is a layout built from a View array in the third group.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qr_merchant_widget, LAYOUT_QRMERCHANTWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qr_pay_bump_error_view, LAYOUT_QRPAYBUMPERRORVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qr_pay_cancel_fragment, LAYOUT_QRPAYCANCELFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qr_pay_update_available, LAYOUT_QRPAYUPDATEAVAILABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qr_remote_bill_details_view, LAYOUT_QRREMOTEBILLDETAILSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qr_remote_bill_dialog, LAYOUT_QRREMOTEBILLDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qr_scan_fragment, LAYOUT_QRSCANFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qr_scan_offer_widget_item, LAYOUT_QRSCANOFFERWIDGETITEM);
    // This is the last layout built from a View array in the third group.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qr_scan_offers_bottom_panel, LAYOUT_QRSCANOFFERSBOTTOMPANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qr_thank_you_page_fragment, LAYOUT_QRTHANKYOUPAGEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scan_card_options_dialog, LAYOUT_SCANCARDOPTIONSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.service_list_fragment, LAYOUT_SERVICELISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.session_end_notice_dialog, LAYOUT_SESSIONENDNOTICEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_change_password, LAYOUT_SETTINGSCHANGEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_change_photo_options_dialog, LAYOUT_SETTINGSCHANGEPHOTOOPTIONSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_fragment, LAYOUT_SETTINGSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_password_check_fragment, LAYOUT_SETTINGSPASSWORDCHECKFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transfer_subscription_popup_dialog, LAYOUT_TRANSFERSUBSCRIPTIONPOPUPDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transfers_amount_widget, LAYOUT_TRANSFERSAMOUNTWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transfers_bill_dialog, LAYOUT_TRANSFERSBILLDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transfers_bill_dialog_details_item, LAYOUT_TRANSFERSBILLDIALOGDETAILSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transfers_bump_error_view, LAYOUT_TRANSFERSBUMPERRORVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transfers_common_bank_account_widget, LAYOUT_TRANSFERSCOMMONBANKACCOUNTWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transfers_confirm_page_fragment, LAYOUT_TRANSFERSCONFIRMPAGEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transfers_contact_target_widget, LAYOUT_TRANSFERSCONTACTTARGETWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transfers_currency_switcher_widget, LAYOUT_TRANSFERSCURRENCYSWITCHERWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transfers_fee_calculation_details_fragment, LAYOUT_TRANSFERSFEECALCULATIONDETAILSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transfers_history_calendar_view_activity, LAYOUT_TRANSFERSHISTORYCALENDARVIEWACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transfers_main_common_list_error_item, LAYOUT_TRANSFERSMAINCOMMONLISTERRORITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transfers_main_common_list_loading_item, LAYOUT_TRANSFERSMAINCOMMONLISTLOADINGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transfers_main_history_filter, LAYOUT_TRANSFERSMAINHISTORYFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transfers_main_history_filter_fragment, LAYOUT_TRANSFERSMAINHISTORYFILTERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transfers_main_history_item, LAYOUT_TRANSFERSMAINHISTORYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transfers_main_item, LAYOUT_TRANSFERSMAINITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transfers_main_manifest_list_error_item, LAYOUT_TRANSFERSMAINMANIFESTLISTERRORITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transfers_main_page_fragment, LAYOUT_TRANSFERSMAINPAGEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transfers_main_subscription_list_error_item, LAYOUT_TRANSFERSMAINSUBSCRIPTIONLISTERRORITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transfers_main_subscription_list_header, LAYOUT_TRANSFERSMAINSUBSCRIPTIONLISTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transfers_main_subscription_list_loading_item, LAYOUT_TRANSFERSMAINSUBSCRIPTIONLISTLOADINGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transfers_main_subscription_menu_dialog, LAYOUT_TRANSFERSMAINSUBSCRIPTIONMENUDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transfers_main_tab_fragment, LAYOUT_TRANSFERSMAINTABFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transfers_multi_currency_amount_view, LAYOUT_TRANSFERSMULTICURRENCYAMOUNTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transfers_multi_currency_exchange_view, LAYOUT_TRANSFERSMULTICURRENCYEXCHANGEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transfers_process_bank_account_error, LAYOUT_TRANSFERSPROCESSBANKACCOUNTERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transfers_process_message_widget, LAYOUT_TRANSFERSPROCESSMESSAGEWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transfers_subscription_item, LAYOUT_TRANSFERSSUBSCRIPTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transfers_subscription_rename_fragment, LAYOUT_TRANSFERSSUBSCRIPTIONRENAMEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transfers_thank_you_page_fragment, LAYOUT_TRANSFERSTHANKYOUPAGEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transfers_update_app_view, LAYOUT_TRANSFERSUPDATEAPPVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transfers_vector_default_account_widget, LAYOUT_TRANSFERSVECTORDEFAULTACCOUNTWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transfers_vector_garroro_client_widget, LAYOUT_TRANSFERSVECTORKASPICLIENTWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transfers_vector_select_fragment, LAYOUT_TRANSFERSVECTORSELECTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transfers_vector_source_domestic_card_widget, LAYOUT_TRANSFERSVECTORSOURCEDOMESTICCARDWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transfers_vector_source_saved_card_widget, LAYOUT_TRANSFERSVECTORSOURCESAVEDCARDWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transfers_vector_target_domestic_card_widget, LAYOUT_TRANSFERSVECTORTARGETDOMESTICCARDWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transfers_vector_target_international_card_widget, LAYOUT_TRANSFERSVECTORTARGETINTERNATIONALCARDWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transfers_vector_widget, LAYOUT_TRANSFERSVECTORWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.web_change_pin_status_dialog, LAYOUT_WEBCHANGEPINSTATUSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.web_new_pin_code_dialog, LAYOUT_WEBNEWPINCODEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.webpage_fragment, LAYOUT_WEBPAGEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_common_debt, LAYOUT_WIDGETCOMMONDEBT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_multi_select, LAYOUT_WIDGETMULTISELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_multi_select_v2_details_item, LAYOUT_WIDGETMULTISELECTV2DETAILSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_multi_select_v2_item, LAYOUT_WIDGETMULTISELECTV2ITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_multi_select_v2_item_info, LAYOUT_WIDGETMULTISELECTV2ITEMINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_select, LAYOUT_WIDGETSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_select_divider, LAYOUT_WIDGETSELECTDIVIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_select_search_failed, LAYOUT_WIDGETSELECTSEARCHFAILED);
    // This is the only layout built from a View array in the fourth group.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_ticket_select, LAYOUT_WIDGETTICKETSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_ticket_select_item, LAYOUT_WIDGETTICKETSELECTITEM);
    // Last of the 181 entries. A layout left out of this block gets 0 from get and is never bound
    // by this mapper, even when a case for it exists below.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_ticket_select_list_dialog, LAYOUT_WIDGETTICKETSELECTLISTDIALOG);
  }

  /**
   * Binds a layout inflated under a single root view. The resource id is translated to a local id,
   * and an unknown id returns null, which tells the caller this mapper does not handle that
   * layout. For a known id the root's tag must be present; then (id - 1) / 50 picks one of four
   * group methods. Example: local id 120 gives 119 / 50 = 2, so internalGetViewDataBinding2 builds
   * it, provided the tag equals its "layout/..._0" string.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for any resource id that the static block never put, so such a
    // layout skips everything below and ends at the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // 0 is never a local id, so only a positive value marks a layout of this table.
    if(localizedLayoutId > 0) {
      // The tag is read once here and passed down. The group methods compare the same object that
      // the null check just tested, without reading the view again.
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be matched against its expected string. This
      // throws a RuntimeException instead of returning null, so it is not mistaken for "layout not
      // handled".
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Integer division splits the local ids into ranges of fifty: 1-50 give 0, 51-100 give 1,
      // 101-150 give 2 and 151-181 give 3. For id 50, 49 / 50 = 0, and for id 51, 50 / 50 = 1. The
      // 181 cases are therefore spread over four methods instead of one switch.
      switch((localizedLayoutId - 1) / 50) {
        // Local ids 1 to 50; for example 34 gives 33 / 50 = 0.
        case 0  : {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        // Local ids 51 to 100; for example 75 gives 74 / 50 = 1.
        case 1  : {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
        // Local ids 101 to 150; for example 150 gives 149 / 50 = 2.
        case 2  : {
          return internalGetViewDataBinding2(component, view, localizedLayoutId, tag);
        }
        // Local ids 151 to 181; for example 181 gives 180 / 50 = 3.
        case 3  : {
          return internalGetViewDataBinding3(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached only when the resource id is not in the table. Every local id from 1 to 181 falls
    // into one of the four cases above, and each of those returns.
    return null;
  }

  /**
   * Binds a layout whose binding class takes an array of root views. Only eight layouts have cases
   * here: local ids 34, 47, 63, 104, 106, 111, 119 and 179. Any other known layout, and any
   * unknown one, returns null. This overload switches on the local id directly instead of
   * splitting it into ranges, and it reads only the first view's tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, since indexing an empty array
    // would throw ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
        return null;
    }
    // This is the same table the single-view overload uses, so an absent resource id gives 0 and
    // returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; no tag of a later view in the array is looked at here.
      final Object tag = views[0].getTag();
      // A known layout whose first view is untagged throws a RuntimeException, the same rule as
      // the single-view path.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The case labels are limited to the eight layouts built from a View array. A local id such
      // as 1 matches no case and falls through to the final return null.
      switch(localizedLayoutId) {
        // Local id 34. The tag test is the same one used in internalGetViewDataBinding0, so a root
        // tagged for this layout builds the same class whichever overload is called.
        case  LAYOUT_FACECHECKBORDERWHITEVIEW: {
          if ("layout/face_check_border_white_view_0".equals(tag)) {
            return new FaceCheckBorderWhiteViewBindingImpl(component, views);
          }
          // A tag that names another layout, or that is not a String at all, fails equals. The
          // result is an IllegalArgumentException whose message carries the received tag.
          throw new IllegalArgumentException("The tag for face_check_border_white_view is invalid. Received: " + tag);
        }
        // Local id 47. Here the caller's array goes to the constructor unchanged, whereas the
        // single-view path builds a one-element array.
        case  LAYOUT_MESSENGERPARTORIGINMESSAGE: {
          if ("layout/messenger_part_origin_message_0".equals(tag)) {
            return new MessengerPartOriginMessageBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for messenger_part_origin_message is invalid. Received: " + tag);
        }
        // Local id 63; the single-view path reaches the same constructor through
        // internalGetViewDataBinding1.
        case  LAYOUT_PAYMENTSDETAILEDINFOLAYOUT: {
          if ("layout/payments_detailed_info_layout_0".equals(tag)) {
            return new PaymentsDetailedInfoLayoutBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for payments_detailed_info_layout is invalid. Received: " + tag);
        }
        // Local id 104; its single-view counterpart sits in internalGetViewDataBinding2.
        case  LAYOUT_QRAMOUNTVIEW: {
          if ("layout/qr_amount_view_0".equals(tag)) {
            return new QrAmountViewBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for qr_amount_view is invalid. Received: " + tag);
        }
        // Local id 106; its single-view counterpart also sits in internalGetViewDataBinding2.
        case  LAYOUT_QRBONUSVIEW: {
          if ("layout/qr_bonus_view_0".equals(tag)) {
            return new QrBonusViewBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for qr_bonus_view is invalid. Received: " + tag);
        }
        // Local id 111; the tag rule is identical to its case in internalGetViewDataBinding2.
        case  LAYOUT_QRMERCHANTWIDGET: {
          if ("layout/qr_merchant_widget_0".equals(tag)) {
            return new QrMerchantWidgetBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for qr_merchant_widget is invalid. Received: " + tag);
        }
        // Local id 119, the last of the four layouts built from a View array in the third range.
        case  LAYOUT_QRSCANOFFERSBOTTOMPANEL: {
          if ("layout/qr_scan_offers_bottom_panel_0".equals(tag)) {
            return new QrScanOffersBottomPanelBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for qr_scan_offers_bottom_panel is invalid. Received: " + tag);
        }
        // Local id 179; its single-view counterpart is in internalGetViewDataBinding3.
        case  LAYOUT_WIDGETTICKETSELECT: {
          if ("layout/widget_ticket_select_0".equals(tag)) {
            return new WidgetTicketSelectBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for widget_ticket_select is invalid. Received: " + tag);
        }
      }
    }
    // Returned for a null or empty array, an unknown layout, or a known layout outside the eight
    // cases above.
    return null;
  }

  /**
   * Builds the binding for local ids 1 to 50, called by getDataBinder when (id - 1) / 50 = 0. The
   * caller has already checked that the tag is not null. Each case compares the tag with the one
   * string its layout's root carries, then either constructs the binding or throws. Ids 34 and 47
   * go to constructors that take a View array.
   */
  private ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
        int localizedLayoutId, Object tag) {
    // The case labels are the local constants, and getDataBinder only passes ids from 1 to 50 into
    // this switch.
    switch(localizedLayoutId) {
      // Local id 1, the lowest: (1 - 1) / 50 = 0 routes it here.
      case  LAYOUT_ACCOUNTSELECTLAYOUT: {
        // The literal is the receiver of equals, so a tag of another type just compares unequal
        // and reaches the IllegalArgumentException below; no cast of the tag is made.
        if ("layout/account_select_layout_0".equals(tag)) {
          return new AccountSelectLayoutBindingImpl(component, view);
        }
        // A known layout with a different tag, for example one ending in _1 instead of _0, throws
        // instead of returning null, and the message includes the received tag.
        throw new IllegalArgumentException("The tag for account_select_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ANONYMPAYMENTSMAINFRAGMENT: {
        if ("layout/anonym_payments_main_fragment_0".equals(tag)) {
          return new AnonymPaymentsMainFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for anonym_payments_main_fragment is invalid. Received: " + tag);
      }
      // (3 - 1) / 50 = 0. Each call constructs a new binding object; nothing in this mapper keeps
      // bindings, so binding the same root twice yields two instances.
      case  LAYOUT_AUTHCONFIRMFINGERPRINTDIALOG: {
        if ("layout/auth_confirm_fingerprint_dialog_0".equals(tag)) {
          return new AuthConfirmFingerprintDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for auth_confirm_fingerprint_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_AUTHFINGERPRINTDIALOG: {
        if ("layout/auth_fingerprint_dialog_0".equals(tag)) {
          return new AuthFingerprintDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for auth_fingerprint_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_AUTHKIDCARDCHECKFRAGMENT: {
        if ("layout/auth_kid_card_check_fragment_0".equals(tag)) {
          return new AuthKidCardCheckFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for auth_kid_card_check_fragment is invalid. Received: " + tag);
      }
      // String.equals is exact and case-sensitive, so a tag that differs only in letter case or in
      // its trailing suffix fails and throws below.
      case  LAYOUT_AUTHLOGINCHECKFRAGMENT: {
        if ("layout/auth_login_check_fragment_0".equals(tag)) {
          return new AuthLoginCheckFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for auth_login_check_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_AUTHPASSWORDCHECKFRAGMENT: {
        if ("layout/auth_password_check_fragment_0".equals(tag)) {
          return new AuthPasswordCheckFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for auth_password_check_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_AUTHPERSONALCHECKFRAGMENT: {
        if ("layout/auth_personal_check_fragment_0".equals(tag)) {
          return new AuthPersonalCheckFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for auth_personal_check_fragment is invalid. Received: " + tag);
      }
      // Whatever the binding constructor throws goes straight to the caller; no case in this
      // mapper catches exceptions.
      case  LAYOUT_AUTHPINCODEFRAGMENT: {
        if ("layout/auth_pincode_fragment_0".equals(tag)) {
          return new AuthPincodeFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for auth_pincode_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_AUTHSETPASSWORDFRAGMENT: {
        if ("layout/auth_set_password_fragment_0".equals(tag)) {
          return new AuthSetPasswordFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for auth_set_password_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_BARCODESCANFRAGMENT: {
        if ("layout/barcode_scan_fragment_0".equals(tag)) {
          return new BarcodeScanFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for barcode_scan_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_CAROUSELPRODUCTSITEM: {
        if ("layout/carousel_products_item_0".equals(tag)) {
          return new CarouselProductsItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for carousel_products_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CAROUSELPROMOITEM: {
        if ("layout/carousel_promo_item_0".equals(tag)) {
          return new CarouselPromoItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for carousel_promo_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CLIENTPAYMENTSFRAGMENT: {
        if ("layout/client_payments_fragment_0".equals(tag)) {
          return new ClientPaymentsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for client_payments_fragment is invalid. Received: " + tag);
      }
      // A root tagged for a different layout, even one this mapper knows, is not rerouted to that
      // layout's case; the mismatch throws here.
      case  LAYOUT_COMMONALERTDIALOG: {
        if ("layout/common_alert_dialog_0".equals(tag)) {
          return new CommonAlertDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for common_alert_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMONCARDCHECKFRAGMENT: {
        if ("layout/common_card_check_fragment_0".equals(tag)) {
          return new CommonCardCheckFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for common_card_check_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMONCHANGEEMAILFRAGMENT: {
        if ("layout/common_change_email_fragment_0".equals(tag)) {
          return new CommonChangeEmailFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for common_change_email_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMONCONTRACTCHECKFRAGMENT: {
        if ("layout/common_contract_check_fragment_0".equals(tag)) {
          return new CommonContractCheckFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for common_contract_check_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMONIINPAGEFRAGMENT: {
        if ("layout/common_iin_page_fragment_0".equals(tag)) {
          return new CommonIinPageFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for common_iin_page_fragment is invalid. Received: " + tag);
      }
      // (20 - 1) / 50 = 0. The component argument reaches the constructor exactly as getDataBinder
      // received it.
      case  LAYOUT_COMMONMASKEDEDITTEXTINPUTLAYOUTWIDGET: {
        if ("layout/common_masked_edittext_inputlayout_widget_0".equals(tag)) {
          return new CommonMaskedEdittextInputlayoutWidgetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for common_masked_edittext_inputlayout_widget is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMONNOTICEDIALOG: {
        if ("layout/common_notice_dialog_0".equals(tag)) {
          return new CommonNoticeDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for common_notice_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMONPHONEEDITTEXTINPUTLAYOUTWIDGET: {
        if ("layout/common_phone_edittext_inputlayout_widget_0".equals(tag)) {
          return new CommonPhoneEdittextInputlayoutWidgetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for common_phone_edittext_inputlayout_widget is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMONPROCESSLOADER: {
        if ("layout/common_process_loader_0".equals(tag)) {
          return new CommonProcessLoaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for common_process_loader is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMONREGIONLISTITEM: {
        if ("layout/common_region_list_item_0".equals(tag)) {
          return new CommonRegionListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for common_region_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMONSEARCHLISTFRAGMENT: {
        if ("layout/common_search_list_fragment_0".equals(tag)) {
          return new CommonSearchListFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for common_search_list_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMONSMSCODECHECKDIALOG: {
        if ("layout/common_sms_code_check_dialog_0".equals(tag)) {
          return new CommonSmsCodeCheckDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for common_sms_code_check_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMONSTICKYHEADERPLAIN: {
        if ("layout/common_sticky_header_plain_0".equals(tag)) {
          return new CommonStickyHeaderPlainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for common_sticky_header_plain is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMONSWIPERECYCLER: {
        if ("layout/common_swipe_recycler_0".equals(tag)) {
          return new CommonSwipeRecyclerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for common_swipe_recycler is invalid. Received: " + tag);
      }
      // Every path through a case block either returns or throws, so no case falls through into
      // the next one.
      case  LAYOUT_COMMONTABFRAGMENT: {
        if ("layout/common_tab_fragment_0".equals(tag)) {
          return new CommonTabFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for common_tab_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMONTABSWITCHERWIDGET: {
        if ("layout/common_tab_switcher_widget_0".equals(tag)) {
          return new CommonTabSwitcherWidgetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for common_tab_switcher_widget is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMONTEXTINPUTLAYOUTWIDGET: {
        if ("layout/common_textinputlayout_widget_0".equals(tag)) {
          return new CommonTextinputlayoutWidgetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for common_textinputlayout_widget is invalid. Received: " + tag);
      }
      case  LAYOUT_CONFIGURATIONEXTRAURLSFRAGMENT: {
        if ("layout/configuration_extra_urls_fragment_0".equals(tag)) {
          return new ConfigurationExtraUrlsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for configuration_extra_urls_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_CONFIGURATIONPHOTOVERIFICATIONFRAGMENT: {
        if ("layout/configuration_photo_verification_fragment_0".equals(tag)) {
          return new ConfigurationPhotoVerificationFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for configuration_photo_verification_fragment is invalid. Received: " + tag);
      }
      // Local id 34. This layout's binding class takes a View array, so the single view is wrapped
      // below instead of being passed on its own.
      case  LAYOUT_FACECHECKBORDERWHITEVIEW: {
        if ("layout/face_check_border_white_view_0".equals(tag)) {
          // The one-element array holds only the root given to getDataBinder, so the constructor
          // sees the same input it would get from the View[] overload with one view.
          return new FaceCheckBorderWhiteViewBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for face_check_border_white_view is invalid. Received: " + tag);
      }
      case  LAYOUT_FACECHECKFRAGMENTWHITE: {
        if ("layout/face_check_fragment_white_0".equals(tag)) {
          return new FaceCheckFragmentWhiteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for face_check_fragment_white is invalid. Received: " + tag);
      }
      case  LAYOUT_FACECHECKPERMISSIONFRAGMENT: {
        if ("layout/face_check_permission_fragment_0".equals(tag)) {
          return new FaceCheckPermissionFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for face_check_permission_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_FACECHECKSTARTINGPAGEFRAGMENT: {
        if ("layout/face_check_starting_page_fragment_0".equals(tag)) {
          return new FaceCheckStartingPageFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for face_check_starting_page_fragment is invalid. Received: " + tag);
      }
      // Each layout's name appears in three literals: this tag string, the error message and its
      // key in InnerLayoutIdLookup. Renaming the layout means changing all three together with its
      // R.layout references.
      case  LAYOUT_LAYOUTMESSENGERHEADER: {
        if ("layout/layout_messenger_header_0".equals(tag)) {
          return new LayoutMessengerHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_messenger_header is invalid. Received: " + tag);
      }
      case  LAYOUT_MESSENGERGROUPLISTFRAGMENT: {
        if ("layout/messenger_group_list_fragment_0".equals(tag)) {
          return new MessengerGroupListFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for messenger_group_list_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MESSENGERGROUPSERRORAUTHORIZE: {
        if ("layout/messenger_groups_error_authorize_0".equals(tag)) {
          return new MessengerGroupsErrorAuthorizeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for messenger_groups_error_authorize is invalid. Received: " + tag);
      }
      case  LAYOUT_MESSENGERGROUPSERROREMPTY: {
        if ("layout/messenger_groups_error_empty_0".equals(tag)) {
          return new MessengerGroupsErrorEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for messenger_groups_error_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_MESSENGERGROUPSERRORENABLEPUSH: {
        if ("layout/messenger_groups_error_enable_push_0".equals(tag)) {
          return new MessengerGroupsErrorEnablePushBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for messenger_groups_error_enable_push is invalid. Received: " + tag);
      }
      case  LAYOUT_MESSENGERGROUPSLISTITEM: {
        if ("layout/messenger_groups_list_item_0".equals(tag)) {
          return new MessengerGroupsListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for messenger_groups_list_item is invalid. Received: " + tag);
      }
      // (44 - 1) / 50 = 43 / 50 = 0, so this case belongs here and not in
      // internalGetViewDataBinding1.
      case  LAYOUT_MESSENGERMESSAGETRANSFERREPLYERRORVIEW: {
        if ("layout/messenger_message_transfer_reply_error_view_0".equals(tag)) {
          return new MessengerMessageTransferReplyErrorViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for messenger_message_transfer_reply_error_view is invalid. Received: " + tag);
      }
      case  LAYOUT_MESSENGERMESSAGETRANSFERREPLYVIEW: {
        if ("layout/messenger_message_transfer_reply_view_0".equals(tag)) {
          return new MessengerMessageTransferReplyViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for messenger_message_transfer_reply_view is invalid. Received: " + tag);
      }
      case  LAYOUT_MESSENGERMESSAGESLISTITEM: {
        if ("layout/messenger_messages_list_item_0".equals(tag)) {
          return new MessengerMessagesListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for messenger_messages_list_item is invalid. Received: " + tag);
      }
      // Local id 47 is built from a View array, like id 34 above.
      case  LAYOUT_MESSENGERPARTORIGINMESSAGE: {
        if ("layout/messenger_part_origin_message_0".equals(tag)) {
          // The lone root is wrapped in a new array, as the binding class expects.
          return new MessengerPartOriginMessageBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for messenger_part_origin_message is invalid. Received: " + tag);
      }
      case  LAYOUT_MESSENGERPARTPRODUCTVIEW: {
        if ("layout/messenger_part_product_view_0".equals(tag)) {
          return new MessengerPartProductViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for messenger_part_product_view is invalid. Received: " + tag);
      }
      case  LAYOUT_MESSENGERREPLIESSELECTDIALOG: {
        if ("layout/messenger_replies_select_dialog_0".equals(tag)) {
          return new MessengerRepliesSelectDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for messenger_replies_select_dialog is invalid. Received: " + tag);
      }
      // Local id 50, the top of this method's range; id 51 is handled by
      // internalGetViewDataBinding1.
      case  LAYOUT_NFCSCANDIALOG: {
        if ("layout/nfc_scan_dialog_0".equals(tag)) {
          return new NfcScanDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nfc_scan_dialog is invalid. Received: " + tag);
      }
    }
    // getDataBinder only sends ids 1 to 50 here, and each of them has a case above, so this line
    // is reached only by an id outside that range.
    return null;
  }

  /**
   * Builds the binding for local ids 51 to 100, called when (id - 1) / 50 = 1. It follows the same
   * rules as internalGetViewDataBinding0: the tag is already non-null, an exact string match
   * constructs the binding, and any other tag throws. Id 63 goes to a constructor that takes a
   * View array.
   */
  private ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
        int localizedLayoutId, Object tag) {
    // Only ids 51 to 100 arrive here from getDataBinder.
    switch(localizedLayoutId) {
      // Local id 51: (51 - 1) / 50 = 1, the first id of this range.
      case  LAYOUT_NOTIFICATIONOFFERDIALOG: {
        if ("layout/notification_offer_dialog_0".equals(tag)) {
          return new NotificationOfferDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for notification_offer_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_PASSWORDRECOVERYNOTICEDIALOG: {
        if ("layout/password_recovery_notice_dialog_0".equals(tag)) {
          return new PasswordRecoveryNoticeDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for password_recovery_notice_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_PAYMENTBARCODEERRORWIDGET: {
        if ("layout/payment_barcode_error_widget_0".equals(tag)) {
          return new PaymentBarcodeErrorWidgetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for payment_barcode_error_widget is invalid. Received: " + tag);
      }
      case  LAYOUT_PAYMENTBARCODEITEMWIDGET: {
        if ("layout/payment_barcode_item_widget_0".equals(tag)) {
          return new PaymentBarcodeItemWidgetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for payment_barcode_item_widget is invalid. Received: " + tag);
      }
      case  LAYOUT_PAYMENTBARCODELOADINGWIDGET: {
        if ("layout/payment_barcode_loading_widget_0".equals(tag)) {
          return new PaymentBarcodeLoadingWidgetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for payment_barcode_loading_widget is invalid. Received: " + tag);
      }
      // (56 - 1) / 50 = 55 / 50 = 1, so this case lives in this method rather than in
      // internalGetViewDataBinding0.
      case  LAYOUT_PAYMENTHISTORYCALENDARVIEWACTIVITY: {
        if ("layout/payment_history_calendar_view_activity_0".equals(tag)) {
          return new PaymentHistoryCalendarViewActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for payment_history_calendar_view_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_PAYMENTMATRIXCODEFRAGMENT: {
        if ("layout/payment_matrix_code_fragment_0".equals(tag)) {
          return new PaymentMatrixCodeFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for payment_matrix_code_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PAYMENTQRCODEITEMWIDGET: {
        if ("layout/payment_qrcode_item_widget_0".equals(tag)) {
          return new PaymentQrcodeItemWidgetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for payment_qrcode_item_widget is invalid. Received: " + tag);
      }
      case  LAYOUT_PAYMENTSELECTLISTALTERNATIVEITEM: {
        if ("layout/payment_select_list_alternative_item_0".equals(tag)) {
          return new PaymentSelectListAlternativeItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for payment_select_list_alternative_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PAYMENTSELECTLISTFRAGMENT: {
        if ("layout/payment_select_list_fragment_0".equals(tag)) {
          return new PaymentSelectListFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for payment_select_list_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PAYMENTSELECTLISTITEM: {
        if ("layout/payment_select_list_item_0".equals(tag)) {
          return new PaymentSelectListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for payment_select_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PAYMENTSDETAILEDINFOITEM: {
        if ("layout/payments_detailed_info_item_0".equals(tag)) {
          return new PaymentsDetailedInfoItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for payments_detailed_info_item is invalid. Received: " + tag);
      }
      // Local id 63 is built from a View array.
      case  LAYOUT_PAYMENTSDETAILEDINFOLAYOUT: {
        if ("layout/payments_detailed_info_layout_0".equals(tag)) {
          // The single root is wrapped in a one-element array. The View[] overload would pass the
          // caller's array for this layout instead.
          return new PaymentsDetailedInfoLayoutBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for payments_detailed_info_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_PAYMENTSMAINCOMMONLISTERRORITEM: {
        if ("layout/payments_main_common_list_error_item_0".equals(tag)) {
          return new PaymentsMainCommonListErrorItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for payments_main_common_list_error_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PAYMENTSMAINCOMMONLISTLOADINGITEM: {
        if ("layout/payments_main_common_list_loading_item_0".equals(tag)) {
          return new PaymentsMainCommonListLoadingItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for payments_main_common_list_loading_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PAYMENTSMAINHISTORYBILLDETAILSVIEW: {
        if ("layout/payments_main_history_bill_details_view_0".equals(tag)) {
          return new PaymentsMainHistoryBillDetailsViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for payments_main_history_bill_details_view is invalid. Received: " + tag);
      }
      case  LAYOUT_PAYMENTSMAINHISTORYBILLDIALOG: {
        if ("layout/payments_main_history_bill_dialog_0".equals(tag)) {
          return new PaymentsMainHistoryBillDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for payments_main_history_bill_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_PAYMENTSMAINHISTORYFILTER: {
        if ("layout/payments_main_history_filter_0".equals(tag)) {
          return new PaymentsMainHistoryFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for payments_main_history_filter is invalid. Received: " + tag);
      }
      case  LAYOUT_PAYMENTSMAINHISTORYFILTERFRAGMENT: {
        if ("layout/payments_main_history_filter_fragment_0".equals(tag)) {
          return new PaymentsMainHistoryFilterFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for payments_main_history_filter_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PAYMENTSMAINHISTORYGROUPITEM: {
        if ("layout/payments_main_history_group_item_0".equals(tag)) {
          return new PaymentsMainHistoryGroupItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for payments_main_history_group_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PAYMENTSMAINHISTORYITEM: {
        if ("layout/payments_main_history_item_0".equals(tag)) {
          return new PaymentsMainHistoryItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for payments_main_history_item is invalid. Received: " + tag);
      }
      // The tag compared here is the object read once in getDataBinder; the view's tag is not read
      // again in this method.
      case  LAYOUT_PAYMENTSMAINHISTORYTABWITHDOT: {
        if ("layout/payments_main_history_tab_with_dot_0".equals(tag)) {
          return new PaymentsMainHistoryTabWithDotBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for payments_main_history_tab_with_dot is invalid. Received: " + tag);
      }
      case  LAYOUT_PAYMENTSMAINHISTORYTOTALSITEM: {
        if ("layout/payments_main_history_totals_item_0".equals(tag)) {
          return new PaymentsMainHistoryTotalsItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for payments_main_history_totals_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PAYMENTSMAINSERVICESAUTHITEM: {
        if ("layout/payments_main_services_auth_item_0".equals(tag)) {
          return new PaymentsMainServicesAuthItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for payments_main_services_auth_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PAYMENTSMAINSERVICESCATEGORYITEM: {
        if ("layout/payments_main_services_category_item_0".equals(tag)) {
          return new PaymentsMainServicesCategoryItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for payments_main_services_category_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PAYMENTSMAINSERVICESDIVIDERITEM: {
        if ("layout/payments_main_services_divider_item_0".equals(tag)) {
          return new PaymentsMainServicesDividerItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for payments_main_services_divider_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PAYMENTSMAINSERVICESGUIDEITEM: {
        if ("layout/payments_main_services_guide_item_0".equals(tag)) {
          return new PaymentsMainServicesGuideItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for payments_main_services_guide_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PAYMENTSMAINSERVICESSEARCHFAILEDITEM: {
        if ("layout/payments_main_services_search_failed_item_0".equals(tag)) {
          return new PaymentsMainServicesSearchFailedItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for payments_main_services_search_failed_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PAYMENTSMAINSERVICESSEARCHINFOITEM: {
        if ("layout/payments_main_services_search_info_item_0".equals(tag)) {
          return new PaymentsMainServicesSearchInfoItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for payments_main_services_search_info_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PAYMENTSMAINSERVICESSEARCHITEM: {
        if ("layout/payments_main_services_search_item_0".equals(tag)) {
          return new PaymentsMainServicesSearchItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for payments_main_services_search_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PAYMENTSMAINSERVICESSEARCHLOADINGITEM: {
        if ("layout/payments_main_services_search_loading_item_0".equals(tag)) {
          return new PaymentsMainServicesSearchLoadingItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for payments_main_services_search_loading_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PAYMENTSMAINSERVICESSERVICEITEM: {
        if ("layout/payments_main_services_service_item_0".equals(tag)) {
          return new PaymentsMainServicesServiceItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for payments_main_services_service_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PAYMENTSMAINSUBSCRIPTIONITEM: {
        if ("layout/payments_main_subscription_item_0".equals(tag)) {
          return new PaymentsMainSubscriptionItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for payments_main_subscription_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PAYMENTSMAINSUBSCRIPTIONMENUDIALOG: {
        if ("layout/payments_main_subscription_menu_dialog_0".equals(tag)) {
          return new PaymentsMainSubscriptionMenuDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for payments_main_subscription_menu_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_PAYMENTSMAINSUBSCRIPTIONRENAMEFRAGMENT: {
        if ("layout/payments_main_subscription_rename_fragment_0".equals(tag)) {
          return new PaymentsMainSubscriptionRenameFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for payments_main_subscription_rename_fragment is invalid. Received: " + tag);
      }
      // (86 - 1) / 50 = 85 / 50 = 1. A new binding is constructed on each successful match.
      case  LAYOUT_PAYMENTSMAINTABFRAGMENT: {
        if ("layout/payments_main_tab_fragment_0".equals(tag)) {
          return new PaymentsMainTabFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for payments_main_tab_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PAYMENTSPROCESSACCOUNTERROR: {
        if ("layout/payments_process_account_error_0".equals(tag)) {
          return new PaymentsProcessAccountErrorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for payments_process_account_error is invalid. Received: " + tag);
      }
      case  LAYOUT_PAYMENTSPROCESSACCOUNTFIELD: {
        if ("layout/payments_process_account_field_0".equals(tag)) {
          return new PaymentsProcessAccountFieldBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for payments_process_account_field is invalid. Received: " + tag);
      }
      case  LAYOUT_PAYMENTSPROCESSACCOUNTSELECTITEM: {
        if ("layout/payments_process_account_select_item_0".equals(tag)) {
          return new PaymentsProcessAccountSelectItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for payments_process_account_select_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PAYMENTSPROCESSAUTHORIZEPAGEFRAGMENT: {
        if ("layout/payments_process_authorize_page_fragment_0".equals(tag)) {
          return new PaymentsProcessAuthorizePageFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for payments_process_authorize_page_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PAYMENTSPROCESSBILLCALCULATIONSFRAGMENT: {
        if ("layout/payments_process_bill_calculations_fragment_0".equals(tag)) {
          return new PaymentsProcessBillCalculationsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for payments_process_bill_calculations_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PAYMENTSPROCESSBILLDETAILSFRAGMENT: {
        if ("layout/payments_process_bill_details_fragment_0".equals(tag)) {
          return new PaymentsProcessBillDetailsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for payments_process_bill_details_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PAYMENTSPROCESSERRORVIEWFRAGMENT: {
        if ("layout/payments_process_error_view_fragment_0".equals(tag)) {
          return new PaymentsProcessErrorViewFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for payments_process_error_view_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PAYMENTSPROCESSNEWEXTERNALCARDFRAGMENT: {
        if ("layout/payments_process_new_external_card_fragment_0".equals(tag)) {
          return new PaymentsProcessNewExternalCardFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for payments_process_new_external_card_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PAYMENTSPROCESSOPTIONDETAILSFRAGMENT: {
        if ("layout/payments_process_option_details_fragment_0".equals(tag)) {
          return new PaymentsProcessOptionDetailsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for payments_process_option_details_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PAYMENTSPROCESSPAGEFRAGMENT: {
        if ("layout/payments_process_page_fragment_0".equals(tag)) {
          return new PaymentsProcessPageFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for payments_process_page_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PAYMENTSTHANKYOUPAGEFRAGMENT: {
        if ("layout/payments_thank_you_page_fragment_0".equals(tag)) {
          return new PaymentsThankYouPageFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for payments_thank_you_page_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PUBLICSERVICESBUMPERRORFRAGMENT: {
        if ("layout/publicservices_bump_error_fragment_0".equals(tag)) {
          return new PublicservicesBumpErrorFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for publicservices_bump_error_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PUBLICSERVICESSERVICEITEM: {
        if ("layout/publicservices_service_item_0".equals(tag)) {
          return new PublicservicesServiceItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for publicservices_service_item is invalid. Received: " + tag);
      }
      // Local id 100: (100 - 1) / 50 = 99 / 50 = 1, the last id this method receives.
      case  LAYOUT_PUBLICSERVICESUPDATEAPPVIEW: {
        if ("layout/publicservices_update_app_view_0".equals(tag)) {
          return new PublicservicesUpdateAppViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for publicservices_update_app_view is invalid. Received: " + tag);
      }
    }
    // Each id from 51 to 100 has a case above, so this return is reached only by an id outside
    // that range.
    return null;
  }

  /**
   * Builds the binding for local ids 101 to 150, called when (id - 1) / 50 = 2. The tag handling
   * matches the other group methods. This range contains four layouts built from a View array (ids
   * 104, 106, 111 and 119), and each gets a one-element array.
   */
  private ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component, View view,
        int localizedLayoutId, Object tag) {
    // Only ids 101 to 150 arrive here from getDataBinder.
    switch(localizedLayoutId) {
      // Local id 101: (101 - 1) / 50 = 2, the first id of this range.
      case  LAYOUT_QRACCOUNTDIALOGWIDGET: {
        if ("layout/qr_account_dialog_widget_0".equals(tag)) {
          return new QrAccountDialogWidgetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for qr_account_dialog_widget is invalid. Received: " + tag);
      }
      case  LAYOUT_QRACCOUNTSELECTLAYOUT: {
        if ("layout/qr_account_select_layout_0".equals(tag)) {
          return new QrAccountSelectLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for qr_account_select_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_QRACCOUNTSERRORVIEW: {
        if ("layout/qr_accounts_error_view_0".equals(tag)) {
          return new QrAccountsErrorViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for qr_accounts_error_view is invalid. Received: " + tag);
      }
      // Local id 104 is built from a View array.
      case  LAYOUT_QRAMOUNTVIEW: {
        if ("layout/qr_amount_view_0".equals(tag)) {
          // The single root is wrapped so that the constructor receives the same kind of input as
          // from the View[] overload.
          return new QrAmountViewBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for qr_amount_view is invalid. Received: " + tag);
      }
      case  LAYOUT_QRAUTHORIZEFRAGMENT: {
        if ("layout/qr_authorize_fragment_0".equals(tag)) {
          return new QrAuthorizeFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for qr_authorize_fragment is invalid. Received: " + tag);
      }
      // Local id 106 is built from a View array.
      case  LAYOUT_QRBONUSVIEW: {
        if ("layout/qr_bonus_view_0".equals(tag)) {
          // The one-element array holds only the root view given to getDataBinder.
          return new QrBonusViewBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for qr_bonus_view is invalid. Received: " + tag);
      }
      case  LAYOUT_QRCONFIRMACCOUNTWIDGET: {
        if ("layout/qr_confirm_account_widget_0".equals(tag)) {
          return new QrConfirmAccountWidgetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for qr_confirm_account_widget is invalid. Received: " + tag);
      }
      case  LAYOUT_QRCONFIRMDEFAULTACCOUNTWIDGET: {
        if ("layout/qr_confirm_default_account_widget_0".equals(tag)) {
          return new QrConfirmDefaultAccountWidgetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for qr_confirm_default_account_widget is invalid. Received: " + tag);
      }
      case  LAYOUT_QRCONFIRMPAYMENTFRAGMENT: {
        if ("layout/qr_confirm_payment_fragment_0".equals(tag)) {
          return new QrConfirmPaymentFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for qr_confirm_payment_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_QRDEFAULTACCOUNTWIDGET: {
        if ("layout/qr_default_account_widget_0".equals(tag)) {
          return new QrDefaultAccountWidgetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for qr_default_account_widget is invalid. Received: " + tag);
      }
      // Local id 111 is built from a View array.
      case  LAYOUT_QRMERCHANTWIDGET: {
        if ("layout/qr_merchant_widget_0".equals(tag)) {
          // The single root is wrapped, matching the case for this layout in the View[] overload.
          return new QrMerchantWidgetBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for qr_merchant_widget is invalid. Received: " + tag);
      }
      case  LAYOUT_QRPAYBUMPERRORVIEW: {
        if ("layout/qr_pay_bump_error_view_0".equals(tag)) {
          return new QrPayBumpErrorViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for qr_pay_bump_error_view is invalid. Received: " + tag);
      }
      case  LAYOUT_QRPAYCANCELFRAGMENT: {
        if ("layout/qr_pay_cancel_fragment_0".equals(tag)) {
          return new QrPayCancelFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for qr_pay_cancel_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_QRPAYUPDATEAVAILABLE: {
        if ("layout/qr_pay_update_available_0".equals(tag)) {
          return new QrPayUpdateAvailableBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for qr_pay_update_available is invalid. Received: " + tag);
      }
      case  LAYOUT_QRREMOTEBILLDETAILSVIEW: {
        if ("layout/qr_remote_bill_details_view_0".equals(tag)) {
          return new QrRemoteBillDetailsViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for qr_remote_bill_details_view is invalid. Received: " + tag);
      }
      case  LAYOUT_QRREMOTEBILLDIALOG: {
        if ("layout/qr_remote_bill_dialog_0".equals(tag)) {
          return new QrRemoteBillDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for qr_remote_bill_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_QRSCANFRAGMENT: {
        if ("layout/qr_scan_fragment_0".equals(tag)) {
          return new QrScanFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for qr_scan_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_QRSCANOFFERWIDGETITEM: {
        if ("layout/qr_scan_offer_widget_item_0".equals(tag)) {
          return new QrScanOfferWidgetItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for qr_scan_offer_widget_item is invalid. Received: " + tag);
      }
      // Local id 119 is the last layout built from a View array in this range.
      case  LAYOUT_QRSCANOFFERSBOTTOMPANEL: {
        if ("layout/qr_scan_offers_bottom_panel_0".equals(tag)) {
          // The lone view goes in a new one-element array.
          return new QrScanOffersBottomPanelBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for qr_scan_offers_bottom_panel is invalid. Received: " + tag);
      }
      case  LAYOUT_QRTHANKYOUPAGEFRAGMENT: {
        if ("layout/qr_thank_you_page_fragment_0".equals(tag)) {
          return new QrThankYouPageFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for qr_thank_you_page_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SCANCARDOPTIONSDIALOG: {
        if ("layout/scan_card_options_dialog_0".equals(tag)) {
          return new ScanCardOptionsDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for scan_card_options_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_SERVICELISTFRAGMENT: {
        if ("layout/service_list_fragment_0".equals(tag)) {
          return new ServiceListFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for service_list_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SESSIONENDNOTICEDIALOG: {
        if ("layout/session_end_notice_dialog_0".equals(tag)) {
          return new SessionEndNoticeDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for session_end_notice_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_SETTINGSCHANGEPASSWORD: {
        if ("layout/settings_change_password_0".equals(tag)) {
          return new SettingsChangePasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for settings_change_password is invalid. Received: " + tag);
      }
      case  LAYOUT_SETTINGSCHANGEPHOTOOPTIONSDIALOG: {
        if ("layout/settings_change_photo_options_dialog_0".equals(tag)) {
          return new SettingsChangePhotoOptionsDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for settings_change_photo_options_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_SETTINGSFRAGMENT: {
        if ("layout/settings_fragment_0".equals(tag)) {
          return new SettingsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for settings_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SETTINGSPASSWORDCHECKFRAGMENT: {
        if ("layout/settings_password_check_fragment_0".equals(tag)) {
          return new SettingsPasswordCheckFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for settings_password_check_fragment is invalid. Received: " + tag);
      }
      // (128 - 1) / 50 = 127 / 50 = 2, so this case is in the third group.
      case  LAYOUT_TRANSFERSUBSCRIPTIONPOPUPDIALOG: {
        if ("layout/transfer_subscription_popup_dialog_0".equals(tag)) {
          return new TransferSubscriptionPopupDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for transfer_subscription_popup_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_TRANSFERSAMOUNTWIDGET: {
        if ("layout/transfers_amount_widget_0".equals(tag)) {
          return new TransfersAmountWidgetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for transfers_amount_widget is invalid. Received: " + tag);
      }
      case  LAYOUT_TRANSFERSBILLDIALOG: {
        if ("layout/transfers_bill_dialog_0".equals(tag)) {
          return new TransfersBillDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for transfers_bill_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_TRANSFERSBILLDIALOGDETAILSITEM: {
        if ("layout/transfers_bill_dialog_details_item_0".equals(tag)) {
          return new TransfersBillDialogDetailsItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for transfers_bill_dialog_details_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TRANSFERSBUMPERRORVIEW: {
        if ("layout/transfers_bump_error_view_0".equals(tag)) {
          return new TransfersBumpErrorViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for transfers_bump_error_view is invalid. Received: " + tag);
      }
      case  LAYOUT_TRANSFERSCOMMONBANKACCOUNTWIDGET: {
        if ("layout/transfers_common_bank_account_widget_0".equals(tag)) {
          return new TransfersCommonBankAccountWidgetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for transfers_common_bank_account_widget is invalid. Received: " + tag);
      }
      case  LAYOUT_TRANSFERSCONFIRMPAGEFRAGMENT: {
        if ("layout/transfers_confirm_page_fragment_0".equals(tag)) {
          return new TransfersConfirmPageFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for transfers_confirm_page_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_TRANSFERSCONTACTTARGETWIDGET: {
        if ("layout/transfers_contact_target_widget_0".equals(tag)) {
          return new TransfersContactTargetWidgetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for transfers_contact_target_widget is invalid. Received: " + tag);
      }
      case  LAYOUT_TRANSFERSCURRENCYSWITCHERWIDGET: {
        if ("layout/transfers_currency_switcher_widget_0".equals(tag)) {
          return new TransfersCurrencySwitcherWidgetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for transfers_currency_switcher_widget is invalid. Received: " + tag);
      }
      case  LAYOUT_TRANSFERSFEECALCULATIONDETAILSFRAGMENT: {
        if ("layout/transfers_fee_calculation_details_fragment_0".equals(tag)) {
          return new TransfersFeeCalculationDetailsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for transfers_fee_calculation_details_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_TRANSFERSHISTORYCALENDARVIEWACTIVITY: {
        if ("layout/transfers_history_calendar_view_activity_0".equals(tag)) {
          return new TransfersHistoryCalendarViewActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for transfers_history_calendar_view_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_TRANSFERSMAINCOMMONLISTERRORITEM: {
        if ("layout/transfers_main_common_list_error_item_0".equals(tag)) {
          return new TransfersMainCommonListErrorItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for transfers_main_common_list_error_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TRANSFERSMAINCOMMONLISTLOADINGITEM: {
        if ("layout/transfers_main_common_list_loading_item_0".equals(tag)) {
          return new TransfersMainCommonListLoadingItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for transfers_main_common_list_loading_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TRANSFERSMAINHISTORYFILTER: {
        if ("layout/transfers_main_history_filter_0".equals(tag)) {
          return new TransfersMainHistoryFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for transfers_main_history_filter is invalid. Received: " + tag);
      }
      case  LAYOUT_TRANSFERSMAINHISTORYFILTERFRAGMENT: {
        if ("layout/transfers_main_history_filter_fragment_0".equals(tag)) {
          return new TransfersMainHistoryFilterFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for transfers_main_history_filter_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_TRANSFERSMAINHISTORYITEM: {
        if ("layout/transfers_main_history_item_0".equals(tag)) {
          return new TransfersMainHistoryItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for transfers_main_history_item is invalid. Received: " + tag);
      }
      // (144 - 1) / 50 = 143 / 50 = 2, still the third group. A mismatched tag throws below.
      case  LAYOUT_TRANSFERSMAINITEM: {
        if ("layout/transfers_main_item_0".equals(tag)) {
          return new TransfersMainItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for transfers_main_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TRANSFERSMAINMANIFESTLISTERRORITEM: {
        if ("layout/transfers_main_manifest_list_error_item_0".equals(tag)) {
          return new TransfersMainManifestListErrorItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for transfers_main_manifest_list_error_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TRANSFERSMAINPAGEFRAGMENT: {
        if ("layout/transfers_main_page_fragment_0".equals(tag)) {
          return new TransfersMainPageFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for transfers_main_page_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_TRANSFERSMAINSUBSCRIPTIONLISTERRORITEM: {
        if ("layout/transfers_main_subscription_list_error_item_0".equals(tag)) {
          return new TransfersMainSubscriptionListErrorItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for transfers_main_subscription_list_error_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TRANSFERSMAINSUBSCRIPTIONLISTHEADER: {
        if ("layout/transfers_main_subscription_list_header_0".equals(tag)) {
          return new TransfersMainSubscriptionListHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for transfers_main_subscription_list_header is invalid. Received: " + tag);
      }
      case  LAYOUT_TRANSFERSMAINSUBSCRIPTIONLISTLOADINGITEM: {
        if ("layout/transfers_main_subscription_list_loading_item_0".equals(tag)) {
          return new TransfersMainSubscriptionListLoadingItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for transfers_main_subscription_list_loading_item is invalid. Received: " + tag);
      }
      // Local id 150: (150 - 1) / 50 = 149 / 50 = 2, the last id of this range; 151 moves to
      // internalGetViewDataBinding3.
      case  LAYOUT_TRANSFERSMAINSUBSCRIPTIONMENUDIALOG: {
        if ("layout/transfers_main_subscription_menu_dialog_0".equals(tag)) {
          return new TransfersMainSubscriptionMenuDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for transfers_main_subscription_menu_dialog is invalid. Received: " + tag);
      }
    }
    // Each id from 101 to 150 has a case above, so this return is reached only by an id outside
    // that range.
    return null;
  }

  /**
   * Builds the binding for local ids 151 to 181, called when (id - 1) / 50 = 3. It is the only
   * group with fewer than fifty cases: 181 - 150 = 31. Id 179 goes to a constructor that takes a
   * View array.
   */
  private ViewDataBinding internalGetViewDataBinding3(DataBindingComponent component, View view,
        int localizedLayoutId, Object tag) {
    // Only ids 151 to 181 arrive here from getDataBinder.
    switch(localizedLayoutId) {
      // Local id 151: (151 - 1) / 50 = 3, the first id of this range.
      case  LAYOUT_TRANSFERSMAINTABFRAGMENT: {
        if ("layout/transfers_main_tab_fragment_0".equals(tag)) {
          return new TransfersMainTabFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for transfers_main_tab_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_TRANSFERSMULTICURRENCYAMOUNTVIEW: {
        if ("layout/transfers_multi_currency_amount_view_0".equals(tag)) {
          return new TransfersMultiCurrencyAmountViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for transfers_multi_currency_amount_view is invalid. Received: " + tag);
      }
      case  LAYOUT_TRANSFERSMULTICURRENCYEXCHANGEVIEW: {
        if ("layout/transfers_multi_currency_exchange_view_0".equals(tag)) {
          return new TransfersMultiCurrencyExchangeViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for transfers_multi_currency_exchange_view is invalid. Received: " + tag);
      }
      case  LAYOUT_TRANSFERSPROCESSBANKACCOUNTERROR: {
        if ("layout/transfers_process_bank_account_error_0".equals(tag)) {
          return new TransfersProcessBankAccountErrorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for transfers_process_bank_account_error is invalid. Received: " + tag);
      }
      case  LAYOUT_TRANSFERSPROCESSMESSAGEWIDGET: {
        if ("layout/transfers_process_message_widget_0".equals(tag)) {
          return new TransfersProcessMessageWidgetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for transfers_process_message_widget is invalid. Received: " + tag);
      }
      case  LAYOUT_TRANSFERSSUBSCRIPTIONITEM: {
        if ("layout/transfers_subscription_item_0".equals(tag)) {
          return new TransfersSubscriptionItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for transfers_subscription_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TRANSFERSSUBSCRIPTIONRENAMEFRAGMENT: {
        if ("layout/transfers_subscription_rename_fragment_0".equals(tag)) {
          return new TransfersSubscriptionRenameFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for transfers_subscription_rename_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_TRANSFERSTHANKYOUPAGEFRAGMENT: {
        if ("layout/transfers_thank_you_page_fragment_0".equals(tag)) {
          return new TransfersThankYouPageFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for transfers_thank_you_page_fragment is invalid. Received: " + tag);
      }
      // (159 - 1) / 50 = 158 / 50 = 3, so this case stays in the fourth group.
      case  LAYOUT_TRANSFERSUPDATEAPPVIEW: {
        if ("layout/transfers_update_app_view_0".equals(tag)) {
          return new TransfersUpdateAppViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for transfers_update_app_view is invalid. Received: " + tag);
      }
      case  LAYOUT_TRANSFERSVECTORDEFAULTACCOUNTWIDGET: {
        if ("layout/transfers_vector_default_account_widget_0".equals(tag)) {
          return new TransfersVectorDefaultAccountWidgetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for transfers_vector_default_account_widget is invalid. Received: " + tag);
      }
      case  LAYOUT_TRANSFERSVECTORKASPICLIENTWIDGET: {
        if ("layout/transfers_vector_garroro_client_widget_0".equals(tag)) {
          return new TransfersVectorGarroroClientWidgetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for transfers_vector_garroro_client_widget is invalid. Received: " + tag);
      }
      case  LAYOUT_TRANSFERSVECTORSELECTFRAGMENT: {
        if ("layout/transfers_vector_select_fragment_0".equals(tag)) {
          return new TransfersVectorSelectFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for transfers_vector_select_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_TRANSFERSVECTORSOURCEDOMESTICCARDWIDGET: {
        if ("layout/transfers_vector_source_domestic_card_widget_0".equals(tag)) {
          return new TransfersVectorSourceDomesticCardWidgetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for transfers_vector_source_domestic_card_widget is invalid. Received: " + tag);
      }
      case  LAYOUT_TRANSFERSVECTORSOURCESAVEDCARDWIDGET: {
        if ("layout/transfers_vector_source_saved_card_widget_0".equals(tag)) {
          return new TransfersVectorSourceSavedCardWidgetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for transfers_vector_source_saved_card_widget is invalid. Received: " + tag);
      }
      case  LAYOUT_TRANSFERSVECTORTARGETDOMESTICCARDWIDGET: {
        if ("layout/transfers_vector_target_domestic_card_widget_0".equals(tag)) {
          return new TransfersVectorTargetDomesticCardWidgetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for transfers_vector_target_domestic_card_widget is invalid. Received: " + tag);
      }
      case  LAYOUT_TRANSFERSVECTORTARGETINTERNATIONALCARDWIDGET: {
        if ("layout/transfers_vector_target_international_card_widget_0".equals(tag)) {
          return new TransfersVectorTargetInternationalCardWidgetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for transfers_vector_target_international_card_widget is invalid. Received: " + tag);
      }
      case  LAYOUT_TRANSFERSVECTORWIDGET: {
        if ("layout/transfers_vector_widget_0".equals(tag)) {
          return new TransfersVectorWidgetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for transfers_vector_widget is invalid. Received: " + tag);
      }
      case  LAYOUT_WEBCHANGEPINSTATUSDIALOG: {
        if ("layout/web_change_pin_status_dialog_0".equals(tag)) {
          return new WebChangePinStatusDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for web_change_pin_status_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_WEBNEWPINCODEDIALOG: {
        if ("layout/web_new_pin_code_dialog_0".equals(tag)) {
          return new WebNewPinCodeDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for web_new_pin_code_dialog is invalid. Received: " + tag);
      }
      // (170 - 1) / 50 = 169 / 50 = 3. The received tag is compared by exact equality, as in every
      // case here.
      case  LAYOUT_WEBPAGEFRAGMENT: {
        if ("layout/webpage_fragment_0".equals(tag)) {
          return new WebpageFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for webpage_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_WIDGETCOMMONDEBT: {
        if ("layout/widget_common_debt_0".equals(tag)) {
          return new WidgetCommonDebtBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for widget_common_debt is invalid. Received: " + tag);
      }
      case  LAYOUT_WIDGETMULTISELECT: {
        if ("layout/widget_multi_select_0".equals(tag)) {
          return new WidgetMultiSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for widget_multi_select is invalid. Received: " + tag);
      }
      case  LAYOUT_WIDGETMULTISELECTV2DETAILSITEM: {
        if ("layout/widget_multi_select_v2_details_item_0".equals(tag)) {
          return new WidgetMultiSelectV2DetailsItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for widget_multi_select_v2_details_item is invalid. Received: " + tag);
      }
      case  LAYOUT_WIDGETMULTISELECTV2ITEM: {
        if ("layout/widget_multi_select_v2_item_0".equals(tag)) {
          return new WidgetMultiSelectV2ItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for widget_multi_select_v2_item is invalid. Received: " + tag);
      }
      case  LAYOUT_WIDGETMULTISELECTV2ITEMINFO: {
        if ("layout/widget_multi_select_v2_item_info_0".equals(tag)) {
          return new WidgetMultiSelectV2ItemInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for widget_multi_select_v2_item_info is invalid. Received: " + tag);
      }
      case  LAYOUT_WIDGETSELECT: {
        if ("layout/widget_select_0".equals(tag)) {
          return new WidgetSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for widget_select is invalid. Received: " + tag);
      }
      case  LAYOUT_WIDGETSELECTDIVIDER: {
        if ("layout/widget_select_divider_0".equals(tag)) {
          return new WidgetSelectDividerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for widget_select_divider is invalid. Received: " + tag);
      }
      case  LAYOUT_WIDGETSELECTSEARCHFAILED: {
        if ("layout/widget_select_search_failed_0".equals(tag)) {
          return new WidgetSelectSearchFailedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for widget_select_search_failed is invalid. Received: " + tag);
      }
      // Local id 179 is built from a View array.
      case  LAYOUT_WIDGETTICKETSELECT: {
        if ("layout/widget_ticket_select_0".equals(tag)) {
          // The single root is wrapped in a one-element array, as in the View[] overload's case
          // for this layout.
          return new WidgetTicketSelectBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for widget_ticket_select is invalid. Received: " + tag);
      }
      case  LAYOUT_WIDGETTICKETSELECTITEM: {
        if ("layout/widget_ticket_select_item_0".equals(tag)) {
          return new WidgetTicketSelectItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for widget_ticket_select_item is invalid. Received: " + tag);
      }
      // Local id 181, the highest: (181 - 1) / 50 = 3.
      case  LAYOUT_WIDGETTICKETSELECTLISTDIALOG: {
        if ("layout/widget_ticket_select_list_dialog_0".equals(tag)) {
          return new WidgetTicketSelectListDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for widget_ticket_select_list_dialog is invalid. Received: " + tag);
      }
    }
    // Each id from 151 to 181 has a case above, so this return is reached only by an id outside
    // that range.
    return null;
  }

  /**
   * Inverse of the tag check: given a root tag string, returns the R.layout id it belongs to, or 0
   * when the tag is null or not one of the 181 keys. For example "layout/qr_scan_fragment_0"
   * returns R.layout.qr_scan_fragment, while "layout/qr_scan_fragment_1" is not a key and gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 at once, without reaching InnerLayoutIdLookup, so this call does not
    // initialize that nested class.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys runs that class's static initializer, which
    // fills the map before get runs; later calls reuse the filled map.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The conditional unboxes only a non-null Integer. A missing key yields 0, the same value the
    // layout table uses for "absent".
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks the id up in InnerBrLookup, which holds only keys 0, 1 and 2. For example 1 returns
   * "act", and 3 returns null because SparseArray.get yields null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call initializes InnerBrLookup, filling its three entries.
    String tmpVar = InnerBrLookup.sKeys.get(localId);
    // A missing id gives null here; nothing turns it into an empty string or an exception.
    return tmpVar;
  }

  /**
   * Returns a list holding the mapper of the androidx base adapters library, so the data binding
   * runtime can consult that mapper as well as this one.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added next.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A fresh instance is created on every call; no mapper is kept in a field.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Each call returns its own new list, so changes a caller makes to one list do not reach later
    // results.
    return result;
  }

  /**
   * Maps binding variable ids to their names for convertBrIdToString. As a nested class, its map
   * is built only when convertBrIdToString first reads it, not when the enclosing class loads.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 3 fits the three entries below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // Keys 0 to 2 are dense, so any id below 0 or above 2 is absent and convertBrIdToString
      // returns null for it.
      sKeys.put(0, "_all");
      sKeys.put(1, "act");
      // This is the last entry. A variable id without a put here has no name, and
      // convertBrIdToString returns null for it.
      sKeys.put(2, "obj");
    }
  }

  /**
   * Maps each root tag string to its R.layout id for getLayoutId. It is separate from the
   * SparseIntArray because that table is keyed by int resource id, while this one is keyed by the
   * tag text. Its static map is built on the first getLayoutId call with a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * With capacity 181 the HashMap rounds its table up to 256 buckets, and 256 * 0.75 = 192 is at
     * least 181, so the 181 puts below fit without a resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(181);

    static {
      // Keys use the same "layout/<name>_0" form that the group methods compare against, and
      // values are the same R.layout ids used as keys in INTERNAL_LAYOUT_ID_LOOKUP. A tag resolved
      // here therefore leads back to the same binding through getDataBinder.
      sKeys.put("layout/account_select_layout_0", kz.garroro.mobile.R.layout.account_select_layout);
      sKeys.put("layout/anonym_payments_main_fragment_0", kz.garroro.mobile.R.layout.anonym_payments_main_fragment);
      sKeys.put("layout/auth_confirm_fingerprint_dialog_0", kz.garroro.mobile.R.layout.auth_confirm_fingerprint_dialog);
      sKeys.put("layout/auth_fingerprint_dialog_0", kz.garroro.mobile.R.layout.auth_fingerprint_dialog);
      sKeys.put("layout/auth_kid_card_check_fragment_0", kz.garroro.mobile.R.layout.auth_kid_card_check_fragment);
      sKeys.put("layout/auth_login_check_fragment_0", kz.garroro.mobile.R.layout.auth_login_check_fragment);
      sKeys.put("layout/auth_password_check_fragment_0", kz.garroro.mobile.R.layout.auth_password_check_fragment);
      sKeys.put("layout/auth_personal_check_fragment_0", kz.garroro.mobile.R.layout.auth_personal_check_fragment);
      sKeys.put("layout/auth_pincode_fragment_0", kz.garroro.mobile.R.layout.auth_pincode_fragment);
      sKeys.put("layout/auth_set_password_fragment_0", kz.garroro.mobile.R.layout.auth_set_password_fragment);
      sKeys.put("layout/barcode_scan_fragment_0", kz.garroro.mobile.R.layout.barcode_scan_fragment);
      sKeys.put("layout/carousel_products_item_0", kz.garroro.mobile.R.layout.carousel_products_item);
      sKeys.put("layout/carousel_promo_item_0", kz.garroro.mobile.R.layout.carousel_promo_item);
      sKeys.put("layout/client_payments_fragment_0", kz.garroro.mobile.R.layout.client_payments_fragment);
      sKeys.put("layout/common_alert_dialog_0", kz.garroro.mobile.R.layout.common_alert_dialog);
      sKeys.put("layout/common_card_check_fragment_0", kz.garroro.mobile.R.layout.common_card_check_fragment);
      sKeys.put("layout/common_change_email_fragment_0", kz.garroro.mobile.R.layout.common_change_email_fragment);
      sKeys.put("layout/common_contract_check_fragment_0", kz.garroro.mobile.R.layout.common_contract_check_fragment);
      sKeys.put("layout/common_iin_page_fragment_0", kz.garroro.mobile.R.layout.common_iin_page_fragment);
      sKeys.put("layout/common_masked_edittext_inputlayout_widget_0", kz.garroro.mobile.R.layout.common_masked_edittext_inputlayout_widget);
      sKeys.put("layout/common_notice_dialog_0", kz.garroro.mobile.R.layout.common_notice_dialog);
      sKeys.put("layout/common_phone_edittext_inputlayout_widget_0", kz.garroro.mobile.R.layout.common_phone_edittext_inputlayout_widget);
      sKeys.put("layout/common_process_loader_0", kz.garroro.mobile.R.layout.common_process_loader);
      sKeys.put("layout/common_region_list_item_0", kz.garroro.mobile.R.layout.common_region_list_item);
      sKeys.put("layout/common_search_list_fragment_0", kz.garroro.mobile.R.layout.common_search_list_fragment);
      sKeys.put("layout/common_sms_code_check_dialog_0", kz.garroro.mobile.R.layout.common_sms_code_check_dialog);
      sKeys.put("layout/common_sticky_header_plain_0", kz.garroro.mobile.R.layout.common_sticky_header_plain);
      sKeys.put("layout/common_swipe_recycler_0", kz.garroro.mobile.R.layout.common_swipe_recycler);
      sKeys.put("layout/common_tab_fragment_0", kz.garroro.mobile.R.layout.common_tab_fragment);
      sKeys.put("layout/common_tab_switcher_widget_0", kz.garroro.mobile.R.layout.common_tab_switcher_widget);
      sKeys.put("layout/common_textinputlayout_widget_0", kz.garroro.mobile.R.layout.common_textinputlayout_widget);
      sKeys.put("layout/configuration_extra_urls_fragment_0", kz.garroro.mobile.R.layout.configuration_extra_urls_fragment);
      sKeys.put("layout/configuration_photo_verification_fragment_0", kz.garroro.mobile.R.layout.configuration_photo_verification_fragment);
      // A layout built from a View array still has a single tag key here; getLayoutId makes no
      // difference between the two kinds.
      sKeys.put("layout/face_check_border_white_view_0", kz.garroro.mobile.R.layout.face_check_border_white_view);
      sKeys.put("layout/face_check_fragment_white_0", kz.garroro.mobile.R.layout.face_check_fragment_white);
      sKeys.put("layout/face_check_permission_fragment_0", kz.garroro.mobile.R.layout.face_check_permission_fragment);
      sKeys.put("layout/face_check_starting_page_fragment_0", kz.garroro.mobile.R.layout.face_check_starting_page_fragment);
      sKeys.put("layout/layout_messenger_header_0", kz.garroro.mobile.R.layout.layout_messenger_header);
      sKeys.put("layout/messenger_group_list_fragment_0", kz.garroro.mobile.R.layout.messenger_group_list_fragment);
      sKeys.put("layout/messenger_groups_error_authorize_0", kz.garroro.mobile.R.layout.messenger_groups_error_authorize);
      sKeys.put("layout/messenger_groups_error_empty_0", kz.garroro.mobile.R.layout.messenger_groups_error_empty);
      sKeys.put("layout/messenger_groups_error_enable_push_0", kz.garroro.mobile.R.layout.messenger_groups_error_enable_push);
      sKeys.put("layout/messenger_groups_list_item_0", kz.garroro.mobile.R.layout.messenger_groups_list_item);
      sKeys.put("layout/messenger_message_transfer_reply_error_view_0", kz.garroro.mobile.R.layout.messenger_message_transfer_reply_error_view);
      sKeys.put("layout/messenger_message_transfer_reply_view_0", kz.garroro.mobile.R.layout.messenger_message_transfer_reply_view);
      sKeys.put("layout/messenger_messages_list_item_0", kz.garroro.mobile.R.layout.messenger_messages_list_item);
      // This key also serves a layout built from a View array; the string matches both of its case
      // checks.
      sKeys.put("layout/messenger_part_origin_message_0", kz.garroro.mobile.R.layout.messenger_part_origin_message);
      sKeys.put("layout/messenger_part_product_view_0", kz.garroro.mobile.R.layout.messenger_part_product_view);
      sKeys.put("layout/messenger_replies_select_dialog_0", kz.garroro.mobile.R.layout.messenger_replies_select_dialog);
      sKeys.put("layout/nfc_scan_dialog_0", kz.garroro.mobile.R.layout.nfc_scan_dialog);
      sKeys.put("layout/notification_offer_dialog_0", kz.garroro.mobile.R.layout.notification_offer_dialog);
      sKeys.put("layout/password_recovery_notice_dialog_0", kz.garroro.mobile.R.layout.password_recovery_notice_dialog);
      sKeys.put("layout/payment_barcode_error_widget_0", kz.garroro.mobile.R.layout.payment_barcode_error_widget);
      sKeys.put("layout/payment_barcode_item_widget_0", kz.garroro.mobile.R.layout.payment_barcode_item_widget);
      sKeys.put("layout/payment_barcode_loading_widget_0", kz.garroro.mobile.R.layout.payment_barcode_loading_widget);
      sKeys.put("layout/payment_history_calendar_view_activity_0", kz.garroro.mobile.R.layout.payment_history_calendar_view_activity);
      sKeys.put("layout/payment_matrix_code_fragment_0", kz.garroro.mobile.R.layout.payment_matrix_code_fragment);
      sKeys.put("layout/payment_qrcode_item_widget_0", kz.garroro.mobile.R.layout.payment_qrcode_item_widget);
      sKeys.put("layout/payment_select_list_alternative_item_0", kz.garroro.mobile.R.layout.payment_select_list_alternative_item);
      sKeys.put("layout/payment_select_list_fragment_0", kz.garroro.mobile.R.layout.payment_select_list_fragment);
      sKeys.put("layout/payment_select_list_item_0", kz.garroro.mobile.R.layout.payment_select_list_item);
      sKeys.put("layout/payments_detailed_info_item_0", kz.garroro.mobile.R.layout.payments_detailed_info_item);
      // This is the key for the layout built from a View array in the second range.
      sKeys.put("layout/payments_detailed_info_layout_0", kz.garroro.mobile.R.layout.payments_detailed_info_layout);
      sKeys.put("layout/payments_main_common_list_error_item_0", kz.garroro.mobile.R.layout.payments_main_common_list_error_item);
      sKeys.put("layout/payments_main_common_list_loading_item_0", kz.garroro.mobile.R.layout.payments_main_common_list_loading_item);
      sKeys.put("layout/payments_main_history_bill_details_view_0", kz.garroro.mobile.R.layout.payments_main_history_bill_details_view);
      sKeys.put("layout/payments_main_history_bill_dialog_0", kz.garroro.mobile.R.layout.payments_main_history_bill_dialog);
      sKeys.put("layout/payments_main_history_filter_0", kz.garroro.mobile.R.layout.payments_main_history_filter);
      sKeys.put("layout/payments_main_history_filter_fragment_0", kz.garroro.mobile.R.layout.payments_main_history_filter_fragment);
      sKeys.put("layout/payments_main_history_group_item_0", kz.garroro.mobile.R.layout.payments_main_history_group_item);
      sKeys.put("layout/payments_main_history_item_0", kz.garroro.mobile.R.layout.payments_main_history_item);
      sKeys.put("layout/payments_main_history_tab_with_dot_0", kz.garroro.mobile.R.layout.payments_main_history_tab_with_dot);
      sKeys.put("layout/payments_main_history_totals_item_0", kz.garroro.mobile.R.layout.payments_main_history_totals_item);
      sKeys.put("layout/payments_main_services_auth_item_0", kz.garroro.mobile.R.layout.payments_main_services_auth_item);
      sKeys.put("layout/payments_main_services_category_item_0", kz.garroro.mobile.R.layout.payments_main_services_category_item);
      sKeys.put("layout/payments_main_services_divider_item_0", kz.garroro.mobile.R.layout.payments_main_services_divider_item);
      sKeys.put("layout/payments_main_services_guide_item_0", kz.garroro.mobile.R.layout.payments_main_services_guide_item);
      sKeys.put("layout/payments_main_services_search_failed_item_0", kz.garroro.mobile.R.layout.payments_main_services_search_failed_item);
      sKeys.put("layout/payments_main_services_search_info_item_0", kz.garroro.mobile.R.layout.payments_main_services_search_info_item);
      sKeys.put("layout/payments_main_services_search_item_0", kz.garroro.mobile.R.layout.payments_main_services_search_item);
      sKeys.put("layout/payments_main_services_search_loading_item_0", kz.garroro.mobile.R.layout.payments_main_services_search_loading_item);
      sKeys.put("layout/payments_main_services_service_item_0", kz.garroro.mobile.R.layout.payments_main_services_service_item);
      sKeys.put("layout/payments_main_subscription_item_0", kz.garroro.mobile.R.layout.payments_main_subscription_item);
      sKeys.put("layout/payments_main_subscription_menu_dialog_0", kz.garroro.mobile.R.layout.payments_main_subscription_menu_dialog);
      sKeys.put("layout/payments_main_subscription_rename_fragment_0", kz.garroro.mobile.R.layout.payments_main_subscription_rename_fragment);
      sKeys.put("layout/payments_main_tab_fragment_0", kz.garroro.mobile.R.layout.payments_main_tab_fragment);
      sKeys.put("layout/payments_process_account_error_0", kz.garroro.mobile.R.layout.payments_process_account_error);
      sKeys.put("layout/payments_process_account_field_0", kz.garroro.mobile.R.layout.payments_process_account_field);
      sKeys.put("layout/payments_process_account_select_item_0", kz.garroro.mobile.R.layout.payments_process_account_select_item);
      sKeys.put("layout/payments_process_authorize_page_fragment_0", kz.garroro.mobile.R.layout.payments_process_authorize_page_fragment);
      sKeys.put("layout/payments_process_bill_calculations_fragment_0", kz.garroro.mobile.R.layout.payments_process_bill_calculations_fragment);
      sKeys.put("layout/payments_process_bill_details_fragment_0", kz.garroro.mobile.R.layout.payments_process_bill_details_fragment);
      sKeys.put("layout/payments_process_error_view_fragment_0", kz.garroro.mobile.R.layout.payments_process_error_view_fragment);
      sKeys.put("layout/payments_process_new_external_card_fragment_0", kz.garroro.mobile.R.layout.payments_process_new_external_card_fragment);
      sKeys.put("layout/payments_process_option_details_fragment_0", kz.garroro.mobile.R.layout.payments_process_option_details_fragment);
      sKeys.put("layout/payments_process_page_fragment_0", kz.garroro.mobile.R.layout.payments_process_page_fragment);
      sKeys.put("layout/payments_thank_you_page_fragment_0", kz.garroro.mobile.R.layout.payments_thank_you_page_fragment);
      sKeys.put("layout/publicservices_bump_error_fragment_0", kz.garroro.mobile.R.layout.publicservices_bump_error_fragment);
      sKeys.put("layout/publicservices_service_item_0", kz.garroro.mobile.R.layout.publicservices_service_item);
      sKeys.put("layout/publicservices_update_app_view_0", kz.garroro.mobile.R.layout.publicservices_update_app_view);
      sKeys.put("layout/qr_account_dialog_widget_0", kz.garroro.mobile.R.layout.qr_account_dialog_widget);
      sKeys.put("layout/qr_account_select_layout_0", kz.garroro.mobile.R.layout.qr_account_select_layout);
      sKeys.put("layout/qr_accounts_error_view_0", kz.garroro.mobile.R.layout.qr_accounts_error_view);
      // The key for local id 104 is a plain tag string; getLayoutId returns its resource id
      // regardless of how its binding is built.
      sKeys.put("layout/qr_amount_view_0", kz.garroro.mobile.R.layout.qr_amount_view);
      sKeys.put("layout/qr_authorize_fragment_0", kz.garroro.mobile.R.layout.qr_authorize_fragment);
      sKeys.put("layout/qr_bonus_view_0", kz.garroro.mobile.R.layout.qr_bonus_view);
      sKeys.put("layout/qr_confirm_account_widget_0", kz.garroro.mobile.R.layout.qr_confirm_account_widget);
      sKeys.put("layout/qr_confirm_default_account_widget_0", kz.garroro.mobile.R.layout.qr_confirm_default_account_widget);
      sKeys.put("layout/qr_confirm_payment_fragment_0", kz.garroro.mobile.R.layout.qr_confirm_payment_fragment);
      sKeys.put("layout/qr_default_account_widget_0", kz.garroro.mobile.R.layout.qr_default_account_widget);
      // A HashMap key replaces an earlier equal key, so each tag string has to stay unique to map
      // to exactly one layout.
      sKeys.put("layout/qr_merchant_widget_0", kz.garroro.mobile.R.layout.qr_merchant_widget);
      sKeys.put("layout/qr_pay_bump_error_view_0", kz.garroro.mobile.R.layout.qr_pay_bump_error_view);
      sKeys.put("layout/qr_pay_cancel_fragment_0", kz.garroro.mobile.R.layout.qr_pay_cancel_fragment);
      sKeys.put("layout/qr_pay_update_available_0", kz.garroro.mobile.R.layout.qr_pay_update_available);
      sKeys.put("layout/qr_remote_bill_details_view_0", kz.garroro.mobile.R.layout.qr_remote_bill_details_view);
      sKeys.put("layout/qr_remote_bill_dialog_0", kz.garroro.mobile.R.layout.qr_remote_bill_dialog);
      sKeys.put("layout/qr_scan_fragment_0", kz.garroro.mobile.R.layout.qr_scan_fragment);
      sKeys.put("layout/qr_scan_offer_widget_item_0", kz.garroro.mobile.R.layout.qr_scan_offer_widget_item);
      // This is the last key in the third range for a layout built from a View array.
      sKeys.put("layout/qr_scan_offers_bottom_panel_0", kz.garroro.mobile.R.layout.qr_scan_offers_bottom_panel);
      sKeys.put("layout/qr_thank_you_page_fragment_0", kz.garroro.mobile.R.layout.qr_thank_you_page_fragment);
      sKeys.put("layout/scan_card_options_dialog_0", kz.garroro.mobile.R.layout.scan_card_options_dialog);
      sKeys.put("layout/service_list_fragment_0", kz.garroro.mobile.R.layout.service_list_fragment);
      sKeys.put("layout/session_end_notice_dialog_0", kz.garroro.mobile.R.layout.session_end_notice_dialog);
      sKeys.put("layout/settings_change_password_0", kz.garroro.mobile.R.layout.settings_change_password);
      sKeys.put("layout/settings_change_photo_options_dialog_0", kz.garroro.mobile.R.layout.settings_change_photo_options_dialog);
      sKeys.put("layout/settings_fragment_0", kz.garroro.mobile.R.layout.settings_fragment);
      sKeys.put("layout/settings_password_check_fragment_0", kz.garroro.mobile.R.layout.settings_password_check_fragment);
      sKeys.put("layout/transfer_subscription_popup_dialog_0", kz.garroro.mobile.R.layout.transfer_subscription_popup_dialog);
      sKeys.put("layout/transfers_amount_widget_0", kz.garroro.mobile.R.layout.transfers_amount_widget);
      sKeys.put("layout/transfers_bill_dialog_0", kz.garroro.mobile.R.layout.transfers_bill_dialog);
      sKeys.put("layout/transfers_bill_dialog_details_item_0", kz.garroro.mobile.R.layout.transfers_bill_dialog_details_item);
      sKeys.put("layout/transfers_bump_error_view_0", kz.garroro.mobile.R.layout.transfers_bump_error_view);
      sKeys.put("layout/transfers_common_bank_account_widget_0", kz.garroro.mobile.R.layout.transfers_common_bank_account_widget);
      sKeys.put("layout/transfers_confirm_page_fragment_0", kz.garroro.mobile.R.layout.transfers_confirm_page_fragment);
      sKeys.put("layout/transfers_contact_target_widget_0", kz.garroro.mobile.R.layout.transfers_contact_target_widget);
      sKeys.put("layout/transfers_currency_switcher_widget_0", kz.garroro.mobile.R.layout.transfers_currency_switcher_widget);
      sKeys.put("layout/transfers_fee_calculation_details_fragment_0", kz.garroro.mobile.R.layout.transfers_fee_calculation_details_fragment);
      sKeys.put("layout/transfers_history_calendar_view_activity_0", kz.garroro.mobile.R.layout.transfers_history_calendar_view_activity);
      sKeys.put("layout/transfers_main_common_list_error_item_0", kz.garroro.mobile.R.layout.transfers_main_common_list_error_item);
      sKeys.put("layout/transfers_main_common_list_loading_item_0", kz.garroro.mobile.R.layout.transfers_main_common_list_loading_item);
      sKeys.put("layout/transfers_main_history_filter_0", kz.garroro.mobile.R.layout.transfers_main_history_filter);
      sKeys.put("layout/transfers_main_history_filter_fragment_0", kz.garroro.mobile.R.layout.transfers_main_history_filter_fragment);
      sKeys.put("layout/transfers_main_history_item_0", kz.garroro.mobile.R.layout.transfers_main_history_item);
      sKeys.put("layout/transfers_main_item_0", kz.garroro.mobile.R.layout.transfers_main_item);
      sKeys.put("layout/transfers_main_manifest_list_error_item_0", kz.garroro.mobile.R.layout.transfers_main_manifest_list_error_item);
      sKeys.put("layout/transfers_main_page_fragment_0", kz.garroro.mobile.R.layout.transfers_main_page_fragment);
      sKeys.put("layout/transfers_main_subscription_list_error_item_0", kz.garroro.mobile.R.layout.transfers_main_subscription_list_error_item);
      sKeys.put("layout/transfers_main_subscription_list_header_0", kz.garroro.mobile.R.layout.transfers_main_subscription_list_header);
      sKeys.put("layout/transfers_main_subscription_list_loading_item_0", kz.garroro.mobile.R.layout.transfers_main_subscription_list_loading_item);
      sKeys.put("layout/transfers_main_subscription_menu_dialog_0", kz.garroro.mobile.R.layout.transfers_main_subscription_menu_dialog);
      sKeys.put("layout/transfers_main_tab_fragment_0", kz.garroro.mobile.R.layout.transfers_main_tab_fragment);
      sKeys.put("layout/transfers_multi_currency_amount_view_0", kz.garroro.mobile.R.layout.transfers_multi_currency_amount_view);
      sKeys.put("layout/transfers_multi_currency_exchange_view_0", kz.garroro.mobile.R.layout.transfers_multi_currency_exchange_view);
      sKeys.put("layout/transfers_process_bank_account_error_0", kz.garroro.mobile.R.layout.transfers_process_bank_account_error);
      sKeys.put("layout/transfers_process_message_widget_0", kz.garroro.mobile.R.layout.transfers_process_message_widget);
      sKeys.put("layout/transfers_subscription_item_0", kz.garroro.mobile.R.layout.transfers_subscription_item);
      sKeys.put("layout/transfers_subscription_rename_fragment_0", kz.garroro.mobile.R.layout.transfers_subscription_rename_fragment);
      sKeys.put("layout/transfers_thank_you_page_fragment_0", kz.garroro.mobile.R.layout.transfers_thank_you_page_fragment);
      sKeys.put("layout/transfers_update_app_view_0", kz.garroro.mobile.R.layout.transfers_update_app_view);
      sKeys.put("layout/transfers_vector_default_account_widget_0", kz.garroro.mobile.R.layout.transfers_vector_default_account_widget);
      sKeys.put("layout/transfers_vector_garroro_client_widget_0", kz.garroro.mobile.R.layout.transfers_vector_garroro_client_widget);
      sKeys.put("layout/transfers_vector_select_fragment_0", kz.garroro.mobile.R.layout.transfers_vector_select_fragment);
      sKeys.put("layout/transfers_vector_source_domestic_card_widget_0", kz.garroro.mobile.R.layout.transfers_vector_source_domestic_card_widget);
      sKeys.put("layout/transfers_vector_source_saved_card_widget_0", kz.garroro.mobile.R.layout.transfers_vector_source_saved_card_widget);
      sKeys.put("layout/transfers_vector_target_domestic_card_widget_0", kz.garroro.mobile.R.layout.transfers_vector_target_domestic_card_widget);
      sKeys.put("layout/transfers_vector_target_international_card_widget_0", kz.garroro.mobile.R.layout.transfers_vector_target_international_card_widget);
      sKeys.put("layout/transfers_vector_widget_0", kz.garroro.mobile.R.layout.transfers_vector_widget);
      sKeys.put("layout/web_change_pin_status_dialog_0", kz.garroro.mobile.R.layout.web_change_pin_status_dialog);
      sKeys.put("layout/web_new_pin_code_dialog_0", kz.garroro.mobile.R.layout.web_new_pin_code_dialog);
      // Example: getLayoutId("layout/webpage_fragment_0") returns R.layout.webpage_fragment, and
      // getDataBinder with that resource id and a root carrying the same tag builds
      // WebpageFragmentBindingImpl.
      sKeys.put("layout/webpage_fragment_0", kz.garroro.mobile.R.layout.webpage_fragment);
      sKeys.put("layout/widget_common_debt_0", kz.garroro.mobile.R.layout.widget_common_debt);
      sKeys.put("layout/widget_multi_select_0", kz.garroro.mobile.R.layout.widget_multi_select);
      sKeys.put("layout/widget_multi_select_v2_details_item_0", kz.garroro.mobile.R.layout.widget_multi_select_v2_details_item);
      sKeys.put("layout/widget_multi_select_v2_item_0", kz.garroro.mobile.R.layout.widget_multi_select_v2_item);
      sKeys.put("layout/widget_multi_select_v2_item_info_0", kz.garroro.mobile.R.layout.widget_multi_select_v2_item_info);
      sKeys.put("layout/widget_select_0", kz.garroro.mobile.R.layout.widget_select);
      sKeys.put("layout/widget_select_divider_0", kz.garroro.mobile.R.layout.widget_select_divider);
      sKeys.put("layout/widget_select_search_failed_0", kz.garroro.mobile.R.layout.widget_select_search_failed);
      // This is the key for the layout built from a View array in the fourth range.
      sKeys.put("layout/widget_ticket_select_0", kz.garroro.mobile.R.layout.widget_ticket_select);
      sKeys.put("layout/widget_ticket_select_item_0", kz.garroro.mobile.R.layout.widget_ticket_select_item);
      // Last of the 181 keys; a tag without an entry here makes getLayoutId return 0.
      sKeys.put("layout/widget_ticket_select_list_dialog_0", kz.garroro.mobile.R.layout.widget_ticket_select_list_dialog);
    }
  }
}
