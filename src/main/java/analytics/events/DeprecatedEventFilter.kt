/*
 * Drops analytics events whose names a settings-supplied JSON config flags as deprecated.
 * loadConfig parses the app settings' event config into a set of deprecated event names and a list
 * of per-event deprecated parameter entries, then switches the filter on. filterEvents removes
 * matching events from the caller's list in place, and does nothing before a config has loaded.
 * Each method returns early when CrashShield.isCrashing is true and hands thrown errors to
 * CrashShield.handle.
 */
package analytics.events

import appevents.AnalyticsEvent
import crash.CrashShield
import org.json.JSONObject
import sdk.SdkContext
import settings.AppSettings
import settings.AppSettingsManager
import settings.JsonUtils

object DeprecatedEventFilter {
    /**
     * Set only by loadConfig after a non-empty config parses; nothing here sets it back to false.
     */
    private var enabled = false
    private val deprecatedParams: MutableList<DeprecatedEventConfig> = ArrayList()
    private val deprecatedEvents = HashSet<String>()

    @JvmStatic
    fun filterEvents(events: ArrayList<AnalyticsEvent>) {
        if (CrashShield.isCrashing(DeprecatedEventFilter::class.java)) {
            return
        }

        try {
            if (!enabled)
                return
            // Removing through the iterator avoids a ConcurrentModificationException while looping
            // over the same list.
            val iterator = events.iterator()
            while (iterator.hasNext()) {
                if (deprecatedEvents.contains(iterator.next().eventName)) {
                    iterator.remove()
                }
            }

        } catch (e: Throwable) {
            CrashShield.handle(DeprecatedEventFilter::class.java, e)
        }
    }

    @Synchronized
    fun loadConfig() {
        if (CrashShield.isCrashing(this)) {
            return
        }

        try {
            val app_response: AppSettings = AppSettingsManager.queryAppSettings(SdkContext.getApplicationId(), false)
                ?: return
            val filter_response: String? = app_response.eventConfigJson
            // A null or empty config leaves the previous sets and the enabled flag untouched.
            if (filter_response != null && filter_response.isNotEmpty()) {
                val jsonObject = JSONObject(filter_response)
                deprecatedParams.clear()
                deprecatedEvents.clear()
                jsonObject.keys().forEach {
                    // A value that is not a JSON object makes getJSONObject throw; the Exception
                    // catch then ends loading without setting enabled.
                    val config: JSONObject? = jsonObject.getJSONObject(it)
                    if (config != null) {
                        // A missing flag reads as false, e.g.
                        // {"a":{"is_deprecated_event":true},"b":{"deprecated_param":["p"]}} adds a
                        // to deprecatedEvents and an entry (b, [p]) to deprecatedParams.
                        val is_deprecated_event = config.optBoolean("is_deprecated_event")
                        if (is_deprecated_event) {
                            deprecatedEvents.add(it)
                        } else {
                            val deprecatedParamJsonArray = config.optJSONArray("deprecated_param")
                            var deprecatedParam: List<String> = ArrayList()
                            if (deprecatedParamJsonArray != null) {
                                deprecatedParam = JsonUtils.toStringList(deprecatedParamJsonArray)
                            }
                            deprecatedParams.add(DeprecatedEventConfig(it, deprecatedParam))
                        }
                    }
                }
                enabled = true
            }
        } catch (e: Exception) {
        } catch (t: Throwable) {
            CrashShield.handle(this, t)
        }
    }
}
