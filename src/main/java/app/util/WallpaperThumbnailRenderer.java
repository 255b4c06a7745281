/*
 * Stamps branding onto a wallpaper thumbnail and saves it. The source bitmap is copied into a
 * mutable ARGB_8888 bitmap, and two resource strings are drawn centred near the bottom. A logo
 * goes in the top-right corner with two text lines to its left. The result is written to a file
 * whose path is returned, and all sizes scale with the bitmap width.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;

import app.storage.WallpaperCache;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class WallpaperThumbnailRenderer {
   @NotNull
   public final Context appContext;
   public final WallpaperCache storageManager;

   public WallpaperThumbnailRenderer(@NotNull Context context, @NotNull WallpaperCache wallpaperStorageManager) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(wallpaperStorageManager, "wallpaperStorageManager");
      this.appContext = context;
      this.storageManager = wallpaperStorageManager;
   }

   public final String renderThumbnail(Bitmap source) {
      String path;
      // A null source returns an empty path and writes no file.
      if (source == null) {
         path = "";
      } else {
         Bitmap editedThumb = source.copy(Bitmap.Config.ARGB_8888, true);
         Canvas canvas = new Canvas(editedThumb);
         // The source is recycled as soon as it is copied, so the caller must not use the bitmap
         // it passed in after this call.
         source.recycle();
         Intrinsics.checkNotNullExpressionValue(editedThumb, "editedThumb");
         // Sizes are scaled relative to an 820px wide reference
         float scale = (float)editedThumb.getWidth() / 820.0F;
         Paint paint = new Paint(1);
         paint.setColor(-1);
         paint.setShadowLayer(1.0F, 1.0F, 1.0F, -12303292);
         paint.setTextAlign(Paint.Align.CENTER);
         float textSize = 30.0F * scale;
         paint.setTextSize(textSize);
         canvas.drawText(this.appContext.getString(2131886811), (float)editedThumb.getWidth() / 2.0F, (float)editedThumb.getHeight() - 60.0F * scale, paint);
         canvas.drawText(this.appContext.getString(2131886815), (float)editedThumb.getWidth() / 2.0F, (float)editedThumb.getHeight() - textSize, paint);
         Bitmap logo = BitmapFactory.decodeResource(this.appContext.getResources(), 2131231053);
         Intrinsics.checkNotNullExpressionValue(logo, "logo");
         float logoSize = (float)logo.getWidth() * scale;
         float margin = 10.0F * scale;
         float logoLeft = (float)canvas.getWidth() - logoSize - margin;
         // The logo is drawn into a square whose side is logoSize, taken from its width only, so a
         // non-square logo is stretched to fit.
         RectF dest = new RectF(logoLeft, margin, logoLeft + logoSize, logoSize + margin);
         canvas.drawBitmap(logo, new Rect(0, 0, logo.getWidth(), logo.getHeight()), dest, (Paint)null);
         paint.setTextAlign(Paint.Align.LEFT);
         canvas.drawText("3D WALLPAPER", logoLeft - paint.measureText("3D WALLPAPER"), scale * 80.0F, paint);
         paint.setTextSize(scale * 25.0F);
         canvas.drawText(this.appContext.getString(2131886272), logoLeft - paint.measureText(this.appContext.getString(2131886272)), 50.0F * scale, paint);
         Uri uri = Uri.fromFile(AppUtils.INSTANCE.saveBitmapToFile(editedThumb));
         Intrinsics.checkNotNullExpressionValue(uri, "Uri.fromFile(path)");
         path = uri.getPath();
      }

      return path;
   }
}
