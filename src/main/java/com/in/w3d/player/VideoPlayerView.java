/*
 * Plays video from a SimpleExoPlayer inside an aspect-ratio content frame, with a Fresco-loaded
 * artwork image and a shutter view layered over the video surface. The constructor inflates a
 * layout, reads styled attributes, matches the artwork scaling to the resize mode and inserts a
 * SurfaceView or TextureView as the content frame's first child. setPlayer binds a player to that
 * surface and registers the inner listener, which sizes the frame, rotates texture output, hides
 * the shutter on the first frame and shows or hides artwork as playback changes. updateArtwork
 * picks between the artwork URL and a fallback image, and is called again by setPlayer,
 * detachPlayer, setUseArtwork and setArtWorkUrl.
 */
package com.in.w3d.player;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.R;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.util.Assertions;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * A view for playing video, showing an artwork image until the first frame is rendered.
 */
@TargetApi(16)
public final class VideoPlayerView extends FrameLayout {
    /**
     * Surface types read from the styled attributes: NONE leaves videoSurfaceView null,
     * TEXTURE_VIEW creates a TextureView, and any other value creates a SurfaceView.
     */
    private static final int SURFACE_TYPE_NONE = 0;
    private static final int SURFACE_TYPE_SURFACE_VIEW = 1;
    private static final int SURFACE_TYPE_TEXTURE_VIEW = 2;

    /**
     * One listener instance for the view's lifetime, so the object removed from a player is the
     * same one that was added to it.
     */
    public final PlayerListener playerListener;
    public final SimpleDraweeView artworkView;
    public final View shutterView;
    public final AspectRatioFrameLayout contentFrame;
    /**
     * Null when the layout has no content frame or the surface type is NONE; otherwise a full-size
     * child added at index 0 of the content frame, so it draws beneath the frame's other children.
     */
    public final View videoSurfaceView;
    public final View overlayView;
    /**
     * Parsed with Uri.parse in updateArtwork; null makes updateArtwork fall back to the fixed
     * image.
     */
    public String artworkUrl;

    public SimpleExoPlayer player;

    /**
     * True only when requested and the layout has an artwork view, because updateArtwork
     * dereferences artworkView whenever this is true and a URL is set.
     */
    public boolean useArtwork;

    /**
     * Delegates with a default style attribute of 0.
     */
    public VideoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Default player layout.
        int playerLayoutId = 2131558682;
        // Defaults used when attrs is null; each TypedArray getter below also returns these when
        // its index is not set.
        boolean useArtwork = true;
        int surfaceType = SURFACE_TYPE_SURFACE_VIEW;
        int resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT;
        if (attrs != null) {
            TypedArray a =
                    context.getTheme().obtainStyledAttributes(attrs, com.in.w3d.R.styleable.VideoPlayerView, 0, 0);
            try {
                playerLayoutId = a.getResourceId(4, playerLayoutId);
                useArtwork = a.getBoolean(9, useArtwork);
                surfaceType = a.getInt(8, surfaceType);
                resizeMode = a.getInt(5, resizeMode);
            } finally {
                // Recycling in finally releases the TypedArray even if a read throws.
                a.recycle();
            }
        }

        // Inflating with this as root adds the layout's children directly to this FrameLayout,
        // which must happen before any findViewById below.
        LayoutInflater.from(context).inflate(playerLayoutId, this);

        playerListener = new PlayerListener();
        // The view itself takes focus only when no child wants it.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);

        // Artwork view.
        artworkView = findViewById(R.id.exo_artwork);
        this.useArtwork = useArtwork && artworkView != null;
        // Content frame.
        contentFrame = findViewById(R.id.exo_content_frame);

        if (contentFrame != null) {
            contentFrame.setResizeMode(resizeMode);
            // Match the artwork's scale type to the resize mode.
            if (artworkView != null) switch (resizeMode) {
                case AspectRatioFrameLayout.RESIZE_MODE_FIT: {
                    com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy = artworkView.getHierarchy();
                    ScalingUtils.ScaleType scaleType = ScalingUtils.ScaleType.FIT_CENTER;
                    hierarchy.setActualImageScaleType(scaleType);
                    break;
                }
                case AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH:
                case AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT: {
                    com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy = artworkView.getHierarchy();
                    ScalingUtils.ScaleType scaleType = ScalingUtils.ScaleType.CENTER_CROP;
                    hierarchy.setActualImageScaleType(scaleType);
                    break;
                }
                case AspectRatioFrameLayout.RESIZE_MODE_FILL: {
                    com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy = artworkView.getHierarchy();
                    ScalingUtils.ScaleType scaleType = ScalingUtils.ScaleType.FIT_XY;
                    hierarchy.setActualImageScaleType(scaleType);
                    break;
                }
                default:
                    break;
            }
        }

        // Shutter view.
        shutterView = findViewById(R.id.exo_shutter);
        // Overlay frame layout.
        overlayView = findViewById(R.id.exo_overlay);

        // Create a surface view and insert it into the content frame, if there is one.
        if (contentFrame != null && surfaceType != SURFACE_TYPE_NONE) {
            // Both dimensions MATCH_PARENT, so the surface always fills the content frame, whose
            // size follows the aspect ratio set in onVideoSizeChanged.
            ViewGroup.LayoutParams params =
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            videoSurfaceView =
                    surfaceType == SURFACE_TYPE_TEXTURE_VIEW ? new TextureView(context) : new SurfaceView(context);
            videoSurfaceView.setLayoutParams(params);
            contentFrame.addView(videoSurfaceView, 0);
        } else {
            videoSurfaceView = null;
        }
    }

    /**
     * Returns the player currently set on this view, or null if no player is set.
     */
    public SimpleExoPlayer getPlayer() {
        return player;
    }

    /**
     * Attaches the provided player to the view.
     *
     * <p>You must call this method to display the content the player produces. After you are done
     * using the player instance, remove it by calling {@code setPlayer(null)}.
     *
     * @param player The player to attach.
     */
    public void setPlayer(SimpleExoPlayer player) {
        // Passing the current player again, including null twice, is a no-op, so the listener is
        // never added twice.
        if (this.player == player) {
            return;
        }
        // The outgoing player is unhooked from the listener and the surface so it no longer
        // renders into this view or drives its state.
        if (this.player != null) {
            this.player.removeListener(playerListener);
            this.player.setVideoSurface(null);
        }
        this.player = player;
        // The shutter covers the surface again until onRenderedFirstFrame hides it, so the
        // previous player's last frame is not seen.
        if (shutterView != null) {
            shutterView.setVisibility(View.VISIBLE);
        }
        if (player != null) {
            // The setter is chosen by the surface's runtime type; with no surface nothing is
            // bound, but the listener is still added.
            if (videoSurfaceView instanceof TextureView) {
                player.setVideoTextureView((TextureView) videoSurfaceView);
            } else if (videoSurfaceView instanceof SurfaceView) {
                player.setVideoSurfaceView((SurfaceView) videoSurfaceView);
            }
            player.addListener(playerListener);
            // When the player is already set to play, artwork is reset to the fallback image and
            // hidden; the updateArtwork call right after may show it again if a URL is set and no
            // video track is selected.
            if (this.player != null && this.player.getPlayWhenReady()) {
                if (artworkView != null) {
                    artworkView.setImageResource(2131100414);
                    artworkView.setVisibility(INVISIBLE);
                }
            }
            updateArtwork();
        }
    }

    /**
     * Sets the resize mode.
     *
     * @param resizeMode The resize mode.
     */
    public void setResizeMode(int resizeMode) {
        // Throws IllegalStateException when the layout has no content frame.
        Assertions.checkState(contentFrame != null);
        contentFrame.setResizeMode(resizeMode);
    }

    /**
     * Returns whether artwork is displayed.
     */
    public boolean getUseArtwork() {
        return useArtwork;
    }

    /**
     * Returns the view onto which video is rendered. This is either a {@link SurfaceView} (default)
     * or a {@link TextureView}, depending on the surface type view attribute.
     *
     * @return Either a {@link SurfaceView} or a {@link TextureView}.
     */
    public View getVideoSurfaceView() {
        return videoSurfaceView;
    }

    /**
     * Does nothing without a player; otherwise unbinds the surface and listener and refreshes
     * artwork while player is still set, so updateArtwork checks the outgoing player's track
     * selections, then drops the player and leaves the artwork view visible whatever updateArtwork
     * chose.
     */
    public final void detachPlayer() {
        if (player == null) {
            return;
        }
        player.setVideoSurface(null);
        if (shutterView != null) {
            shutterView.setVisibility(View.VISIBLE);
        }
        player.clearVideoSurface();
        player.removeListener(playerListener);

        if (this.player != null && this.player.getPlayWhenReady()) {
            if (artworkView != null) {
                artworkView.setImageResource(2131100414);
                artworkView.setVisibility(INVISIBLE);
            }
        }
        updateArtwork();
        player = null;
        if (artworkView != null) {
            artworkView.setVisibility(VISIBLE);
        }
    }

    /**
     * Sets whether the artwork is displayed.
     *
     * @param useArtwork Whether artwork is displayed.
     */
    public void setUseArtwork(boolean useArtwork) {
        // Enabling artwork needs an artwork view; disabling is allowed either way.
        Assertions.checkState(!useArtwork || artworkView != null);
        if (this.useArtwork != useArtwork) {
            this.useArtwork = useArtwork;
            updateArtwork();
        }
    }

    /**
     * Stores the URL and refreshes immediately; null switches to the fallback image.
     */
    public void setArtWorkUrl(String artworkUrl) {
        this.artworkUrl = artworkUrl;
        updateArtwork();
    }

    @SuppressWarnings("ConstantConditions")
    public final void updateArtwork() {
        boolean isArtworkSet = false;

        // Index i selects both the renderer and its selection, so a non-null selection at a video
        // renderer means video will render; the method then returns without touching the shutter
        // or artwork.
        if (player != null) {
            TrackSelectionArray selections = player.getCurrentTrackSelections();
            for (int i = 0; i < selections.length; i++) {
                if (player.getRendererType(i) == C.TRACK_TYPE_VIDEO) {
                    if (selections.get(i) != null) {
                        return;
                    }
                }
            }
        }

        if (shutterView != null) {
            shutterView.setVisibility(View.VISIBLE);
        }

        if (useArtwork) {
            if (artworkUrl != null) {
                // Passing the current controller as the old one lets the builder reuse it instead
                // of starting a fresh controller for each new URL.
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(artworkUrl)).build();
                PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
                controllerBuilder.setImageRequest(request);
                controllerBuilder.setOldController(artworkView.getController());
                AbstractDraweeController controller = controllerBuilder.build();
                artworkView.setController(controller);
                artworkView.setVisibility(VISIBLE);
                isArtworkSet = true;
            }
            // A loaded URL ends here; without artwork enabled or without a URL, control falls
            // through to the fallback image.
            if (isArtworkSet) return;
        }
        if (artworkView != null) {
            artworkView.setImageResource(2131100414);
            artworkView.setVisibility(INVISIBLE);
        }
    }

    /**
     * Receives the attached player's events and updates the frame, surface, shutter and artwork in
     * response.
     */
    public final class PlayerListener implements Player.Listener, Player.EventListener {
        @Override
        public final void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
                                             float pixelWidthHeightRatio) {
            // Example: 1920x1080 with pixel ratio 1.0 gives 1.777…; height 0 yields 1 instead of
            // dividing by zero.
            float videoAspectRatio = (height == 0 ? 1 : (width * pixelWidthHeightRatio) / height);
            if (contentFrame != null) {
                contentFrame.setAspectRatio(videoAspectRatio);
            }
            // Only a TextureView accepts a transform matrix, so rotation is applied here and
            // skipped for a SurfaceView.
            if (videoSurfaceView instanceof TextureView) {
                // Apply the unapplied rotation around the view's center.
                int viewWidth = getWidth();
                int viewHeight = getHeight();
                float translateX = viewWidth / 2f;
                float translateY = viewHeight / 2f;
                Matrix matrix = new Matrix();
                matrix.postRotate(unappliedRotationDegrees, translateX, translateY);
                // For quarter turns the content's width and height swap; for a 1000x500 view,
                // viewAspectRatio is 0.5, so x scales by 2 and y by 0.5 about the centre, making
                // the rotated content fill the view again.
                if (unappliedRotationDegrees == 90 || unappliedRotationDegrees == 270) {
                    float viewAspectRatio = (float) viewHeight / (float) viewWidth;
                    matrix.postScale(1f / viewAspectRatio, viewAspectRatio, translateX, translateY);
                }
                ((TextureView) videoSurfaceView).setTransform(matrix);
            }
        }

        @Override
        public final void onRenderedFirstFrame() {
            // Hidden once video is visible; setPlayer and updateArtwork show it again.
            if (shutterView != null) {
                shutterView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public final void onLoadingChanged(boolean loading) {
            // Do nothing.
        }

        @Override
        public final void onPlayerStateChanged(boolean playWhenReady, int state) {
            // Artwork is removed from layout only when playback is actually running, not merely
            // buffering with playWhenReady set.
            if (playWhenReady && state == Player.STATE_READY && artworkView != null) {
                artworkView.setVisibility(GONE);
            }
        }

        @Override
        public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            // Do nothing.
        }

        @Override
        public final void onTracksChanged(TrackGroupArray tracks, TrackSelectionArray trackSelections) {
        }

        @Override
        public final void onPlayerError(ExoPlaybackException e) {
            // After an error the artwork is shown again so the frame is not left blank.
            if (artworkView != null) {
                artworkView.setVisibility(VISIBLE);
            }
        }
    }

}
