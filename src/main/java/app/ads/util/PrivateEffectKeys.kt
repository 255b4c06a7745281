package app.ads.util

import app.util.SharedPrefUtils

/** How many of the user's edits of other people's wallpapers the counter "private_effect_key_counter" holds. */
fun getPrivateEffectKeyCounter(): Int = SharedPrefUtils.getInt("private_effect_key_counter", 0)
