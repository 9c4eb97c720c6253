package kz.garroro.mobile.generated.callback;

/**
 * The payments detailed-info link-clicked listener that the bindings create for an
 * app:onDetailedInfoLinkClicked lambda: it hands the link to the binding with the source id of the lambda.
 */
public final class OnDetailedInfoLinkClicked implements kz.garroro.mobile.modules.payments.process.view.OnDetailedInfoLinkClicked {
    final Listener mListener;
    final int mSourceId;

    public OnDetailedInfoLinkClicked(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onLinkClicked(java.lang.String callbackArg_0) {
        mListener._internalCallbackOnLinkClicked(mSourceId, callbackArg_0);
    }

    public interface Listener {
        void _internalCallbackOnLinkClicked(int sourceId, java.lang.String callbackArg_0);
    }
}
