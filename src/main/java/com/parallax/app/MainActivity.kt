package com.parallax.app

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.fragment.app.FragmentActivity
import app.ui.ComposeContentLambda2

/**
 * The app's main screen. AppLWP tracks it among the open activities and restarts it after a
 * crash; its content is ComposeContentLambda2 kind 11 (MainContent under AppLocals.preferences).
 * A FragmentActivity, as the settings' battery row (BatteryOptimizationHelper) needs one.
 */
class MainActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { ComposeContentLambda2(11, this).invoke(currentComposer, 0) }
    }
}
