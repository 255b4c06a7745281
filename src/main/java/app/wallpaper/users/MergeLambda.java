package app.wallpaper.users;

import java.util.ArrayList;

import java.util.Collection;

import wallpaper.LoadState;

import wallpaper.WallpaperState;

/**
 * Combines fetched and cached states into LayerContent holding only the items filterVisible keeps
 * for the mode.
 */
public final class MergeLambda extends md.i_2 implements ud.f_2 {
    public WallpaperState left;
    public WallpaperState right;
    public final LayerVisibilityManager owner;
    public final LayerMode mode;
    public MergeLambda(LayerVisibilityManager store, LayerMode mode, kd.e_2 continuation) {
        super(3, continuation); this.owner = store; this.mode = mode;
    }
    @Override
    public final Object e(Object a, Object b, Object c) {
        // A fresh instance per call keeps each combine's inputs separate.
        MergeLambda lambda = new MergeLambda(owner, mode, (kd.e_2) c);
        lambda.left = (WallpaperState) a; lambda.right = (WallpaperState) b;
        return lambda.invokeSuspend(fd.C_2.a);
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        fd.a_2.f(obj);
        WallpaperState fetched = left;
        WallpaperState cached = right;
        // Same rule as StatusMergeLambda: IDLE only if both idle, LOADING if either loads,
        // otherwise fetched's state.
        LoadState mergedState = (fetched.state == LoadState.IDLE && cached.state == LoadState.IDLE)
                ? LoadState.IDLE
                : (fetched.state == LoadState.LOADING || cached.state == LoadState.LOADING)
                        ? LoadState.LOADING : fetched.state;
        ArrayList all = gd.l_2.D0((Collection) fetched.items, (Iterable) cached.items);
        LayerMode layerMode = mode;
        // Filtering runs after merging, so items from both sources pass through the same check.
        ArrayList filtered = LayerVisibilityManager.filterVisible(owner, all, layerMode);
        return new LayerContent(filtered, mergedState);
    } }
