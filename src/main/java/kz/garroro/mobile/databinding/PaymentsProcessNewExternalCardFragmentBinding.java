/*
 * Gives typed access to the new external card form through public view fields and static
 * factories. The protected constructor stores fifteen views: three masked inputs for number,
 * expiry and CVV; two image views; two buttons; and the surrounding containers and texts. Each
 * inflate overload reaches ViewDataBinding.inflateInternal with
 * R.layout.payments_process_new_external_card_fragment. Each bind overload reaches the
 * three-argument bind with the same id. Overloads without a component supply
 * DataBindingUtil.getDefaultComponent().
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public abstract class PaymentsProcessNewExternalCardFragmentBinding extends ViewDataBinding {
    /**
     * Image view found at R.id.bank_cards.
     */
    @NonNull
    public final android.widget.ImageView bankCards;
    /**
     * Button found at R.id.buttonExplain; this class attaches no listener to it.
     */
    @NonNull
    public final android.widget.Button buttonExplain;
    /**
     * Masked input for the card CVV, typed as the app's MaskedEditText rather than a plain
     * EditText.
     */
    @NonNull
    public final kz.garroro.mobile.view.widgets.MaskedEditText cardCvv;
    /**
     * Masked input for the card expiry date.
     */
    @NonNull
    public final kz.garroro.mobile.view.widgets.MaskedEditText cardExpDate;
    /**
     * Linear container found at R.id.card_layout.
     */
    @NonNull
    public final android.widget.LinearLayout cardLayout;
    /**
     * Masked input for the card number.
     */
    @NonNull
    public final kz.garroro.mobile.view.widgets.MaskedEditText cardNumber;
    /**
     * Scroll view found at R.id.cardScrollView.
     */
    @NonNull
    public final android.widget.ScrollView cardScrollView;
    @NonNull
    public final android.widget.TextView cardSecureDescription;
    /**
     * Text view found at R.id.footer_view.
     */
    @NonNull
    public final android.widget.TextView footerView;
    @NonNull
    public final android.widget.LinearLayout linearLayoutCvvExpireDate;
    /**
     * Relative container found at R.id.relativeLayoutCard.
     */
    @NonNull
    public final android.widget.RelativeLayout relativeLayoutCard;
    /**
     * Image view found at R.id.scan_card; any click handling lives outside this class.
     */
    @NonNull
    public final android.widget.ImageView scanCard;
    /**
     * Button found at R.id.submit.
     */
    @NonNull
    public final android.widget.Button submit;
    @NonNull
    public final android.widget.TextView textInfoAboveCard;
    @NonNull
    public final android.widget.TextView textView3;

    /**
     * The parameters arrive in alphabetical field order, not in layout order, so a subclass must
     * pass each view in this exact position.
     */
    protected PaymentsProcessNewExternalCardFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView bankCards
        , android.widget.Button buttonExplain
        , kz.garroro.mobile.view.widgets.MaskedEditText cardCvv
        , kz.garroro.mobile.view.widgets.MaskedEditText cardExpDate
        , android.widget.LinearLayout cardLayout
        , kz.garroro.mobile.view.widgets.MaskedEditText cardNumber
        , android.widget.ScrollView cardScrollView
        , android.widget.TextView cardSecureDescription
        , android.widget.TextView footerView
        , android.widget.LinearLayout linearLayoutCvvExpireDate
        , android.widget.RelativeLayout relativeLayoutCard
        , android.widget.ImageView scanCard
        , android.widget.Button submit
        , android.widget.TextView textInfoAboveCard
        , android.widget.TextView textView3
    ) {
        // Every field is final and is assigned exactly once below.
        super(_bindingComponent, _root, _localFieldCount);
        this.bankCards = bankCards;
        this.buttonExplain = buttonExplain;
        this.cardCvv = cardCvv;
        this.cardExpDate = cardExpDate;
        this.cardLayout = cardLayout;
        this.cardNumber = cardNumber;
        this.cardScrollView = cardScrollView;
        this.cardSecureDescription = cardSecureDescription;
        this.footerView = footerView;
        this.linearLayoutCvvExpireDate = linearLayoutCvvExpireDate;
        this.relativeLayoutCard = relativeLayoutCard;
        this.scanCard = scanCard;
        this.submit = submit;
        this.textInfoAboveCard = textInfoAboveCard;
        this.textView3 = textView3;
    }


    public static PaymentsProcessNewExternalCardFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component and forwards to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PaymentsProcessNewExternalCardFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PaymentsProcessNewExternalCardFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast relies on inflateInternal building a binding for this layout.
        return (PaymentsProcessNewExternalCardFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.payments_process_new_external_card_fragment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static PaymentsProcessNewExternalCardFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and no attachment; the caller places the root view.
        return (PaymentsProcessNewExternalCardFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.payments_process_new_external_card_fragment, null, false, bindingComponent);
    }
    public static PaymentsProcessNewExternalCardFragmentBinding bind(@NonNull View view) {
        // Binds an existing view with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PaymentsProcessNewExternalCardFragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Valid only for a view inflated from this card layout.
        return (PaymentsProcessNewExternalCardFragmentBinding)bind(bindingComponent, view, R.layout.payments_process_new_external_card_fragment);
    }

}
