package com.parallax.app

import androidx.activity.ComponentActivity

/**
 * The app's main screen. AppLWP tracks it among the open activities and restarts it after a
 * crash; its content (app/ui/ComposeContentLambda2 kind 11) joins with the main-screen work.
 */
class MainActivity : ComponentActivity()
