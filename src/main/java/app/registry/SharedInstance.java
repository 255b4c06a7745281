package app.registry;

import v7.f_2;

public abstract class SharedInstance {
  /**
   * Synchronized on the class, so concurrent callers look up the instance one at a time.
   */
  public static synchronized SharedInstance getInstance() {
    Object instance = f_2.c().b(SharedInstance.class);
    return (SharedInstance) instance;
  }
}
