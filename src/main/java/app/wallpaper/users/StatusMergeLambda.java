package app.wallpaper.users;

import app.wallpaper.model.WallpaperModel;

import java.util.ArrayList;

import java.util.Collection;

import wallpaper.LoadState;

import wallpaper.WallpaperState;

/**
 * Three-argument combine block; mode 0 builds WallpaperContent, and any other mode builds an IDLE
 * WallpaperState from both inputs.
 */
public final class StatusMergeLambda extends md.i_2 implements ud.f_2 {
    public WallpaperState left;
    public WallpaperState right;
    public final int mode;
    public StatusMergeLambda(int arity, int mode, kd.e_2 continuation) { super(arity, continuation); this.mode = mode; }
    @Override
    public final Object e(Object a, Object b, Object c) {
        WallpaperState first = (WallpaperState) a;
        WallpaperState second = (WallpaperState) b;
        kd.e_2 continuation = (kd.e_2) c;
        switch (mode) {
        case 0: {
            // A fresh instance per call keeps each combine's left and right inputs separate.
            StatusMergeLambda lambda = new StatusMergeLambda(3, 0, continuation);
            lambda.left = first; lambda.right = second;
            return lambda.invokeSuspend(fd.C_2.a);
        }
        default: {
            StatusMergeLambda lambda = new StatusMergeLambda(3, 1, continuation);
            lambda.left = first; lambda.right = second;
            return lambda.invokeSuspend(fd.C_2.a);
        }
        }
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        switch (mode) {
        case 0: {
            fd.a_2.f(obj);
            WallpaperState repo = left;
            WallpaperState fetched = right;
            // IDLE only when both are idle, LOADING if either loads, otherwise fetched's state;
            // repo in another state plus fetched IDLE gives IDLE.
            LoadState mergedState = (repo.state == LoadState.IDLE && fetched.state == LoadState.IDLE)
                    ? LoadState.IDLE
                    : (repo.state == LoadState.LOADING || fetched.state == LoadState.LOADING)
                            ? LoadState.LOADING : fetched.state;
            ArrayList category = new ArrayList<>();
            // Only WallpaperModel entries are kept, and any other item type is dropped without
            // notice.
            for (Object item : (Iterable) fetched.items) {
                if (item instanceof WallpaperModel) category.add(item);
            }
            return new WallpaperContent(category, repo.items, mergedState);
        }
        default: {
            fd.a_2.f(obj);
            WallpaperState fetched = left;
            WallpaperState cached = right;
            // The result is always IDLE, whatever state either input carried.
            return new WallpaperState(gd.l_2.D0((Collection) fetched.items, (Iterable) cached.items), LoadState.IDLE);
        }
        } } }
