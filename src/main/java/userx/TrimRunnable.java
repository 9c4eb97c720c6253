/*
 * Deferred task posted by the memory-trim callback; when it runs, it asks the core to upload
 * initial data for the stored application.
 */
package userx;

class TrimRunnable implements java.lang.Runnable {
    final MemoryTrimCallbacks callbacks;

    TrimRunnable(MemoryTrimCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void run() {
        callbacks.core.uploadInitialData(callbacks.application);
    }
}
