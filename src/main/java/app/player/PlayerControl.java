/*
 * Contract for a player that can play, stop, expose its view and release its resources.
 */
package app.player;

import com.in.w3d.player.VideoPlayerView;

public interface PlayerControl {

    void play();

    void stop();

    VideoPlayerView getPlayerView();

    void releasePlayer();
}
