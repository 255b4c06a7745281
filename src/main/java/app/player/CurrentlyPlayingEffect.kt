package app.player

import C2.D_2

/**
 * Data class representing the currently playing effect.
 * @param key Key of the effect
 * @param mediaSource The media source of the effect
 */
data class CurrentlyPlayingEffect(
    val key: String,
    val mediaSource: D_2,
)
