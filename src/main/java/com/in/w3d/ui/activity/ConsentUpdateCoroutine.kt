package com.`in`.w3d.ui.activity

import com.google.android.ump.UserMessagingPlatform

/** With no consent answer yet, the main screen asks for one (the privacy options form). */
class ConsentUpdateCoroutine(private val activity: MainActivity, private val result: Boolean?) : () -> Unit {
    override fun invoke() {
        if (result == null && !activity.isFinishing) {
            UserMessagingPlatform.showPrivacyOptionsForm(activity) {}
        }
    }
}
