/*
 * Holds one ExoPlayer set up to keep a fixed 15-second buffer, loads progressive media into it
 * with optional looping, and starts or frees it. The constructor builds the player and a data
 * source factory. loadMedia prepares a source, play starts playback once it is ready, and
 * attachView hands the player to a view. release nulls the player, and after that loadMedia and
 * play do nothing.
 */
package app.player;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.in.w3d.player.VideoPlayerView;
import com.onesignal.R;

import org.jetbrains.annotations.NotNull;

/**
 * Class responsible for the management and control of the player resources
 * <p>
 * Instances of it are used to manage playback.
 */

public final class VideoPlayer {
    /**
     * Shared by every source that loadMedia builds. It is created with the application context and
     * the app name string as user agent.
     */
    public final DefaultDataSourceFactory dataSourceFactory;
    /**
     * Null once release has run, so each method reads it into a local and checks it before use.
     */
    public SimpleExoPlayer player;

    public VideoPlayer(@NotNull Context context) {

        DefaultLoadControl.Builder builder
                = new DefaultLoadControl.Builder();
        // Each allocation is 16 * 4096 = 65536 bytes. Min and max buffer are both 15000 ms, so
        // loading aims to stay 15 seconds ahead; the two start thresholds keep the library
        // defaults.
        builder.setAllocator(new DefaultAllocator(true, 16 * 4096))
                .setBufferDurationsMs(
                        15_000,
                        15_000,
                        DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_MS,
                        DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS
                );

        player = new SimpleExoPlayer.Builder(
                context, new DefaultRenderersFactory(context.getApplicationContext()))
                .setTrackSelector(new DefaultTrackSelector()).setLoadControl(builder.createDefaultLoadControl()
        ).build();

        dataSourceFactory = new DefaultDataSourceFactory(context.getApplicationContext(), context.getString((R.string.app_name)));
    }

    /**
     * Load media from the given {@code uri} and starts preparing it.
     *
     * @param uri           The {@link Uri} to load the media from.
     */
    public final void loadMedia(@NotNull Uri uri, boolean isLooping) {

        SimpleExoPlayer tempPlayer = player;

        if (tempPlayer != null) {

            MediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory()).createMediaSource(MediaItem.fromUri(uri));
            if (isLooping) {
                mediaSource = new LoopingMediaSource(mediaSource);
            }

            // With both flags true, the position and player state are reset, so any earlier media
            // is dropped. Playback begins only once play sets playWhenReady.
            tempPlayer.prepare(mediaSource, true, true);
        }
    }

    /**
     * Clears all resources used by this Video Player.
     */
    public final void release() {

        SimpleExoPlayer tempPlayer = player;

        if (tempPlayer != null) {
            // Stopped, then released, then cleared, so the released player can't be reached
            // through this object again.
            tempPlayer.stop();
            tempPlayer.release();
            player = null;
        }
    }

    public final void attachView(@NotNull VideoPlayerView videoPlayerView) {
        // Passes the current player, which is null once release has run.
        videoPlayerView.setPlayer(player);
    }

    public final boolean play() {

        SimpleExoPlayer tempPlayer = player;

        if (tempPlayer != null) {
            tempPlayer.setPlayWhenReady(true);
        }
        // Returns true even when there is no player to start.
        return true;
    }
}
