package kz.garroro.mobile.generated.callback;

/**
 * The messenger's item-click listener that the bindings create for an app:onMessageItemClick
 * lambda: it hands the link and its product data to the binding with the source id of the lambda.
 */
public final class OnMessageItemClickListener implements kz.garroro.mobile.modules.messenger.views.listeners.OnMessageItemClickListener {
    final Listener mListener;
    final int mSourceId;

    public OnMessageItemClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onItemUrlClick(java.lang.String callbackArg_0, kz.garroro.mobile.modules.messenger.analytics.model.ProductAnalyticsData callbackArg_1) {
        mListener._internalCallbackOnItemUrlClick(mSourceId, callbackArg_0, callbackArg_1);
    }

    public interface Listener {
        void _internalCallbackOnItemUrlClick(int sourceId, java.lang.String callbackArg_0, kz.garroro.mobile.modules.messenger.analytics.model.ProductAnalyticsData callbackArg_1);
    }
}
