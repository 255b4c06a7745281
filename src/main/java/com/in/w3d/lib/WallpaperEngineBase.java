package com.in.w3d.lib;

import android.service.wallpaper.WallpaperService;

/**
 * WallpaperService.Engine is an inner class, which Kotlin can only extend from inside its service;
 * this base lets app.wallpaper3.WallpaperEngine extend it with the service it runs in.
 */
public abstract class WallpaperEngineBase extends WallpaperService.Engine {
    protected WallpaperEngineBase(WallpaperService service) {
        service.super();
    }
}
