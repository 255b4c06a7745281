/*
 * Looks up the SharedInstance component registered with the default FirebaseApp, under a
 * class-wide lock.
 */
package app.registry;

import com.google.firebase.FirebaseApp;

public abstract class SharedInstance {
  public static synchronized SharedInstance getInstance() {
    Object instance = FirebaseApp.getInstance().get(SharedInstance.class);
    return (SharedInstance) instance;
  }
}
