/*
 * Backs many unrelated callback interfaces with one object: the single mutable value field holds
 * whatever a given role needs, and each method casts value to its own expected type before
 * delegating to it. kind selects the initial value in the one-argument constructor and picks a
 * branch in a_5 and toString. The other constructors fix kind and value for the activity,
 * consent-map, event-list and function roles. Only the methods matching what value holds can
 * succeed, because any other method's cast fails. The synchronized methods lock on the holder
 * itself, and handleEvents routes entries through getOrCreateSession into the same HashMap.
 */
package app.feed.state

import A2.A_2
import A6.S_2
import A6.U_2
import A6.r_2
import A6.x_2
import C1.v_2
import D3.J_2
import D3.K_2
import D3.k0_2
import Fd.F_2
import Fd.N_2
import H5.x0_2
import I6.T_2
import I6.r1_2
import I6.u0_2
import I7.z_2
import Je.w_2
import M4.y_2
import N4.s_2
import N4.t_2
import R1.A0_2
import R1.p0_2
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.BadParcelableException
import android.os.Bundle
import android.os.Looper
import android.os.NetworkOnMainThreadException
import android.os.RemoteException
import android.util.Base64
import android.util.JsonWriter
import android.util.Log
import android.util.Pair
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.internal.ads.Di
import com.google.android.gms.internal.ads.Ei
import com.google.android.gms.internal.ads.cw
import com.google.android.gms.internal.ads.mv
import com.google.android.gms.internal.measurement.e0_2
import com.google.android.gms.internal.measurement.g0_2
import com.google.android.gms.internal.measurement.o0_2
import java.io.FileInputStream
import java.io.IOException
import java.lang.reflect.Type
import java.util.EnumMap
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicInteger

// Shared holder for several unrelated callbacks; [kind] selects which one [value] backs.
class WrapperHolder(
    val kind: Int,
    var value: Any?,
) : p0_2<WallpaperSettings>,
    U_2,
    S_2,
    k0_2,
    T_2,
    Je.f_2,
    Je.g,
    L5.e_2,
    M6.a_2,
    mv,
    R1.c_2 {
    /**
     * Chooses value by kind: 4 gets an x0_2 with an empty string added to its d list, 9 a Y.d_2
     * over 16 null slots, 15 an empty EnumMap keyed by u0_2, 24 a HashMap, 26 an AtomicInteger at
     * zero, and 29 fe.d_2.o of the main looper; every other kind, including 0, gets a default
     * WallpaperSettings.
     */
    constructor(kind: Int) : this(kind, null) {
        value = when (kind) {
            // The empty string added here is what putAdBundle removes when the bundle sets
            // _emulatorLiveAds.
            4 -> x0_2().also { it.d.add("") }
            9 -> Y.d_2(arrayOfNulls<F.i_2>(16))
            15 -> EnumMap<u0_2, I6.g>(u0_2::class.java)
            24 -> HashMap<Any?, Any?>()
            29 -> fe.d_2.o(Looper.getMainLooper())
            26 -> AtomicInteger(0)
            else -> WallpaperSettings()
        }
    }

    /**
     * The flag is ignored and value stays null, so among the methods here only focusView and
     * hideKeyboard return quietly instead of failing their cast.
     */
    constructor(kind: Int, enabled: Boolean) : this(kind, null)

    constructor(context: Activity) : this(
        kind = 19,
        value = context,
    )

    /**
     * Copies the given entries into a new EnumMap, so later putConsentStatus calls change this
     * holder's map rather than the caller's.
     */
    constructor(consentStatusMap: EnumMap<u0_2, I6.g>) : this(
        kind = 15,
        value = EnumMap<u0_2, I6.g>(u0_2::class.java).apply { putAll(consentStatusMap) },
    )

    constructor(events: List<*>?) : this(
        kind = 23,
        value = events,
    )

    constructor(generator: (R1.b_2) -> Any?) : this(
        kind = 28,
        value = generator,
    )

    /**
     * Copies the held List into a fresh ArrayList and passes that copy to fe.l_2.v.
     */
    override fun k(task: M6.o_2): Any? {
        val mappedList = ArrayList<Any?>()
        mappedList.addAll(value as List<*>)
        return fe.l_2.v(mappedList)
    }

    /**
     * The key must be non-null; !! throws before W is reached.
     */
    fun recordEvent(key: I4.e_2?) {
        (value as Fd.q_2).W(key!!)
    }

    /**
     * Holds the I7.m_2 monitor throughout. It logs at debug level only when the tag allows level
     * 3, then builds a record with I7.k from the current time. Under controller.G it replaces
     * controller.H with controller.H.g(controller.F, A_2(9, record)), and it finally passes that
     * new value to z_2.a.
     */
    fun handleUncaughtException(event: x_2, thread: Thread, throwable: Throwable?) {
        val crashHandler = value as I7.m_2
        synchronized(crashHandler) {
            val message = "$throwable\" from thread ${thread.name}"
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null)
            }
            val time = System.currentTimeMillis()
            val controller = crashHandler.e.a
            val throwable = I7.k(crashHandler, time, throwable, thread, event)
            val crashHandler = synchronized(controller.G) {
                controller.H.g(controller.F, A_2(9, throwable)).also {
                    controller.H = it
                }
            }
            // A TimeoutException is logged with a fixed message and no cause, and any other
            // Exception is logged with its cause; neither is rethrown, while Throwables that are
            // not Exceptions still propagate.
            try {
                z_2.a(crashHandler)
            } catch (throwable: TimeoutException) {
                Log.e(
                    "FirebaseCrashlytics",
                    "Cannot send reports. Timed out while fetching settings.",
                    null,
                )
            } catch (event: Exception) {
                Log.e(
                    "FirebaseCrashlytics",
                    "Error handling uncaught exception",
                    event,
                )
            }
        }
    }

    /**
     * Works only when value is WallpaperSettings, which the kind constructor supplies for every
     * kind it does not list.
     */
    override fun e(): WallpaperSettings {
        return value as WallpaperSettings
    }

    /**
     * While holding the lock on eventListener.e, returns early with a warning if a Pair whose
     * first equals the listener already exists; otherwise it stores (listener, new e0_2 proxy). It
     * then tries to register on eventListener.i directly. If i is null, or the call throws one of
     * the listed exception types, it hands an o0_2 task to eventListener.f instead; any other
     * Throwable is rethrown.
     */
    fun registerEventListener(pair: A7.b_2) {
        val eventListener = value as g0_2
        val listenerProxy = synchronized(eventListener.e) {
            for (index in 0 until eventListener.e.size) {
                if (pair == (((eventListener.e[index]) as Pair<*, *>).first)) {
                    Log.w(
                        eventListener.a,
                        "OnEventListener already registered.",
                    )
                    return
                }
            }
            val proxy = e0_2(pair)
            eventListener.e.add(
                Pair(
                    pair,
                    proxy,
                ),
            )
            proxy
        }
        if (eventListener.i != null) {
            try {
                eventListener.i.registerOnMeasurementEventListener(listenerProxy)
                return
            } catch (e: Throwable) {
                if (e !is RemoteException &&
                    e !is BadParcelableException &&
                    e !is IllegalArgumentException &&
                    e !is IllegalStateException &&
                    e !is NetworkOnMainThreadException &&
                    e !is NullPointerException &&
                    e !is SecurityException &&
                    e !is UnsupportedOperationException
                ) {
                    throw e
                }
                Log.w(
                    eventListener.a,
                    "Failed to register event listener on calling thread. Trying again on the dynamite thread.",
                )
            }
        }
        eventListener.f(
            o0_2(eventListener, listenerProxy),
        )
    }

    /**
     * Wraps the call in a Je.h_2, registers an n8.c_2 built with 17 around it through wrapper.b,
     * and returns that same h_2.
     */
    override fun r(wrapper: w_2): Any {
        val continuationImpl = Je.h_2(wrapper)
        wrapper.b(n8.c_2(17, continuationImpl))
        return continuationImpl
    }

    /**
     * Picks a target in order: the held view itself when it is in edit mode or reports itself as a
     * text editor (requesting focus first), else the focused view under its root, else the root's
     * content view. It posts a v_2 only if that target exists and its window has focus.
     */
    fun focusView() {
        val focusView = value as View? ?: return
        val rootView = if (!focusView.isInEditMode && !focusView.onCheckIsTextEditor()) {
            null
        } else {
            focusView.requestFocus()
            focusView
        }
        val rootView2 = rootView ?: focusView.rootView.findFocus()
        val rootView3 = rootView2 ?: focusView.rootView.findViewById<View>(android.R.id.content)
        if (rootView3 == null || !rootView3.hasWindowFocus()) return
        rootView3.post(v_2(rootView3, 0))
    }

    /**
     * kind 1 builds an A6.c_2 from the G field of a held A6.b_2; every other kind treats value as
     * an A6.T_2 and builds an r_2 from its Application.
     */
    override fun a_5(): Any {
        return when (kind) {
            1 -> A6.c_2((value as A6.b_2).G as A6.b_2)
            else -> r_2((value as A6.T_2).F as Application)
        }
    }

    /**
     * Collects CREDENTIAL_PROVIDER_KEY metadata strings from this app's own declared services and
     * instantiates each named class with the activity. It returns the single instance whose
     * isAvailableOnDevice is true. It returns null when gd.l_2.O0 of the names is empty or when a
     * second available provider appears. Classes that fail to load or construct are skipped
     * without logging.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun findCredentialProvider(): J1.l_2? {
        val activity = value as Activity
        val packageInfo = activity.packageManager.getPackageInfo(
            activity.packageName,
            PackageManager.GET_META_DATA or PackageManager.GET_SERVICES,
        )
        val providers = mutableListOf<String>()
        packageInfo.services?.forEach { service ->
            service.metaData?.getString("androidx.credentials.CREDENTIAL_PROVIDER_KEY")?.let { key ->
                providers.add(key)
            }
        }

        val services = gd.l_2.O0(providers)
        if (services.isEmpty()) return null

        var activeProvider: J1.l_2? = null
        for (className in services as List<String>) {
            try {
                val provider = Class.forName(className)
                    .getConstructor(Context::class.java)
                    .newInstance(activity) as J1.l_2
                if (provider.isAvailableOnDevice()) {
                    if (activeProvider == null) {
                        activeProvider = provider
                    } else {
                        Log.i("CredProviderFactory", "Only one active OEM CredentialProvider allowed")
                        return null
                    }
                }
            } catch (_: Throwable) {
            }
        }
        return activeProvider
    }

    /**
     * Encodes settings to a string through Ud.c_2.d with the generated serializer and writes its
     * UTF-8 bytes, all inside F_2.F with N_2.c.
     */
    override suspend fun c(settings: WallpaperSettings, outputStream: A0_2) {
        F_2.F(N_2.c) {
            val settingsString = Ud.c_2.d.b(WallpaperSettings.serializer(), settings)
            outputStream.write(settingsString.toByteArray(Charsets.UTF_8))
        }
    }

    /**
     * Bodies under 10000 bytes are embedded as Base64 under body; larger ones get only bodydigest,
     * computed from that Base64 text, when L5.d_2.a returns one. bodylength always holds the raw
     * byte count, so a 12000-byte body yields bodydigest and bodylength 12000 but no body.
     */
    @Throws(IOException::class)
    override fun d(jsonWriter: JsonWriter) {
        L5.f_2.b
        jsonWriter.name("params").beginObject()
        val body = value as ByteArray
        val length = body.size
        val encodeToString = Base64.encodeToString(body, 0)
        if (length < 10000) {
            jsonWriter.name("body").value(encodeToString)
        } else {
            val digest = L5.d_2.a(encodeToString, "")
            if (digest != null) {
                jsonWriter.name("bodydigest").value(digest)
            }
        }
        jsonWriter.name("bodylength").value(length.toLong())
        jsonWriter.endObject()
    }

    /**
     * Decodes the UTF-8 text of n6.a_2.B(inputStream) with the same serializer c() writes with; a
     * Pd.h_2 failure is rethrown as R1.b_2 with that cause, and other exceptions pass through
     * unchanged.
     */
    @Throws(R1.b_2::class)
    override fun t(inputStream: FileInputStream): WallpaperSettings {
        try {
            val settings = Ud.c_2.d.a(
                WallpaperSettings.serializer(),
                n6.a_2.B(inputStream).toString(Charsets.UTF_8),
            ) as WallpaperSettings
            return settings
        } catch (e: Pd.h_2) {
            throw R1.b_2("Unable to read Settings", e)
        }
    }

    /**
     * The message may be null; it is wrapped as cw(message, 9) and passed to the held Ei while
     * holding that Ei's monitor, the same lock b() takes.
     */
    override fun q(throwable: Throwable) {
        val error = value as Ei
        val message = throwable.message
        synchronized(error) {
            error.e1(cw(message, 9))
        }
    }

    override fun n(): Type {
        return value as Type
    }

    /**
     * Delegates to the function stored by the kind-28 constructor.
     */
    override fun g(exception: R1.b_2): Any? {
        return (value as (R1.b_2) -> Any?).invoke(exception)
    }

    override fun h(
        source: String?,
        status: Int,
        error: IOException?,
        response: ByteArray?,
        headers: Map<String, List<String>>?,
    ) {
        (value as r1_2).O(source, status, error, response, headers)
    }

    /**
     * Resumes the held continuation with the failure here, and with the response as a success in o
     * below.
     */
    override fun l(call: Je.d_2, throwable: Throwable) {
        (value as Fd.k<Any?>).resumeWith(Result.failure(throwable))
    }

    override fun o(call: Je.d_2, n: Je.N_2) {
        (value as Fd.k<Any?>)
            .resumeWith(Result.success(n))
    }

    /**
     * Subtracts F() from n on the held J_2.
     */
    override fun f(): Int {
        return (value as J_2).n - (value as J_2).F()
    }

    override fun p(): Int {
        return (value as J_2).E()
    }

    override fun m(index: Int): View? {
        return (value as J_2).u(index)
    }

    /**
     * Subtracts the left inset stored in the params' b rect and the left margin; s adds the right
     * inset and margin, so together they widen the view's bounds outward on both sides.
     */
    override fun i(view: View): Int {
        val layoutParams = view.layoutParams as K_2
        return view.left - (view.layoutParams as K_2).b.left - layoutParams.leftMargin
    }

    override fun s(view: View): Int {
        val layoutParams = view.layoutParams as K_2
        return view.right + (view.layoutParams as K_2).b.right + layoutParams.rightMargin
    }

    /**
     * Stores the bundle under AdMobAdapter's class name; the empty string placed in d at kind-4
     * construction is removed only when the bundle's _emulatorLiveAds flag is true.
     */
    fun putAdBundle(bundle: Bundle) {
        val builder = value as x0_2
        builder.b.putBundle(AdMobAdapter::class.java.name, bundle)
        if (AdMobAdapter::class.java == AdMobAdapter::class.java &&
            bundle.getBoolean("_emulatorLiveAds")
        ) {
            builder.d.remove("")
        }
    }

    /**
     * Casts the result to R5.l_2 and passes it to the held Ei as Di(0, response) under the Ei's
     * monitor.
     */
    override fun b(result: Any?) {
        val callback = value as Ei
        val response = result as R5.l_2
        synchronized(callback) {
            val update = Di(0, response)
            callback.e1(update)
        }
    }

    /**
     * Sums the c sizes of all states, reading each under that state's own lock; a state for which
     * g5.a_2.b returns true, or whose read throws (reported to g5.a_2.a), counts as 0.
     */
    @Synchronized
    fun getEventCount(): Int {
        val stateMap = value as HashMap<N4.b_2, t_2>
        var eventCount = 0
        val it = stateMap.values.iterator()
        while (it.hasNext()) {
            val state = it.next()
            val sessionEventsState = state as t_2
            val size = synchronized(sessionEventsState) {
                if (g5.a_2.b(sessionEventsState)) {
                    0
                } else {
                    try {
                        sessionEventsState.c.size
                    } catch (e: Throwable) {
                        g5.a_2.a(sessionEventsState, e)
                        0
                    }
                }
            }
            eventCount += size
        }
        return eventCount
    }

    /**
     * Overwrites any earlier status for the same key.
     */
    fun putConsentStatus(
        wrapper: u0_2,
        status: I6.g,
    ) {
        (value as EnumMap<u0_2, I6.g>)[wrapper] = status
    }

    /**
     * Unrecognised codes such as 10 fall back to UNSET rather than failing.
     */
    fun setConsentFromCode(
        wrapper: u0_2,
        statusCode: Int,
    ) {
        val status = when (statusCode) {
            30 -> I6.g.INITIALIZATION
            0, -20 -> I6.g.API
            -10 -> I6.g.MANIFEST
            -30 -> I6.g.TCF
            else -> I6.g.UNSET
        }
        (value as EnumMap<u0_2, I6.g>)[wrapper] = status
    }

    /**
     * For kind 15 only, emits 1 followed by the F value of each u0_2 constant in declaration
     * order, using UNSET's F for keys missing from the map; with three constants and one entry,
     * the result is 1 plus three F values.
     */
    override fun toString(): String {
        if (kind != 15) return super.toString()

        val map = value as EnumMap<u0_2, I6.g>
        return buildString {
            append("1")
            u0_2.values().forEach { wrapper ->
                append((map[wrapper] ?: I6.g.UNSET).F)
            }
        }
    }

    /**
     * Does nothing when value is null; otherwise hides the soft keyboard for the view's window
     * token, with no flags.
     */
    fun hideKeyboard() {
        val view = value as View? ?: return
        val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Returns the map's live key set, not a copy, so the lock covers only fetching it.
     */
    @Synchronized
    fun getStateKeys(): MutableSet<N4.b_2> {
        return (value as HashMap<N4.b_2, t_2>).keys
    }

    /**
     * Returns the stored state, or builds one from y_2.a() when none exists. If b5.h_2.b yields
     * null, no state is made, null is returned and the map is left unchanged. The put also runs
     * for an existing state, where it rewrites the same entry.
     */
    @Synchronized
    fun getOrCreateSession(drmInitData: N4.b_2): t_2? {
        val map = value as HashMap<N4.b_2, t_2>
        var state = map.get(drmInitData)
        if (state == null) {
            val context = y_2.a()
            val identifiers = b5.h_2.b(context)
            if (identifiers != null) {
                state = t_2(identifiers, P4.d_2.V(context))
            }
        }
        if (state == null) {
            return null
        }
        map[drmInitData] = state
        return state
    }

    @Synchronized
    fun getSessionFor(accessTokenAppIdPair: N4.b_2): t_2? {
        return (value as HashMap<*, *>)[accessTokenAppIdPair] as t_2?
    }

    /**
     * Takes eventKey.F's entries unless g5.a_2.b(eventKey) is true or reading them throws. Each
     * entry's events are then applied in list order to the state from getOrCreateSession, and
     * entries for which no state can be made are skipped.
     */
    @Synchronized
    fun handleEvents(eventKey: s_2) {
        var eventData: Set<Map.Entry<*, *>>? = null
        if (!g5.a_2.b(eventKey)) {
            try {
                eventData = eventKey.F.entries
            } catch (e: Throwable) {
                g5.a_2.a(eventKey, e)
            }
        }
        for (entry in eventData!!) {
            val sessionState = getOrCreateSession(entry.key as N4.b_2)
            if (sessionState != null) {
                for (event in entry.value as List<N4.g>) {
                    sessionState.a(event)
                }
            }
        }
    }
}
