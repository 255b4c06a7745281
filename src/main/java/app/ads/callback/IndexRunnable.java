/*
 * Runs on demand to report progress, passing the owning job's request and the stored index to that
 * job's listener through onProgress.
 */
package app.ads.callback;

public final class IndexRunnable implements Runnable {
    public final DownloadJob owner;
    public final int index;
    
    public IndexRunnable(DownloadJob owner, int index) {
        this.owner = owner;
        this.index = index;
    }
    
    @Override
    public final void run() {
        DownloadJob owner = this.owner;
        int index = this.index;
        owner.listener.onProgress(owner.request, index);
    }
}
