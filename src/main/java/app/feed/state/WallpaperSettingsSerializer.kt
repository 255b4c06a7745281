/*
 * Converts WallpaperSettings to and from a structured format with nine indexed fields: indices 0
 * to 4 are booleans, 5 and 6 are ints, and 7 and 8 are lists. The descriptor registers the field
 * names in index order. a() supplies one serializer per index in that same order. b() accepts
 * fields in whatever order they arrive and records each one in a bit mask, while d() writes a
 * field only when d0 returns true or the value differs from a fixed per-field value. The indices
 * in these four places must stay in step whenever a field is added or moved.
 */
package app.feed.state

import Td.E_2
import Td.L_2
import Td.f0_2
import Td.h0_2

object WallpaperSettingsSerializer : E_2<WallpaperSettings> {
    /**
     * Built once with the count 9, which must equal the number of k registrations below; the
     * registration order fixes each name's index, so disableScroll is 0 and previewWallpaper is 8.
     */
    val descriptor: h0_2 =
        h0_2(
            "com.parallax.data.settings.wallpaper.WallpaperSettingsRepository.Items",
            this,
            9,
        ).apply {
            k("disableScroll", true)
            k("zoomOnUnlock", true)
            k("zoomAnimation", true)
            k("doubleTapToChange", true)
            k("autoChange", true)
            k("autoChangeInterval", true)
            k("parallaxEffect", true)
            k("selectedWallpaper", true)
            k("previewWallpaper", true)
        }

    /**
     * Returns nine entries whose positions match the descriptor indices: the first five repeat
     * Td.g.a, positions 5 and 6 repeat L_2.a, and entries 7 and 8 come from the matching
     * WallpaperSettings.childSerializers slots passed through P4.d_2.Y.
     */
    override fun a(): Array<Pd.a_2<*>> {
        val wallpaperSettingsChildSerializers = WallpaperSettings.childSerializers
        val selectedWallpaperSerializer = P4.d_2.Y(wallpaperSettingsChildSerializers[7])
        val previewWallpaperSerializer = P4.d_2.Y(wallpaperSettingsChildSerializers[8])
        return arrayOf(
            Td.g.a,
            Td.g.a,
            Td.g.a,
            Td.g.a,
            Td.g.a,
            L_2.a,
            L_2.a,
            selectedWallpaperSerializer,
            previewWallpaperSerializer,
        )
    }

    /**
     * Calls w repeatedly until it yields -1, stores each indexed field in a local, and sets bit (1
     * shl index) in seenMask for each field read; any index outside 0..8 throws Pd.l_2 carrying
     * that index.
     */
    override fun b(decoder: Sd.b_2): WallpaperSettings {
        val descriptor = descriptor
        val beginStructure = decoder.g(descriptor)
        val wallpaperSettingsChildSerializers = WallpaperSettings.childSerializers
        var previewWallpaper: List<*>? = null
        var selectedWallpaper: List<*>? = null
        // Bit n is set once field n has been read; for input holding only autoChangeInterval and
        // previewWallpaper, the mask ends as 32 or 256 = 288.
        var seenMask = 0
        // These placeholders differ from the values d() omits (disableScroll is skipped when true,
        // yet starts here as false), so the mask handed to the constructor is what separates read
        // fields from unread ones.
        var disableScroll = false
        var zoomOnUnlock = false
        var zoomAnimation = false
        var doubleTapToChange = false
        var autoChange = false
        var autoChangeInterval = 0
        var parallaxEffect = 0

        var loop = true
        while (loop) {
            when (val decodeElementIndex = beginStructure.w(descriptor)) {
                -1 -> {
                    loop = false
                }
                0 -> {
                    disableScroll = beginStructure.C(descriptor, 0)
                    seenMask = seenMask or 1
                }
                1 -> {
                    zoomOnUnlock = beginStructure.C(descriptor, 1)
                    seenMask = seenMask or 2
                }
                2 -> {
                    zoomAnimation = beginStructure.C(descriptor, 2)
                    seenMask = seenMask or 4
                }
                3 -> {
                    doubleTapToChange = beginStructure.C(descriptor, 3)
                    seenMask = seenMask or 8
                }
                4 -> {
                    autoChange = beginStructure.C(descriptor, 4)
                    seenMask = seenMask or 16
                }
                5 -> {
                    autoChangeInterval = beginStructure.b(descriptor, 5)
                    seenMask = seenMask or 32
                }
                6 -> {
                    parallaxEffect = beginStructure.b(descriptor, 6)
                    seenMask = seenMask or 64
                }
                // The current local is passed into j, so a repeated index 7 hands the earlier list
                // back in rather than starting again from null.
                7 -> {
                    selectedWallpaper = beginStructure.j(
                        descriptor,
                        7,
                        wallpaperSettingsChildSerializers[7],
                        selectedWallpaper,
                    ) as List<*>?
                    seenMask = seenMask or 128
                }
                8 -> {
                    previewWallpaper = beginStructure.j(
                        descriptor,
                        8,
                        wallpaperSettingsChildSerializers[8],
                        previewWallpaper,
                    ) as List<*>?
                    seenMask = seenMask or 256
                }
                else -> throw Pd.l_2(decodeElementIndex)
            }
        }
        // Runs once, only after -1 has ended the loop and before the object is built.
        beginStructure.A(descriptor)
        // The mask goes first, followed by the nine fields in index order.
        return WallpaperSettings(
            seenMask,
            disableScroll,
            zoomOnUnlock,
            zoomAnimation,
            doubleTapToChange,
            autoChange,
            autoChangeInterval,
            parallaxEffect,
            selectedWallpaper,
            previewWallpaper,
        )
    }

    override fun c(): Array<Pd.a_2<*>> {
        return f0_2.b
    }

    /**
     * Writes each field when d0(descriptor) returns true, and otherwise only when it differs from
     * a fixed value: disableScroll, zoomOnUnlock and doubleTapToChange are skipped when true,
     * zoomAnimation and autoChange when false, autoChangeInterval when 86400000, parallaxEffect
     * when 100, and both lists when null.
     */
    override fun d(
        encoder: P4.d_2,
        value: WallpaperSettings,
    ) {
        val descriptor = descriptor
        val beginStructure = encoder.o(descriptor)
        if (beginStructure.d0(descriptor) || !value.disableScroll) {
            beginStructure.v(descriptor, 0, value.disableScroll)
        }
        if (beginStructure.d0(descriptor) || !value.zoomOnUnlock) {
            beginStructure.v(descriptor, 1, value.zoomOnUnlock)
        }
        if (beginStructure.d0(descriptor) || value.zoomAnimation) {
            beginStructure.v(descriptor, 2, value.zoomAnimation)
        }
        if (beginStructure.d0(descriptor) || !value.doubleTapToChange) {
            beginStructure.v(descriptor, 3, value.doubleTapToChange)
        }
        if (beginStructure.d0(descriptor) || value.autoChange) {
            beginStructure.v(descriptor, 4, value.autoChange)
        }
        // G takes the index first and the descriptor last, unlike v and K, which take the
        // descriptor first.
        if (beginStructure.d0(descriptor) || value.autoChangeInterval != 86400000) {
            beginStructure.G(5, value.autoChangeInterval, descriptor)
        }
        if (beginStructure.d0(descriptor) || value.parallaxEffect != 100) {
            beginStructure.G(6, value.parallaxEffect, descriptor)
        }
        // Slots 7 and 8 here are the same ones a() wraps and b() reads with, so each list field is
        // encoded and decoded through one child serializer.
        val wallpaperSettingsChildSerializers = WallpaperSettings.childSerializers
        if (beginStructure.d0(descriptor) || value.selectedWallpaper != null) {
            beginStructure.K(
                descriptor,
                7,
                wallpaperSettingsChildSerializers[7],
                value.selectedWallpaper,
            )
        }
        if (beginStructure.d0(descriptor) || value.previewWallpaper != null) {
            beginStructure.K(
                descriptor,
                8,
                wallpaperSettingsChildSerializers[8],
                value.previewWallpaper,
            )
        }
        // Runs once, after all nine checks.
        beginStructure.R(descriptor)
    }

    /**
     * Returns the same descriptor instance that b() and d() pass to every structure call.
     */
    override fun e(): Rd.g {
        return descriptor
    }
}
