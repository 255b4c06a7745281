package app.batch

import R1.A0_2

class WallpaperWriter(
    val file: A0_2,
    val wallpaper: Items
) {
    fun write() {
        // The whole Items value is encoded to a string and written as UTF-8 bytes in a single
        // write call.
        file.write(
            Ud.c_2.d.b(Items.serializer(), wallpaper).toByteArray(Charsets.UTF_8)
        )
    }
}
