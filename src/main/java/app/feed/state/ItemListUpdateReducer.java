package app.feed.state;

import java.util.List;

/**
 * Replaces only the list in the eighth field of the settings. Every other field keeps its value.
 */
public final class ItemListUpdateReducer extends md.i_2 implements ud.e_2 {
    public final List previewWallpaper;
    public Object settings;

    public ItemListUpdateReducer(List list, kd.e_2 continuation) {
        super(2, continuation);
        this.previewWallpaper = list;
    }

    @Override
    public final kd.e_2 create(Object continuation, kd.e_2 obj) {
        ItemListUpdateReducer itemListUpdateReducer = new ItemListUpdateReducer(this.previewWallpaper, obj);
        // The state goes on the fresh instance, so this instance can be reused.
        itemListUpdateReducer.settings = continuation;
        return itemListUpdateReducer;
    }

    @Override
    public final Object invoke(Object continuation, Object continuation2) {
        ItemListUpdateReducer itemListUpdateReducer = (ItemListUpdateReducer) create((WallpaperSettings) continuation, (kd.e_2) continuation2);
        return itemListUpdateReducer.invokeSuspend(fd.C_2.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        fd.a_2.f($result);
        // Mask 383 is 0b101111111. Only bit 7 is clear, so previewWallpaper lands in the eighth
        // field and the other arguments are ignored.
        return WallpaperSettings.copy$default((WallpaperSettings) this.settings, false, false, false, false, false, 0, 0, this.previewWallpaper, null, 383);
    }
}
