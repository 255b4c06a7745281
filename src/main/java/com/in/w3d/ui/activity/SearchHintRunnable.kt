package com.`in`.w3d.ui.activity

import app.ads.util.showToast
import com.`in`.w3d.R

/** Points a user who has never searched to the main screen's search, unless it is open already. */
class SearchHintRunnable(private val activity: MainActivity) : Runnable {
    override fun run() {
        if (!activity.isFinishing && activity.searchFragment == null) {
            activity.showToast(activity.getString(R.string.label_search_hint))
        }
    }
}
