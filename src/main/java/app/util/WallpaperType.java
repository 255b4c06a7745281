package app.util;

public enum WallpaperType {
   ALL(0),
   ONLY_4D(1),
   ONLY_3D(2);

   public final int code;

   private WallpaperType(int code) {
      this.code = code;
   }
}
