package app.ads.util

/** How many edits of other people's wallpapers are left: the counter "private_effect_key_counter" (privateEffectKeyCount). */
fun getPrivateEffectKeyCounter(): Int = privateEffectKeyCount
