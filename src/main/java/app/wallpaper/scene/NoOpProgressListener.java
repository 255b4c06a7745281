package app.wallpaper.scene;

import f.e.a.g.g.e;

/** An empty implementation of a {@link f.e.a.g.g.e} which does nothing. */
public final class NoOpProgressListener implements e {
  /**
   * Shared stateless instance; reuse it rather than creating new ones.
   */
  public static final NoOpProgressListener INSTANCE = new NoOpProgressListener();
}
