package kz.garroro.mobile.generated.callback;

/**
 * The messenger's link listener that the bindings create for an app:onUrlClick lambda: it hands
 * the link to the binding with the source id of the lambda.
 */
public final class OnUrlClickListener implements kz.garroro.mobile.modules.messenger.views.listeners.OnUrlClickListener {
    final Listener mListener;
    final int mSourceId;

    public OnUrlClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onUrlClick(java.lang.String callbackArg_0) {
        mListener._internalCallbackOnUrlClick(mSourceId, callbackArg_0);
    }

    public interface Listener {
        void _internalCallbackOnUrlClick(int sourceId, java.lang.String callbackArg_0);
    }
}
