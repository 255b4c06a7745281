package app.wallpaper.scene;

import f.e.a.g.b;

/** An empty implementation of a {@link b} which does nothing. */
public final class NoOpLoadListener implements b {
  /**
   * Shared stateless instance; reuse it rather than creating new ones.
   */
  public static final NoOpLoadListener INSTANCE = new NoOpLoadListener();
}
