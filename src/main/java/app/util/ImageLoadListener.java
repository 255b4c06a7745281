/*
 * Resumes a stored continuation when the data-source callback e is invoked, letting the suspended
 * caller continue without any image value.
 */
package app.util;

import com.w3d.core.models.LWPModel;

import f.h.i0.h.a;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class ImageLoadListener extends f.h.n0.f.c {
   public final p.u.d continuation;
   public final WallpaperThumbnailRenderer thumbnailRenderer;

   public ImageLoadListener(p.u.d continuation, WallpaperThumbnailRenderer thumbnailRenderer, LWPModel model) {
      this.continuation = continuation;
      this.thumbnailRenderer = thumbnailRenderer;
   }

   @Override
   public void e(@NotNull com.facebook.datasource.e<a<f.h.n0.j.b>> dataSource) {
      Intrinsics.checkNotNullParameter(dataSource, "dataSource");
      // Null is passed as the result, whatever the data source holds.
      continuation.resumeWith((Object)null);
   }
}
