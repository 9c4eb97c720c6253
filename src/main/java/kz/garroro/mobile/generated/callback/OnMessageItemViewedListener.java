package kz.garroro.mobile.generated.callback;

/**
 * The messenger's item-view listener that the bindings create for an app:onMessageItemViewed
 * lambda: it hands the product data to the binding with the source id of the lambda.
 */
public final class OnMessageItemViewedListener implements kz.garroro.mobile.modules.messenger.views.listeners.OnMessageItemViewedListener {
    final Listener mListener;
    final int mSourceId;

    public OnMessageItemViewedListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onItemViewed(kz.garroro.mobile.modules.messenger.analytics.model.ProductAnalyticsData callbackArg_0) {
        mListener._internalCallbackOnItemViewed(mSourceId, callbackArg_0);
    }

    public interface Listener {
        void _internalCallbackOnItemViewed(int sourceId, kz.garroro.mobile.modules.messenger.analytics.model.ProductAnalyticsData callbackArg_0);
    }
}
