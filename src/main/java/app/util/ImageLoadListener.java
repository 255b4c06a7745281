/*
 * Resumes a stored continuation when the data source fails (onFailureImpl), letting the suspended
 * caller continue without any image value.
 */
package app.util;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.w3d.core.models.LWPModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class ImageLoadListener extends BaseBitmapDataSubscriber {
   public final Continuation<? super String> continuation;
   public final WallpaperThumbnailRenderer thumbnailRenderer;

   public ImageLoadListener(Continuation<? super String> continuation, WallpaperThumbnailRenderer thumbnailRenderer, LWPModel model) {
      this.continuation = continuation;
      this.thumbnailRenderer = thumbnailRenderer;
   }

   /**
    * The loaded thumbnail goes through the renderer, and the caller resumes with the rendered
    * file's path.
    */
   @Override
   public void onNewResultImpl(@Nullable Bitmap bitmap) {
      continuation.resumeWith(bitmap == null ? null : thumbnailRenderer.renderThumbnail(bitmap));
   }

   @Override
   public void onFailureImpl(@NotNull DataSource<CloseableReference<CloseableImage>> dataSource) {
      Intrinsics.checkNotNullParameter(dataSource, "dataSource");
      // Null is passed as the result, whatever the data source holds.
      continuation.resumeWith((Object)null);
   }
}
