package com.parallax.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import app.ui.ComposeContentLambda2

/**
 * The settings screen's activity; its content is ComposeContentLambda2 kind 12.
 */
class SettingsActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { ComposeContentLambda2(12, this).invoke(currentComposer, 0) }
    }
}
