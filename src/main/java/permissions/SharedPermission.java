package permissions;

import kd.e_2;

/**
 * setShared declares a checked Exception, so every caller must catch or propagate it.
 */
public interface SharedPermission {
    Object requestPermission(e_2<? super Boolean> continuation);

    void setShared(boolean shared) throws Exception;

    boolean isShared();
}
