package com.in.w3d.ui.activity;

import android.content.Intent;

import com.in.w3d.services.UploadService;

/**
 * Runs a share-button click of ShareWallpaperActivity once the keyboard is hidden: the button
 * becomes the share target. A wallpaper posted already is shared at once; otherwise it is posted
 * privately first, with the status dialog showing the upload, and the activity's receiver shares it
 * when the upload reports 100.
 */
final class ShareTargetRunnable implements Runnable {
    private final ShareWallpaperActivity activity;
    private final int targetId;

    ShareTargetRunnable(ShareWallpaperActivity activity, int targetId) {
        this.activity = activity;
        this.targetId = targetId;
    }

    @Override
    public void run() {
        activity.shareTargetId = targetId;
        if (activity.posted) {
            activity.shareWallpaper(ShareWallpaperActivity.createShareImageFromPath(activity, activity.wallpaper.getThumb()));
            return;
        }
        if (activity.isFinishing() || activity.getSupportFragmentManager().isStateSaved()) {
            return;
        }
        activity.progressDialog.show(activity.getSupportFragmentManager(), "status");
        Intent uploadIntent = new Intent(activity, UploadService.class);
        uploadIntent.putExtra("lwp_model", activity.wallpaper);
        uploadIntent.putExtra("isPrivate", true);
        uploadIntent.putExtra("compress", true);
        activity.startService(uploadIntent);
    }
}
