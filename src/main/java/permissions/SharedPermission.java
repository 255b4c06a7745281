/*
 * Contract for requesting a permission asynchronously and for reading or setting its shared flag.
 */
package permissions;

import kotlin.coroutines.Continuation;

public interface SharedPermission {
    Object requestPermission(Continuation<? super Boolean> continuation);

    void setShared(boolean shared) throws Exception;

    boolean isShared();
}
