package completion;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Listens for the end of the remote config's fetch-and-activate (kind 14, started by
 * app.remoteconfig.RemoteConfigImpl); written from that caller.
 */
public final class CompletionHandler implements OnCompleteListener<Boolean> {

    private final int kind;
    private final Object owner;

    public CompletionHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        if (!task.isSuccessful()) {
            Log.w("RemoteConfig", "Fetching the remote config failed.", task.getException());
        }
    }
}
