/*
 * Runs on demand to pass the owning job's request, the stored error code and the stored message to
 * that job's listener through onError.
 */
package app.ads.callback;

public final class ErrorRunnable implements Runnable {
    public final DownloadJob owner;
    public final int code;
    public final String message;
    
    public ErrorRunnable(DownloadJob owner, int code, String message) {
        this.owner = owner;
        this.code = code;
        this.message = message;
    }
    
    @Override
    public final void run() {
        DownloadJob owner = this.owner;
        int code = this.code;
        String message = this.message;
        owner.listener.onError(owner.request, code, message);
    }
}
