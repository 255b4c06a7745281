package app.wallpaper.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;

/**
 * A {@link FileHandleResolver} that adds nothing to a name: the renderer's asset paths are
 * absolute (a layer's local folder), so each resolves as an absolute file.
 */
public final class NoOpProgressListener implements FileHandleResolver {
  /**
   * Shared stateless instance; reuse it rather than creating new ones.
   */
  public static final NoOpProgressListener INSTANCE = new NoOpProgressListener();

  @Override
  public FileHandle resolve(String fileName) {
    return Gdx.files.absolute(fileName);
  }
}
