package com.`in`.w3d.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.`in`.w3d.ui.fragment.ProfileFragment

/**
 * Shows one of the old screens' fragments full screen, the one the intent's "ActivityOpenFor"
 * names; its extras become the fragment's arguments. "PROFILE_FRAGMENT" is the signed-in user's
 * profile (ProfileFragment). The follow lists ("COMMENT_DIALOG_OR_LIKE_DIALOG", opened by launch)
 * are a screen no file of this tree holds, so for them, as for any other name, it closes. Written
 * from its callers (com/3 MainActivity and ProfileActivity, ProfileFragment).
 */
class FullFragmentActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.getStringExtra("ActivityOpenFor") != "PROFILE_FRAGMENT") {
            finish()
            return
        }
        if (savedInstanceState == null) {
            val fragment = ProfileFragment()
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
        }
    }

    companion object {
        /**
         * Opens the follow lists of the user in bundle ("user"), on the list "dialog_open_index"
         * names (1 followings, 2 followers).
         */
        @JvmStatic
        fun launch(activity: Activity?, bundle: Bundle) {
            activity ?: return
            val intent = Intent(activity, FullFragmentActivity::class.java)
            intent.putExtra("ActivityOpenFor", "COMMENT_DIALOG_OR_LIKE_DIALOG")
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }
    }
}
