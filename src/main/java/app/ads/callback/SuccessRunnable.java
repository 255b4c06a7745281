/*
 * Runs on demand to report completion, passing the owning job's request to its listener's
 * onSuccess.
 */
package app.ads.callback;

public final class SuccessRunnable implements Runnable {
    public final DownloadJob owner;
    
    public SuccessRunnable(DownloadJob owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        DownloadJob owner = this.owner;
        owner.listener.onSuccess(owner.request);
    }
}
