/*
 * Opens web links in a custom tab of one fixed browser package, and otherwise hands them to any
 * app that handles ACTION_VIEW. The constructor starts binding to that browser's custom-tabs
 * service. The connection callbacks keep customTabsClient current, but only the bind result
 * decides which path launchUrl takes. unbind releases the connection whenever the bind succeeded.
 */
package com.`in`.w3d.e

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.customtabs.CustomTabsClient
import android.support.customtabs.CustomTabsIntent
import android.support.customtabs.CustomTabsServiceConnection
import android.support.v4.content.ContextCompat
import com.`in`.w3d.mainui.R

class CustomTabsLauncher(private val context: Context?) {
    /**
     * Created in init before the bind call that needs it.
     */
    private var connection: CustomTabsServiceConnection?
    private var customTabsClient: CustomTabsClient? = null
    /**
     * True when bindCustomTabsService accepted the request; the service may not be connected yet.
     */
    private var bound: Boolean

    init {
        connection = object : CustomTabsServiceConnection() {
            override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
                customTabsClient = client
            }

            override fun onServiceDisconnected(name: ComponentName) {
                customTabsClient = null
            }
        }
        bound = CustomTabsClient.bindCustomTabsService(context, "com.android.chrome", connection)
    }

    fun launchUrl(url: String) {
        if (bound) {
            val builder = CustomTabsIntent.Builder()
            builder.a(ContextCompat.getColor(context!!, R.color.colorPrimary)).a()
            builder.a(context, R.anim.slide_in_right, R.anim.slide_out_left)
            builder.b(context, R.anim.slide_in_left, R.anim.slide_out_right)
            val intent = builder.b()
            // Pinning the intent's package makes the tab open in the same browser that was bound.
            intent.intent.`package` = "com.android.chrome"
            intent.launchUrl(context, Uri.parse(url))
        } else {
            // With no bound service the link goes to whatever activity handles ACTION_VIEW; if
            // none exists, a no_browser toast is shown instead of letting the exception escape.
            try {
                context!!.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: ActivityNotFoundException) {
                ToastHelper.show(context!!.getString(R.string.no_browser))
            }
        }
    }

    fun unbind() {
        // Unbinds whenever the bind succeeded, whether or not a client has connected yet.
        if (connection != null && bound) {
            context!!.unbindService(connection!!)
        }
    }
}
