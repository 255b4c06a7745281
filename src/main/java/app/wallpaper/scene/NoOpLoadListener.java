package app.wallpaper.scene;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetErrorListener;

/** An empty implementation of a {@link AssetErrorListener} which does nothing. */
public final class NoOpLoadListener implements AssetErrorListener {
  /**
   * Shared stateless instance; reuse it rather than creating new ones.
   */
  public static final NoOpLoadListener INSTANCE = new NoOpLoadListener();

  @Override
  public void error(AssetDescriptor asset, Throwable throwable) {
  }
}
