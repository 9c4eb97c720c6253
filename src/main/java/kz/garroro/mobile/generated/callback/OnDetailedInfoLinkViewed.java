package kz.garroro.mobile.generated.callback;

/**
 * The payments detailed-info link-viewed listener that the bindings create for an
 * app:onDetailedInfoLinkViewed lambda: it hands the link to the binding with the source id of the lambda.
 */
public final class OnDetailedInfoLinkViewed implements kz.garroro.mobile.modules.payments.process.view.OnDetailedInfoLinkViewed {
    final Listener mListener;
    final int mSourceId;

    public OnDetailedInfoLinkViewed(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onLinkViewed(java.lang.String callbackArg_0) {
        mListener._internalCallbackOnLinkViewed(mSourceId, callbackArg_0);
    }

    public interface Listener {
        void _internalCallbackOnLinkViewed(int sourceId, java.lang.String callbackArg_0);
    }
}
