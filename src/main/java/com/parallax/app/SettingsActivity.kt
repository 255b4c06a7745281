package com.parallax.app

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.fragment.app.FragmentActivity
import app.ui.ComposeContentLambda2

/**
 * The settings screen's activity; its content is ComposeContentLambda2 kind 12. A FragmentActivity,
 * as the battery row's BatteryOptimizationHelper needs one.
 */
class SettingsActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { ComposeContentLambda2(12, this).invoke(currentComposer, 0) }
    }
}
