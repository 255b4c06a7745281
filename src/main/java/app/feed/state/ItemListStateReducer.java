package app.feed.state;

import java.util.List;

/**
 * Replaces only the list in the last field of the settings. Every other field keeps its value.
 */
public final class ItemListStateReducer extends md.i_2 implements ud.e_2 {
    public final List childSerializers;
    public Object settings;

    public ItemListStateReducer(List list, kd.e_2 continuation) {
        super(2, continuation);
        this.childSerializers = list;
    }

    @Override
    public final kd.e_2 create(Object continuation, kd.e_2 obj) {
        ItemListStateReducer itemListStateReducer = new ItemListStateReducer(this.childSerializers, obj);
        // The state goes on the fresh instance, so this instance can be reused.
        itemListStateReducer.settings = continuation;
        return itemListStateReducer;
    }

    @Override
    public final Object invoke(Object continuation, Object continuation2) {
        ItemListStateReducer itemListStateReducer = (ItemListStateReducer) create((WallpaperSettings) continuation, (kd.e_2) continuation2);
        return itemListStateReducer.invokeSuspend(fd.C_2.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        fd.a_2.f($result);
        // Mask 255 is 0b011111111. Only bit 8 is clear, so the ninth field takes childSerializers
        // and the other arguments are ignored.
        return WallpaperSettings.copy$default((WallpaperSettings) this.settings, false, false, false, false, false, 0, 0, null, this.childSerializers, 255);
    }
}
