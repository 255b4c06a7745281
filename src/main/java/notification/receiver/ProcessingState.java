/*
 * Collects three flags about one received bundle, set one by one through the setters, and folds
 * them into a single processed answer.
 */
package notification.receiver;

public final class ProcessingState {
    private boolean isDeniedByLifecycleCallback;
    private boolean isOneSignalPayload;
    private boolean isWorkManagerProcessing;

    public final boolean isProcessed() {
        // True unless the payload is a OneSignal one that was neither denied nor handed to
        // WorkManager; a fresh instance, with all flags false, counts as processed.
        return !this.isOneSignalPayload || this.isDeniedByLifecycleCallback || this.isWorkManagerProcessing;
    }

    public final boolean isWorkManagerProcessing() {
        return this.isWorkManagerProcessing;
    }

    public final void setDeniedByLifecycleCallback(boolean isDeniedByLifecycleCallback) {
        this.isDeniedByLifecycleCallback = isDeniedByLifecycleCallback;
    }

    public final void setOneSignalPayload(boolean isOneSignalPayload) {
        this.isOneSignalPayload = isOneSignalPayload;
    }

    public final void setWorkManagerProcessing(boolean isWorkManagerProcessing) {
        this.isWorkManagerProcessing = isWorkManagerProcessing;
    }
}
