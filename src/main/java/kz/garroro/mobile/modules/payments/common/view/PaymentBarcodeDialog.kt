/*
 * Shows one or more payment barcodes or QR codes in a full-screen dialog with a swipeable pager.
 * The barcode data either comes ready in the arguments or is fetched from barcodeUrl after an
 * optional delay. While waiting, the dialog also listens for a server push event, and whichever
 * result arrives first is rendered. The inner Adapter holds a Loading, Failed or Loaded state that
 * picks each page's layout and shows or hides the outer buttons. The arguments, the fetch deadline
 * and any error are saved in the instance state, so a recreated dialog resumes instead of starting
 * over.
 */
package kz.garroro.mobile.modules.payments.common.view

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Cancellable
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.BaseDialog
import kz.garroro.mobile.core.RemoteConfig
import kz.garroro.mobile.core.async.model.AlternativeActionsDetail
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.ListData
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.async.model.rejected
import kz.garroro.mobile.core.async.model.resolved
import kz.garroro.mobile.core.async.model.then
import kz.garroro.mobile.core.navigation.navigationUnit
import kz.garroro.mobile.core.navigation.targets.payments.ReceiptTarget
import kz.garroro.mobile.core.network.ServerEventObserver
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.databinding.PaymentMatrixCodeFragmentBinding
import kz.garroro.mobile.modules.payments.PaymentsModule
import kz.garroro.mobile.modules.payments.common.action.PaymentMatrixCodeAction
import kz.garroro.mobile.modules.payments.common.analytics.event.PaymentMatrixCodeShowEvent
import kz.garroro.mobile.modules.payments.common.analytics.logger.MatrixCodeLogger
import kz.garroro.mobile.modules.payments.common.binding.PayBarcodeErrorAct
import kz.garroro.mobile.modules.payments.common.binding.PayBarcodeErrorObj
import kz.garroro.mobile.modules.payments.common.model.MatrixType
import kz.garroro.mobile.modules.payments.common.model.PayBarcode
import kz.garroro.mobile.modules.payments.common.model.PaymentBarcodeAct
import kz.garroro.mobile.modules.payments.common.model.PaymentBarcodeObj
import kz.garroro.mobile.modules.payments.common.model.PaymentMatrixData
import kz.garroro.mobile.modules.qr.util.MatrixCodeGenerator
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.util.android.file.AbstractShareFileRequest
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.UrlWrap
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.setScreenBrightness
import kz.garroro.mobile.view.BindingRecyclerAdapter
import kz.garroro.mobile.view.Metrics

/**
 * Acts as the binding handler both for the barcode pages and for the error page's button.
 */
class PaymentBarcodeDialog : BaseDialog(), PaymentBarcodeAct, PayBarcodeErrorAct {

    companion object {
        const val REQUEST_CODE_SHOW_MATRIX = 1000
        /**
         * Result code sent to the target fragment when the user closes the dialog or presses back.
         */
        const val RESULT_CANCELED = 1001
        /**
         * Server event name. A pushed PaymentMatrixData under this name replaces the pending
         * fetch.
         */
        const val EVT_PAY_BARCODE = "EVT_PAY_BARCODE"

        /**
         * Error code that, together with a parsable details parameter, turns the error page button
         * into a custom action.
         */
        private const val ALTERNATIVE_ACTIONS = "ALTERNATIVE_ACTIONS"
        /**
         * Key in the error parameters that holds a JSON string with an "actions" array.
         */
        private const val DETAILS = "details"

        /**
         * Используется чтобы непосредственно передать данные о штрихкоде
         */
        private const val STATE_BARCODE_DATA = "kz.garroro.mobile.modules.payments.common.view#PaymentMatrixCodeDialog.data"

        /**
         * Время, до которого откладывается запрос штрихкода
         */
        private const val STATE_DELAY_UNTIL_TIME = "kz.garroro.mobile.modules.payments.common.view#PaymentMatrixCodeDialog.delayUntilTime"

        /**
         * Используется чтобы получить данные об ошибке
         */
        private const val STATE_ERROR = "kz.garroro.mobile.modules.payments.common.view#PaymentMatrixCodeDialog.error"

        /**
         * Создание через URL для получения данных по штрихкоду
         */
        fun create(title: String?, barcodeUrl: String, delayMillis: Long, verifyFlagSecure: Boolean): BaseDialog =
            PaymentBarcodeDialog().withArgs(Args(title, barcodeUrl, delayMillis, verifyFlagSecure = verifyFlagSecure))

        /**
         * Создание через данные для получения данных по штрихкоду
         */
        fun create(
            matrixData: PaymentMatrixData,
            barcodeUrl: String,
            verifyFlagSecure: Boolean = true
        ): BaseDialog = PaymentBarcodeDialog().withArgs(Args(matrixData = matrixData, barcodeUrl = barcodeUrl, verifyFlagSecure = verifyFlagSecure))
    }

    /**
     * Arguments, parcelled field by field. The read order in CREATOR must match the write order in
     * writeToParcel.
     */
    data class Args(
        val title: String? = null,
        val barcodeUrl: String,
        val delayMillis: Long = 0,
        val matrixData: PaymentMatrixData? = null,
        val verifyFlagSecure: Boolean = true
    ) : KParcelable {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
            dest.writeString(barcodeUrl)
            dest.writeLong(delayMillis)
            dest.writeParcelable(matrixData, flags)
            // The Boolean is written as 1 or 0, because Parcel is written here without a Boolean
            // call.
            dest.writeInt(if (verifyFlagSecure) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Args> {
                override fun createFromParcel(source: Parcel): Args {
                    val title = source.readString()
                    // barcodeUrl is required, so a null read fails unparcelling instead of
                    // producing Args with a null URL.
                    val barcodeUrl = source.readString() ?: throw IllegalStateException("Expected String, got null")
                    val delayMillis = source.readLong()
                    val matrixData = source.readParcelable<PaymentMatrixData>(PaymentMatrixData::class.java.classLoader)
                    val verifyFlagSecure = source.readInt()
                    // -1 is rejected; any other value than 1 reads as false.
                    if (verifyFlagSecure == -1) {
                        throw IllegalStateException("Expected Int, not null")
                    }
                    return Args(title, barcodeUrl, delayMillis, matrixData, verifyFlagSecure == 1)
                }

                override fun newArray(size: Int): Array<Args?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Non-null only between onCreateView and the end of the view; every access goes through safe
     * calls.
     */
    private var binding: PaymentMatrixCodeFragmentBinding? = null
    /**
     * May be replaced by a copy that holds the fetched matrixData, so that saving state keeps the
     * result.
     */
    private var args: Args? = null
    /**
     * Absolute deadline on the uptime clock, before which the barcode request should not run.
     */
    private var delayUntilTime = 0L

    /**
     * Created only when subscribing, so unsubscribing first checks that it is initialized.
     */
    private lateinit var matrixPaymentObserver: ServerEventObserver<PaymentMatrixData>
    /**
     * Handle of the delayed fetch. It is cancelled when a pushed event arrives and when the view
     * is destroyed.
     */
    private var requestMatrix: Cancellable? = null
    /**
     * Last error shown. It is saved so that a recreated dialog shows the error page again.
     */
    private var error: AsyncError? = null

    private var viewPagerAdapter = Adapter()

    // region Initialization

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Full-screen dialog theme; it must be set before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.Theme_Garroro_Dialog_Fullscreen_Base)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Secure-window flags are cleared on both the activity and the dialog while the barcode is
        // shown. onDestroyView restores them only when verifyFlagSecure is true.
        baseActivity?.clearFlagSecure()
        clearDialogFlagSecure()

        // After recreation, the saved Args are used instead of the fragment arguments, so
        // matrixData fetched earlier survives.
        args = if (savedInstanceState == null) getArgs() else savedInstanceState.getParcelable(STATE_BARCODE_DATA)
        // For example, a delay of 3000 at uptime 10000 gives 13000. After recreation, initMatrix
        // uses the saved deadline instead of this value.
        delayUntilTime = SystemClock.uptimeMillis() + (args?.delayMillis ?: 0)

        binding = PaymentMatrixCodeFragmentBinding.inflate(inflater, container, false).apply {
            title.text = args?.title ?: args?.matrixData?.serviceName
        }

        // onActivityResult returns Unit, so popFragment runs only when there is no target
        // fragment.
        binding?.closeButton?.setOnClickListener {
            targetFragment?.onActivityResult(targetRequestCode, RESULT_CANCELED, Intent())
                ?: baseActivity?.popFragment()
        }
        binding?.backToPayments?.setOnClickListener {
            PaymentsModule.start(actor)
        }

        // The adapter is attached before initMatrix, which may push Loading, Failed or Loaded data
        // into it.
        initViewPager()
        initMatrix(savedInstanceState)
        // Logs the screen as in progress. prepareBarcodeImage and processError later log Completed
        // or Error.
        MatrixCodeLogger.log(
            PaymentMatrixCodeShowEvent(
                paymentName = args?.title ?: args?.matrixData?.serviceName,
                paymentStatus = "InProgress",
                analyticsData = args?.matrixData?.analyticsData
            )
        )

        return binding?.root
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back does not call super, so pressing it only reports cancellation to the target
        // fragment and leaves dismissal to that fragment.
        val dialog = object : Dialog(requireContext(), theme) {
            override fun onBackPressed() {
                targetFragment?.onActivityResult(targetRequestCode, RESULT_CANCELED, Intent())
            }
        }

        // Brightness comes from remote config and defaults to 1f when the key is absent.
        dialog.window?.setScreenBrightness(RemoteConfig.getFloat(RemoteConfig.getQR_SCREEN_BRIGHTNESS(), 1f))

        return dialog
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putParcelable(STATE_BARCODE_DATA, args)
        outState.putLong(STATE_DELAY_UNTIL_TIME, delayUntilTime)
        outState.putParcelable(STATE_ERROR, error)
    }

    private fun initViewPager() {
        binding?.viewPager?.let {
            it.adapter = viewPagerAdapter
            it.clipToPadding = false
            it.clipChildren = false
            // Keeps every known barcode page attached. The limit is computed once here, so
            // barcodes fetched later do not change it.
            it.offscreenPageLimit = args?.matrixData?.barcodes?.size ?: 1
            // The first child of ViewPager2 is its internal RecyclerView, where overscroll glow is
            // turned off.
            val recyclerView = it.getChildAt(0)
            recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
            // Places a 40-pixel gap between pages and shrinks pages that are off-centre.
            it.setPageTransformer(CompositePageTransformer().apply {
                addTransformer(MarginPageTransformer(40))
                addTransformer(ScalePageTransformer)
            })
            binding?.viewPager?.let { viewPager ->
                viewPager.registerOnPageChangeCallback(PageChangeCallback())
            }
        }
    }

    /**
     * Picks how to get the barcodes, and the order of the branches matters. A saved error wins. A
     * first start with no data fetches after the full delay. Data that was passed in, or fetched
     * before recreation, is rendered directly. A recreation without data fetches after whatever is
     * left of the saved deadline.
     */
    private fun initMatrix(savedInstanceState: Bundle?) {
        val matrixData = args?.matrixData
        val error = savedInstanceState?.getParcelable<AsyncError>(STATE_ERROR)

        when {
            error != null -> {
                processError(error)
            }

            savedInstanceState == null && matrixData == null -> {
                sendAction(args?.delayMillis ?: 0)
            }

            matrixData != null -> {
                actor.async {
                    prepareBarcodeImage(matrixData)
                }
            }

            savedInstanceState != null -> {
                // For example, a saved deadline of 13000 at uptime 11500 waits 1500 ms. At 14000
                // it is clamped to 0 and runs at once.
                val delay = maxOf(savedInstanceState.getLong(STATE_DELAY_UNTIL_TIME) - SystemClock.uptimeMillis(), 0)
                sendAction(delay)
            }
        }
    }


    // endregion

    // region Actions

    override fun rightButton(currentPosition: Int) {
        // Moves the pager to the next page from the position the page reports.
        binding?.viewPager?.currentItem = currentPosition + 1
    }

    override fun leftButton(currentPosition: Int) {
        binding?.viewPager?.currentItem = currentPosition - 1
    }

    override fun share(shareUrl: String?) {
        shareUrl ?: return
        // The file name is derived from the URL's hash, so the same URL always gives the same
        // name. A negative hash produces a name such as "payment-barcode-42.pdf".
        runPlatformRequest(ShareReceiptRequest(actor, shareUrl, "payment-barcode${shareUrl.hashCode()}.pdf"))
    }

    override fun openReceipt(receiptUrl: String?) {
        ReceiptTarget.History(receiptUrl ?: return).launch(actor)
    }

    /**
     * Binds the selected barcode to the outer layout, with this dialog as its action handler.
     */
    private fun setTicketInfo(matrixCode: PaymentBarcodeObj) {
        binding?.obj = matrixCode
        binding?.act = this
    }

    private fun subscribeToMatrixEvent() {
        // A pushed result cancels the pending delayed fetch and is rendered in its place.
        // Generation failures are shown as errors, while push-level errors are ignored and the
        // fetch still runs.
        matrixPaymentObserver = object : ServerEventObserver<PaymentMatrixData>(actor) {

            override fun onServerEvent(data: PaymentMatrixData) {
                requestMatrix?.cancel()
                this@PaymentBarcodeDialog.actor.async {
                    try {
                        prepareBarcodeImage(data)
                    } catch (e: AsyncException) {
                        Log(this).error(e)
                        processError(e.error)
                    }
                }
            }

            override fun onError(error: AsyncError) {
                /* do nothing */
            }

        }

        // Forced pinging stays on while subscribed. unSubscribeMatrixEvent turns it off again.
        server.pingForced = true
        server.subscribe(EVT_PAY_BARCODE, matrixPaymentObserver, PaymentMatrixData.READER)
    }

    /**
     * BARCODE type is drawn at 312 x 86 dp and every other type as a 25 mm QR square. A failed
     * generation is logged and rejected, so awaitAsync throws an AsyncException to the caller.
     */
    private fun matrixCodeGenerate(type: MatrixType, matrixCode: PayBarcode): DeferredResult<Bitmap> =
        when (type) {
            MatrixType.BARCODE -> MatrixCodeGenerator.createBarcode(
                matrixCode.code,
                Metrics.DP.toPx(312),
                Metrics.DP.toPx(86),
                matrixCode.format
            )
            else -> MatrixCodeGenerator.createQr(
                matrixCode.code,
                Metrics.MM.toPx(25f)
            )
        }.generate().then(actor) { result ->
            when (result) {
                is AsyncResult.Success -> DeferredResult.resolved(result.data)
                is AsyncResult.Failure -> {
                    Log(this@PaymentBarcodeDialog).error(Throwable(result.error.description))
                    DeferredResult.rejected(result.error)
                }
            }
        }

    /**
     * Stores the error for saving, replaces all pages with a single error page, and logs an Error
     * event. The title and description are joined by a space, and a null part becomes empty.
     */
    private fun processError(error: AsyncError) {
        this.error = error
        viewPagerAdapter.setData(ListData.Failed(emptyList(), error))
        MatrixCodeLogger.log(
            PaymentMatrixCodeShowEvent(
                paymentName = args?.title ?: args?.matrixData?.serviceName,
                paymentStatus = "Error",
                errorMessage = "${error.title ?: ""} ${error.description ?: ""}",
                analyticsData = args?.matrixData?.analyticsData
            )
        )
    }

    /**
     * Can be called more than once. It always resets forced pinging but unsubscribes only if an
     * observer was ever created.
     */
    private fun unSubscribeMatrixEvent() {
        server.pingForced = false
        if (::matrixPaymentObserver.isInitialized) {
            server.unsubscribe(EVT_PAY_BARCODE, matrixPaymentObserver)
        }
    }

    /**
     * Downloads the URL and shares it as a PDF under the given file name.
     */
    class ShareReceiptRequest(
        actor: Actor? = null,
        url: String? = null,
        fileName: String? = null
    ) :
        AbstractShareFileRequest(
            actor,
            url,
            fileName,
            mimeType = "application/pdf",
            shareTitle = Res.string(R.string.transfers_receipt_share)
        )

    inner class PageChangeCallback : ViewPager2.OnPageChangeCallback() {

        /**
         * Updates the outer info and buttons for the newly selected page. getItem is null unless
         * the data is Loaded.
         */
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            viewPagerAdapter.getItem(position)?.let {
                setTicketInfo(it)
            }
        }
    }

    private inner class Adapter : BindingRecyclerAdapter() {

        /**
         * Starts as Loading, so the pager shows a loading page before any data is set.
         */
        private var listData: ListData<PaymentBarcodeObj> = ListData.Loading(emptyList())
        private var matrixType: MatrixType? = null

        /**
         * Checked in this order: empty Loading gives the loading page, Failed gives the error
         * page, non-empty data with BARCODE type gives the barcode layout, and anything else gives
         * the QR layout.
         */
        override fun layoutIdForPosition(position: Int) = when {
            listData.items.isEmpty() && listData is ListData.Loading -> {
                R.layout.payment_barcode_loading_widget
            }

            listData is ListData.Failed -> {
                R.layout.payment_barcode_error_widget
            }

            listData.items.isNotEmpty() && matrixType == MatrixType.BARCODE -> {
                R.layout.payment_barcode_item_widget
            }

            else -> {
                R.layout.payment_qrcode_item_widget
            }
        }

        /**
         * Loading, Failed and empty states show exactly one page. Otherwise there is one page per
         * item, so 3 Loaded barcodes give 3 pages.
         */
        override fun getItemCount(): Int =
            if (listData is ListData.Failed || listData.items.isEmpty()) 1 else listData.items.size

        /**
         * Returns the object and action handler for the page binding. Loading binds nothing,
         * Failed binds the error object with this dialog, and items bind only their bitmap.
         */
        override fun bindingForPosition(position: Int): Pair<Any?, Any?> = when {
            listData.items.isEmpty() && listData is ListData.Loading -> {
                Pair(null, null)
            }

            listData is ListData.Failed -> {
                Pair(getBarcodeErrorObj((listData as ListData.Failed<PaymentBarcodeObj>).error), this@PaymentBarcodeDialog)
            }

            else -> {
                Pair(listData.items.getOrNull(position)?.bitmap, null)
            }
        }

        /**
         * Builds the text and button for the error page. It reads the first action from the JSON
         * in the error's details parameter, when that parameter is present.
         */
        private fun getBarcodeErrorObj(error: AsyncError): PayBarcodeErrorObj {
            val errorDetails = error.parameters[DETAILS] as String?
            val alternativeActionsDetail = errorDetails?.let {
                JSObject(it).getSafeObjectArrayOpt("actions", AlternativeActionsDetail.READER)?.first()
            }

            return when {
                // The button carries the action's label and URL, which onErrorAct then opens.
                error.code == ALTERNATIVE_ACTIONS && alternativeActionsDetail != null -> {
                    PayBarcodeErrorObj(
                        "${error.title ?: ""} ${error.description ?: ""}",
                        buttonLabel = alternativeActionsDetail.label,
                        actionUrl = alternativeActionsDetail.url
                    )
                }

                // System errors hide the server text behind a generic message. Without an
                // actionUrl, the button leads back to payments.
                error.type == AsyncErrorType.SYSTEM -> {
                    PayBarcodeErrorObj(
                        getString(R.string.error_default),
                        buttonLabel = getString(R.string.payment_back_to_payments)
                    )
                }

                else -> {
                    PayBarcodeErrorObj(
                        "${error.title ?: ""} ${error.description ?: ""}",
                        buttonLabel = getString(R.string.payment_back_to_payments)
                    )
                }
            }
        }

        /**
         * Only Loaded data exposes items. Loading and Failed return null even if they hold items.
         */
        fun getItem(position: Int): PaymentBarcodeObj? = when (listData) {
            is ListData.Loaded -> listData.items.getOrNull(position)
            else -> null
        }

        /**
         * The barcode info and the pager's arrow buttons are shown only for non-empty Loaded data,
         * and the arrows only when there are at least two barcodes. Share and receipt are only
         * ever hidden here.
         */
        fun setData(data: ListData<PaymentBarcodeObj>) {
            listData = data

            if (listData is ListData.Loading || listData is ListData.Failed || listData.items.isEmpty()) {
                binding?.barcodeInfo?.visibility = View.GONE
                binding?.barcodeButton?.visibility = View.GONE
                binding?.share?.visibility = View.GONE
                binding?.receipt?.visibility = View.GONE
            } else {
                binding?.barcodeInfo?.visibility = View.VISIBLE
                val itemsSize = listData.items.size
                binding?.barcodeButton?.visibility = if (itemsSize > 1) View.VISIBLE else View.GONE
            }

            // Everything is refreshed, because a state change can change both the page count and
            // the layout of page 0.
            notifyDataSetChanged()
        }
    }

    /**
     * Shows Loading, schedules the fetch after delayMillis and subscribes to the push event at
     * once, so a push during the delay is also handled. Does nothing when args is null.
     */
    private fun sendAction(delayMillis: Long) {
        args?.let { args ->
            val barcodeUrl = args.barcodeUrl
            viewPagerAdapter.setData(ListData.Loading(emptyList()))

            requestMatrix = actor.executeAfter(delayMillis) {
                actor.async {
                    try {
                        val matrixData = PaymentMatrixCodeAction.call(barcodeUrl).awaitAsync()
                        // Keeps the fetched data in args, so a recreated dialog renders it without
                        // fetching again.
                        this@PaymentBarcodeDialog.args = this@PaymentBarcodeDialog.args?.copy(matrixData = matrixData)
                        prepareBarcodeImage(matrixData)
                    } catch (e: AsyncException) {
                        Log(this).error(e)
                        processError(e.error)
                    } finally {
                        // Runs on both success and failure, so the push subscription never
                        // outlives the fetch.
                        unSubscribeMatrixEvent()
                    }
                }
            }

            subscribeToMatrixEvent()
        }
    }

    /**
     * Unsubscribes first so that later pushes do not render again. It then generates each bitmap
     * in turn, and the first failure throws before any data is set. For example, 2 barcodes give
     * positions 0 and 1, each with size 2. Null barcodes give an empty Loaded list, which shows as
     * a single page.
     */
    private suspend fun prepareBarcodeImage(data: PaymentMatrixData) {
        unSubscribeMatrixEvent()

        MatrixCodeLogger.log(
            PaymentMatrixCodeShowEvent(
                paymentName = args?.title ?: data.serviceName,
                paymentStatus = "Completed",
                analyticsData = args?.matrixData?.analyticsData
            )
        )

        val barcodeObjs = data.barcodes?.mapIndexed { index, it ->
            PaymentBarcodeObj(
                bitmap = matrixCodeGenerate(data.type, it).awaitAsync(),
                barcode = it,
                size = (data.barcodes?.size ?: 0),
                currentPosition = index
            )
        }

        viewPagerAdapter.setData(ListData.Loaded<PaymentBarcodeObj>(barcodeObjs ?: listOf()))
        // Binds the first barcode at once, because the page callback reports only later
        // selections.
        viewPagerAdapter.getItem(0)?.let {
            setTicketInfo(it)
        }
    }

    // endregion

    override fun onDestroyView() {
        // Resets the brightness raised in onCreateDialog by passing -1f.
        baseActivity?.window?.setScreenBrightness(-1f)
        if (args?.verifyFlagSecure == true) {
            baseActivity?.verifyFlagSecure()
        }

        // Stops the push subscription and any pending fetch, so no result arrives after the view
        // is gone.
        unSubscribeMatrixEvent()
        requestMatrix?.cancel()
        super.onDestroyView()
    }

    /**
     * Opens the action URL from an alternative-action error. Without a URL, it returns to the
     * payments module.
     */
    override fun onErrorAct(actionUrl: String?) {
        if (actionUrl != null) {
            navigationUnit.manager.forUrl(UrlWrap.wrap(actionUrl))?.launch(actor, true)
        } else {
            PaymentsModule.start(actor)
        }
    }
}
