package app.wallpaper.users;

import app.batch.WallpaperWorker;

/**
 * Resume point for WallpaperWorker.invoke; it keeps nothing beyond the result and label.
 */
public final class MergeContinuation extends md.c_2 {
    public Object result;
    public int label;
    public MergeContinuation(WallpaperWorker worker, kd.e_2 continuation) { super(continuation); this.owner = worker; }
    public final WallpaperWorker owner;
    @Override
    public final Object invokeSuspend(Object obj) { result = obj; label |= Integer.MIN_VALUE; return owner.invoke(null, this); } }
