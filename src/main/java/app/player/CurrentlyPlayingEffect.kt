package app.player

import androidx.media3.exoplayer.source.MediaSource

/**
 * Data class representing the currently playing effect.
 * @param key Key of the effect
 * @param mediaSource The media source of the effect
 */
data class CurrentlyPlayingEffect(
    val key: String,
    val mediaSource: MediaSource,
)
