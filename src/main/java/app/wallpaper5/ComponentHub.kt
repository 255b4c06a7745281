/*
 * Keeps four untyped slots (primary, secondary, tertiary, extra), and each instance method casts
 * them to whatever types it needs, so one object can serve as a fragment store, a media-load event
 * forwarder, an ad loader result handler, a location listener registrar, a session message queue,
 * a lazy ad loader cache or a keyed cipher builder. The constructor's kind argument or the
 * caller's own assignments decide what the slots hold. Media-load callbacks run through
 * updateTarget and then adjustTimestamps before reaching the dispatcher in secondary. Calling a
 * method whose expected slot types were not set up ends in a ClassCastException or
 * NullPointerException.
 */
package app.wallpaper5

import adclient.AdClientConfig
import adinfo.VersionInfo
import analytics.firebase.ErrorReporter
import analytics.firebase.FirebaseErrorReporter
import android.content.Context
import android.os.Bundle
import android.os.IInterface
import android.os.Message
import android.os.Parcel
import android.os.RemoteException
import android.util.Log
import app.services.ServiceLocator
import app.user.UserPreferences
import app.user.model.UserModel
import app.user.model.UserStatus
import client.LocationClient
import com.google.android.gms.internal.ads.Ar
import com.google.android.gms.internal.ads.CE
import com.google.android.gms.internal.ads.D_2
import com.google.android.gms.internal.ads.E_2
import com.google.android.gms.internal.ads.Fz
import com.google.android.gms.internal.ads.HE
import com.google.android.gms.internal.ads.Is
import com.google.android.gms.internal.ads.Iv
import com.google.android.gms.internal.ads.Ix
import com.google.android.gms.internal.ads.Kg
import com.google.android.gms.internal.ads.M7_2
import com.google.android.gms.internal.ads.PE
import com.google.android.gms.internal.ads.Pq
import com.google.android.gms.internal.ads.Ro
import com.google.android.gms.internal.ads.TE
import com.google.android.gms.internal.ads.Tq
import com.google.android.gms.internal.ads.U9_2
import com.google.android.gms.internal.ads.Uq
import com.google.android.gms.internal.ads.Yv
import com.google.android.gms.internal.ads.ZD
import com.google.android.gms.internal.ads.b7_2
import com.google.android.gms.internal.ads.bg
import com.google.android.gms.internal.ads.dw
import com.google.android.gms.internal.ads.ef
import com.google.android.gms.internal.ads.mh
import com.google.android.gms.internal.ads.mv
import com.google.android.gms.internal.ads.o0_2
import com.google.android.gms.internal.ads.px
import com.google.android.gms.internal.ads.v7_2
import com.google.android.gms.internal.ads.wp
import com.google.android.gms.location.LocationRequest
import coroutines.CompletionJob
import coroutines.CoroutineLaunch
import coroutines.IncompleteState
import datastore.RunInitTasks
import datastore.StoreImpl
import datastore.StoreState
import fragment.FragmentStateHolder
import fragment.RetainedFragmentRegistry
import fragment.ScreenFragment
import ipc.LocationListenerInterface
import ipc.RemoteProxy
import json.JsonFields
import json.JsonValues
import listener.ListenerHolder
import location.LocationListenerBinder
import location.LocationRequestWrapper
import location.ProviderCallback
import location.ProviderCallbackBinder
import location.ProviderCallbackProxy
import location.ServiceConnectionState
import media.MediaLoadInfo
import parcels.ParcelWriter
import reporting.ErrorReports
import sessions.SendMessagesTask
import sync.SuspendLock
import kotlin.coroutines.CoroutineContext
import java.io.IOException
import java.security.GeneralSecurityException
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingDeque

/**
 * Implements mv, TE and ZD; the overrides a, b, c, d, e, f and q below are their entry points and
 * work only on the slots.
 */
class ComponentHub : mv, TE, ZD {
    companion object {
        /**
         * Picks, among the messages whose what equals the argument, the one with the largest
         * getWhen(); an empty list or no match gives null, and on a tie maxByOrNull keeps the
         * first. Example: what=2 messages at 100 and 250 return the one at 250.
         */
        @JvmStatic
        fun findLatestMessageByWhat(
            hub: ComponentHub,
            list: ArrayList<Message>,
            what: Int
        ): Message? {
            return list.filter { it.what == what }.maxByOrNull { it.getWhen() }
        }

        /**
         * Builds a user profile and purchase status from server JSON, saves both through
         * hub.primary as UserPreferences, then logs the user in and tags hub.tertiary as a
         * FirebaseErrorReporter with the user id.
         */
        @JvmStatic
        suspend fun loadProfileState(hub: ComponentHub, json: JsonFields) {
            try {
                // A missing picture falls back to an empty string rather than failing.
                val imageUrl = json["profile_pic"]?.let { JsonValues.asScalar(it).text } ?: ""
                // name and user_id are required: if either key is absent, !! throws, the catch
                // below reports it, and nothing is saved or logged in.
                val name = json["name"]?.let { JsonValues.asScalar(it) }!!.text
                val userId = json["user_id"]?.let { JsonValues.asScalar(it) }!!.text
                // Missing counters default to 0; a present value that is not a readable integer
                // throws and is reported.
                val postCount = json["post_count"]?.let { JsonValues.asInt(JsonValues.asScalar(it)) } ?: 0
                val likeCount = json["like_count"]?.let { JsonValues.asInt(JsonValues.asScalar(it)) } ?: 0
                val followers = json["followers_count"]?.let { JsonValues.asInt(JsonValues.asScalar(it)) }
                    ?: 0
                val following = json["followings_count"]?.let {
                    JsonValues.asInt(JsonValues.asScalar(it))
                } ?: 0
                val user = UserModel(
                    imageUrl,
                    name,
                    userId,
                    postCount,
                    likeCount,
                    followers,
                    following,
                    false
                )

                val isPro = json["is_pro"]?.let { JsonValues.asBoolean(JsonValues.asScalar(it)) }
                    ?: false
                val isSuperUser = json["is_super_user"]?.let {
                    JsonValues.asBoolean(JsonValues.asScalar(it))
                } ?: false
                // Purchases become sets, so repeated ids collapse into one entry; a missing key
                // gives an empty set.
                val boughtEffects = json["bought_effects"]?.let {
                    JsonValues.asList(it).items.map { item ->
                        JsonValues.asScalar(item).text
                    }.toSet()
                } ?: emptySet()
                val boughtWallpapers = json["bought_wallpapers"]?.let {
                    JsonValues.asList(it).items.map { item ->
                        JsonValues.asScalar(item).text
                    }.toSet()
                } ?: emptySet()

                // UserStatus takes wallpapers before effects, the reverse of the order they are
                // read above.
                val userStatus = UserStatus(
                    boughtWallpapers,
                    boughtEffects,
                    isPro,
                    isSuperUser
                )

                (hub.primary as UserPreferences).saveUser(user)
                (hub.primary as UserPreferences).saveUserStatus(userStatus)

                // Login and the reporter's user id are set only after both saves returned; a
                // failing save skips them.
                ServiceLocator.getServices().login(user.userId)
                (hub.tertiary as FirebaseErrorReporter).setUserId(user.userId)
            } catch (e: Exception) {
                // Any exception from parsing, casts or saving lands here and goes to hub.tertiary
                // cast as ErrorReporter.
                ErrorReports.report(hub.tertiary as ErrorReporter, e)
            }
        }
    }

    /**
     * The slot contents depend on how the instance was built or filled; every method below states
     * its needs only through its casts.
     */
    var primary : Any? = null
    var secondary: Any? = null
    var tertiary: Any? = null
    var extra: Any? = null

    /**
     * kind 4 creates two plain objects that getOrCreateAdLoader and getOrCreateBannerLoader lock
     * on; kind 8 leaves all slots null; any other kind sets up the fragment-store layout: added
     * list, active-state map by who, and bundle map by key.
     */
    constructor(kind : Int) {
        when(kind) {
            4 -> {
                primary = Any()
                secondary = Any()
            }

            8 -> {
                // All fields stay null.
            }

            else -> {
                primary = ArrayList<ScreenFragment>()
                secondary = HashMap<String, FragmentStateHolder>()
                tertiary = HashMap<String, Bundle>()
            }
        }
    }

    /**
     * Leaves every slot null so the caller can assign the slots for a role directly.
     */
    constructor()

    /**
     * Maps start and end times through the CE in extra, using the window index held in primary.
     */
    fun adjustTimestamps(loadData: MediaLoadInfo, periodId: PE?): MediaLoadInfo {
        val ce = extra as CE

        val windowIndex = primary as Int?
        val startTimeMs = ce.v(windowIndex, loadData.startTimeMs)
        val endTimeMs = ce.v(windowIndex, loadData.endTimeMs)

        // Returns the same object when neither time changed, so unchanged events cost no
        // allocation.
        return if (startTimeMs == loadData.startTimeMs && endTimeMs == loadData.endTimeMs) {
            loadData
        } else {
            // A changed time yields a new MediaLoadInfo with the same data type; the format must
            // be an o0_2 or the cast throws.
            MediaLoadInfo(
                loadData.dataType, loadData.format as o0_2, startTimeMs, endTimeMs
            )
        }
    }

    /**
     * Resolves the period for the stored window and makes sure the dispatchers in secondary and
     * tertiary match it; false tells callers to drop the event.
     */
    fun updateTarget(periodId: PE?): Boolean {
        val windowIndex = primary as Int?

        val eventWindowPeriod = if (periodId != null) {
            (extra as CE).w(windowIndex, periodId) ?: return false
        } else {
            // A null period is not a failure: it flows through as null and the dispatchers are
            // checked against null.
            null
        }

        (extra as CE).u(windowIndex)
        // A dispatcher is rebuilt only when Ro.c rejects its stored F against the new period, so
        // repeated events for one period reuse the same Ix and Ar.
        if (!Ro.c((secondary as Ix).F as PE?, eventWindowPeriod)) {
            secondary = Ix((extra as CE).c.G as CopyOnWriteArrayList<*>, eventWindowPeriod)
        }
        if (!Ro.c((tertiary as Ar).F as PE?, eventWindowPeriod)) {
            tertiary = Ar((extra as CE).d.G as CopyOnWriteArrayList<*>, eventWindowPeriod)
        }
        return true
    }

    @Throws(RemoteException::class)
    fun clearAllListeners() {
        synchronized(secondary as HashMap<*, *>) {
            for (value in (secondary as HashMap<*, *>).values) {
                val listener = value as LocationListenerBinder?
                if (listener != null) {
                    val service = (primary as LocationClient).getService()
                    val localInterface =
                        listener.queryLocalInterface("com.google.android.gms.location.ILocationListener")
                    // A listener living in this process is used directly; otherwise the binder is
                    // wrapped in RemoteProxy so asBinder still returns a binder to send.
                    val listenerInterface: IInterface = if (localInterface is LocationListenerInterface) {
                        localInterface
                    } else {
                        RemoteProxy(listener, "com.google.android.gms.location.ILocationListener", 0)
                    }
                    // Same layout as in requestLocationUpdates but with 2 in field 1 and no
                    // request or callback fields.
                    val parcel = Parcel.obtain()

                    parcel.writeInterfaceToken(service.descriptor)
                    parcel.writeInt(1)

                    val pos = ParcelWriter.beginObject(parcel, 20293)
                    ParcelWriter.writeHeader(parcel, 1, 4)
                    parcel.writeInt(2)
                    ParcelWriter.writeBinder(parcel, 3, listenerInterface.asBinder())
                    ParcelWriter.finishObject(parcel, pos)

                    val transactionCode = 59
                    // If a transaction throws RemoteException, the map is not cleared and the
                    // remaining listeners are left registered.
                    service.transact(parcel, transactionCode)
                }
            }
            (secondary as HashMap<*, *>).clear()
        }

        // Non-null entries in these maps are rejected with a ClassCastException.
        synchronized(extra as HashMap<*, *>) {
            for (value in (extra as HashMap<*, *>).values) {
                if (value != null) {
                    throw ClassCastException()
                }
            }
            (extra as HashMap<*, *>).clear()
        }

        // Follows the same rule as the extra map above.
        synchronized(tertiary as HashMap<*, *>) {
            for (value in (tertiary as HashMap<*, *>).values) {
                if (value != null) {
                    throw ClassCastException()
                }
            }
            (tertiary as HashMap<*, *>).clear()
        }
    }

    /**
     * Each media override (a, c, d, e, f) follows one pattern: updateTarget first, then forward
     * the adjusted data to the Ix in secondary; here to l.
     */
    override fun a(
        windowIndex: Int,
        periodId: PE?,
        loadEventInfo: HE,
        loadData: MediaLoadInfo
    ) {
        // secondary is read only after updateTarget because that call may have replaced it.
        if (updateTarget(periodId)) {
            (secondary as Ix).l(loadEventInfo, adjustTimestamps(loadData, periodId))
        }
    }

    /**
     * Success path for the banner load: everything runs under the monitor of the wp in extra so it
     * cannot interleave with the failure path q.
     */
    override fun b(result : Any?) {
        val bgVal = result as bg

        synchronized(extra as wp) {
            if ((extra as wp).m) {
                (extra as wp).c()
            }
            // The v7_2.c flag is read on each call, so it decides per result between reporting
            // through the Tq in primary or through the Pq built for wp.i.
            val runner = if (v7_2.c.q() as Boolean) primary as Tq? else null
            if (runner != null) {
                runner.g(bgVal.a.b)
                runner.e(bgVal.f.F)
                (secondary as Pq).n(true)
                runner.a((secondary as Pq))
                runner.h()
            } else {
                (extra as wp).i.b(
                    (secondary as Pq).apply {
                        i(bgVal.a.b)
                        I(bgVal.f.F)
                        n(true)
                    }
                        .o()
                )
            }
        }
    }

    /**
     * Forwards to Ix.k, which takes no HE argument.
     */
    override fun c(
        windowIndex: Int,
        periodId: PE?,
        loadData: MediaLoadInfo
    ) {
        if (updateTarget(periodId)) {
            (secondary as Ix).k(adjustTimestamps(loadData, periodId))
        }
    }

    override fun d(
        windowIndex: Int,
        periodId: PE?,
        loadEventInfo: HE,
        loadData: MediaLoadInfo
    ) {
        if (updateTarget(periodId)) {
            (secondary as Ix).m(loadEventInfo, adjustTimestamps(loadData, periodId))
        }
    }

    /**
     * error and canceled pass through unchanged; only the load data is adjusted.
     */
    override fun e(
        windowIndex: Int,
        periodId: PE?,
        loadEventInfo: HE,
        loadData: MediaLoadInfo,
        error: IOException,
        canceled: Boolean
    ) {
        if (updateTarget(periodId)) {
            (secondary as Ix).p(loadEventInfo, adjustTimestamps(loadData, periodId), error, canceled)
        }
    }

    override fun f(
        windowIndex: Int,
        periodId: PE?,
        loadEventInfo: HE,
        loadData: MediaLoadInfo
    ) {
        if (updateTarget(periodId)) {
            (secondary as Ix).q(loadEventInfo, adjustTimestamps(loadData, periodId))
        }
    }

    /**
     * Rejects a fragment that is already in the added list, then appends it under the list's lock
     * and marks it added.
     */
    fun addFragment(fragment: ScreenFragment) {
        val list = primary as MutableList<ScreenFragment>
        if (list.contains(fragment)) {
            throw IllegalStateException("Fragment already added: $fragment")
        }
        synchronized(list) {
            list.add(fragment)
        }
        fragment.added = true
    }

    /**
     * Without pending init tasks in tertiary, the state is read directly; with tasks, RunInitTasks
     * runs through the store's coordinator lock. Either result is pushed into the store cache.
     */
    suspend fun dispatchPendingWork() {
        val initTasks = tertiary as List<*>?
        val store = extra as StoreImpl
        val state = if (initTasks == null || initTasks.isEmpty()) {
            StoreImpl.readState(store, false) as StoreState
        } else {
            store.getCoordinator().lock(RunInitTasks(store, this, null)) as StoreState
        }
        (extra as StoreImpl).cache.update(state)
    }

    /**
     * Direct lookup by who in the active map; a missing key or a null placeholder left by
     * makeInactive both give null.
     */
    fun findFragmentByTag(who: String): ScreenFragment? {
        return (secondary as HashMap<*, *>).let {
            (it[who] as FragmentStateHolder?)?.fragment
        }
    }

    /**
     * Depth first: each active fragment is checked, then its child manager's store is searched the
     * same way. The first hit wins, in HashMap iteration order.
     */
    fun findFragmentRecursively(who: String): ScreenFragment? {
        for (value in (secondary as HashMap<*, *>).values) {
            val state = value as FragmentStateHolder? ?: continue

            val fragment = state.fragment

            var found: ScreenFragment? = fragment
            if (!who.equals(fragment.who)) {
                found = fragment.childManager.store.findFragmentRecursively(who)
            }

            if (found != null) {
                return found
            }
        }
        return null
    }

    /**
     * Skips null placeholders, so only live state holders are returned.
     */
    fun getActiveFragmentStates(): ArrayList<FragmentStateHolder> {
        val result = ArrayList<FragmentStateHolder>()
        (secondary as HashMap<String, FragmentStateHolder?>).values.forEach { fragmentStateManager ->
            val state = fragmentStateManager ?: return@forEach

            result.add(state)
        }
        return result
    }

    /**
     * Unlike getActiveFragmentStates, keeps a null for each placeholder, so the list size equals
     * the map size.
     */
    fun getActiveFragments(): ArrayList<ScreenFragment?> {
        val list = ArrayList<ScreenFragment?>()

        (secondary as HashMap<String, FragmentStateHolder?>).values.forEach { fragmentStateManager ->
            list.add(fragmentStateManager?.fragment)
        }
        return list
    }

    /**
     * Returns a copy taken under the list lock, so callers can iterate while fragments are added;
     * an empty list returns the shared immutable empty list.
     */
    fun getAddedFragments(): List<ScreenFragment> {
        val list = primary as ArrayList<ScreenFragment>
        if (list.isEmpty()) {
            return Collections.emptyList()
        }
        synchronized(list) {
            return ArrayList(list)
        }
    }

    /**
     * Puts the state into the active map unless a non-null state already sits under that who; a
     * null placeholder is overwritten.
     */
    fun makeActive(state: FragmentStateHolder) {
        val fragment = state.fragment
        val who = fragment.who
        if ((secondary as java.util.HashMap<*, *>).get(who) != null) {
            return
        }
        (secondary as HashMap<String?, FragmentStateHolder?>).put(fragment.who, state)
        // A retain change made while detached is applied to the registry now and the flag cleared,
        // so it is applied once.
        if (fragment.retainChangedWhileDetached) {
            if (fragment.retainInstance) {
                (tertiary as RetainedFragmentRegistry).addRetained(fragment)
            } else {
                (tertiary as RetainedFragmentRegistry).removeRetained(fragment)
            }
            fragment.retainChangedWhileDetached = false
        }
        if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
            Log.v("FragmentManager", "Added fragment to active set $fragment")
        }
    }

    /**
     * Failure path for the banner load: wraps the throwable through D_2.t and stores it in wp.n
     * before locking, then reports it and updates listeners under the wp monitor.
     */
    override fun q(e: Throwable) {
        val error = D_2.t(e, ((tertiary as ef).t0.g() as Kg).l)
        val loader = extra as wp
        loader.n = error

        synchronized(loader) {
            ((tertiary as ef).l0.g() as mh).V((extra as wp).n)
            E_2.E(
                (extra as wp).n.code,
                "BannerAdLoader.onFailure",
                e
            )

            // When m is set, j.F is read under j's own monitor before being passed to h.g1.
            if ((extra as wp).m) {
                (extra as wp).e()
                (extra as wp).h.g1(
                    (extra as wp).j.let {
                        synchronized(it) {
                            it.F
                        }
                    }
                )
            }

            // Same per-call switch as in b; the runner branch reports the error through c instead
            // of Pq.d, and both set n(false).
            val runner = if (v7_2.c.q() as Boolean) primary as Tq? else null
            if (runner != null) {
                runner.c((extra as wp).n)
                runner.a((secondary as Pq)
                    .apply {
                        m(e)
                        n(false)
                    }
                )
                runner.h()
            } else {
                (extra as wp).i.b(
                    (secondary as Pq).apply {
                        d((extra as wp).n)
                        m(e)
                        n(false)
                    }
                        .o()
                )
            }
        }
    }

    /**
     * Drops a retained fragment from the registry first, even when the active map holds a
     * different state for it.
     */
    fun makeInactive(state: FragmentStateHolder) {
        val fragment = state.fragment
        if (fragment.retainInstance) {
            (tertiary as RetainedFragmentRegistry).removeRetained(fragment)
        }

        // Only the state currently mapped to this who is deactivated; a stale holder leaves the
        // map untouched.
        if ((secondary as java.util.HashMap<*, *>).get(fragment.who) != state) {
            return
        }

        // The key stays in the map with a null value, which the lookups above treat as inactive.
        if ((secondary as java.util.HashMap<String?, FragmentStateHolder?>).put(fragment.who, null) == null) {
            return
        }
        if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
            Log.v("FragmentManager", "Removed fragment from active set $fragment")
        }
    }

    /**
     * offer fails only when the deque's capacity is reached; the message is then dropped and only
     * logged.
     */
    fun enqueueMessage(message: Message) {
        val deque = tertiary as LinkedBlockingDeque<Message>
        if (deque.offer(message)) {
            Log.d("SessionLifecycleClient", "Queued message ${message.what}. Queue size ${deque.size}")
        } else {
            Log.d("SessionLifecycleClient", "Failed to enqueue message ${message.what}. Dropping.")
        }
    }

    /**
     * Double-checked: the cheap check skips the lock once the job is done, and the second check
     * under the lock lets only one caller run the pending work.
     */
    suspend fun runSuspendedSession() {
        if ((secondary as CompletionJob).currentState() !is IncompleteState) {
            return
        }
        val lock = primary as SuspendLock
        lock.lock(null)
        try {
            if ((secondary as CompletionJob).currentState() is IncompleteState) {
                dispatchPendingWork()
                (secondary as CompletionJob).complete(Unit)
            }
        } finally {
            lock.unlock(null)
        }
    }

    /**
     * Empties the queue into a local list, adds a new message with this code and zero arguments at
     * the end, and sends them all from a coroutine in the scope of the context held in primary.
     */
    fun sendQueuedMessage(messageCode: Int) {
        val messagesCopy = ArrayList<Message>()
        (tertiary as LinkedBlockingDeque<Message>).drainTo(messagesCopy)

        val sendData = Message.obtain(null, messageCode, 0, 0)
        messagesCopy.add(sendData)

        CoroutineLaunch.launch(
            CoroutineLaunch.scopeOf(primary as CoroutineContext),
            null,
            null,
            SendMessagesTask(this, messagesCopy, null),
            3
        )
    }

    /**
     * A non-null bundle replaces the entry for the key; null removes it. Both return the previous
     * bundle, for example null on the first put for a key.
     */
    fun putBundleArgument(str: String, bundle: Bundle?): Bundle? {
        return if (bundle != null) {
            (tertiary as HashMap<String, Bundle>).put(str, bundle)
        } else {
            (tertiary as HashMap<String, Bundle>).remove(str)
        }
    }

    /**
     * Creates the loader once under the primary monitor and caches it in tertiary; later calls
     * return that instance whatever arguments they pass.
     */
    fun getOrCreateAdLoader(context: Context, versionInfo: VersionInfo, uq: Uq): U9_2? {
        synchronized(primary!!) {
            if (tertiary as U9_2? == null) {
                tertiary = U9_2(
                    context.applicationContext ?: context,
                    versionInfo,
                    AdClientConfig.instance.flags.read(b7_2.a) as String,
                    uq
                )
            }
            return tertiary as U9_2?
        }
    }

    /**
     * Same lazy pattern as getOrCreateAdLoader, but locked on secondary, cached in extra and built
     * with the string from M7_2.a.
     */
    fun getOrCreateBannerLoader(
        context: Context,
        versionInfo: VersionInfo,
        uq: Uq
    ): U9_2? {
        synchronized(secondary!!) {
            if (extra as U9_2? == null) {
                extra = U9_2(
                    context.applicationContext ?: context,
                    versionInfo,
                    M7_2.a.q() as String,
                    uq
                )
            }
            return extra as U9_2
        }
    }

    @Throws(RemoteException::class)
    fun requestLocationUpdates(
        request: LocationRequest,
        holder: ListenerHolder,
        callback: ProviderCallbackBinder
    ) {
        // The service connection must be established before any binder is built or sent.
        val apiClient = primary as LocationClient
        (apiClient.connection as ServiceConnectionState).ensureConnected()

        val listenerKey = holder.listenerKey
        // Without a listener key nothing is registered or sent.
        val listenerBinder: LocationListenerBinder? = if (listenerKey == null) {
            null
        } else {
            synchronized(secondary as HashMap<*, *>) {
                val listeners = secondary as HashMap<Any?, Any?>
                // Reuses the binder already stored for the key, so repeated requests share one
                // binder, which clearAllListeners later finds and unregisters.
                val binder = listeners[listenerKey] as LocationListenerBinder? ?: LocationListenerBinder(holder)
                listeners[listenerKey] = binder
                binder
            }
        }
        if (listenerBinder == null) {
            return
        }

        val outerOn = apiClient.getService()
        val internalRequest = LocationRequestWrapper(
            request,
            LocationRequestWrapper.EMPTY_CLIENTS,
            null,
            false,
            false,
            false,
            null,
            false,
            false,
            null,
            Long.MAX_VALUE
        )
        val localListener =
            listenerBinder.queryLocalInterface("com.google.android.gms.location.ILocationListener")
        // A listener in this process is used directly; otherwise it is wrapped in RemoteProxy.
        val listenerInterface: IInterface = if (localListener is LocationListenerInterface) {
            localListener
        } else {
            RemoteProxy(listenerBinder, "com.google.android.gms.location.ILocationListener", 0)
        }
        val localCallback =
            callback.queryLocalInterface("com.google.android.gms.location.internal.IFusedLocationProviderCallback")
        // The callback gets the same treatment, with ProviderCallbackProxy as the wrapper.
        val callbackInterface: IInterface = if (localCallback is ProviderCallback) {
            localCallback
        } else {
            ProviderCallbackProxy(callback)
        }

        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken(outerOn.descriptor)
        parcel.writeInt(1)

        // Field 1 holds 1, field 2 the wrapped request, field 3 the listener binder and field 6
        // the callback binder.
        val pos = ParcelWriter.beginObject(parcel, 20293)
        ParcelWriter.writeHeader(parcel, 1, 4)
        parcel.writeInt(1)
        ParcelWriter.writeParcelable(parcel, 2, internalRequest, 0)
        ParcelWriter.writeBinder(parcel, 3, listenerInterface.asBinder())
        ParcelWriter.writeBinder(parcel, 6, callbackInterface.asBinder())
        ParcelWriter.finishObject(parcel, pos)

        val transactionCode = 59
        outerOn.transact(parcel, transactionCode)
    }

    /**
     * Assembles a Yv from parameters in primary, two keys in secondary and tertiary, and an
     * optional ID in extra, checking each against the parameters before building.
     */
    @Throws(GeneralSecurityException::class)
    fun buildCipher(): Yv {
        val params = primary as dw? ?: throw GeneralSecurityException("Cannot build without parameters")
        val aesKey = secondary as Is?
        if (aesKey != null) {
            val hmacKey = tertiary as Is?
            if (hmacKey != null) {
                // Each key's byte length must equal the size in the parameters: with params.a at
                // 16 and a 32-byte key, the AES mismatch is thrown.
                val aesKeySize = (aesKey.G as Fz).a.size
                if (params.a != aesKeySize) {
                    throw GeneralSecurityException("AES key size mismatch")
                }
                val hmacKeySize = (hmacKey.G as Fz).a.size
                if (params.b != hmacKeySize) {
                    throw GeneralSecurityException("HMAC key size mismatch")
                }
                // The ID rule works both ways: parameters that need an ID require a non-null
                // extra, and parameters that need none require extra to be null.
                if (params.a() && extra as Int? == null) {
                    throw GeneralSecurityException("Cannot create key without ID requirement with parameters with ID requirement")
                }
                if (!(primary as dw).a() && extra as Int? != null) {
                    throw GeneralSecurityException("Cannot create key with ID requirement with parameters without ID requirement")
                }
                val variant = (primary as dw).e
                // Iv.M takes the fixed px.a prefix; Iv.L and Iv.K build the prefix from the ID
                // through px.a and px.b; any other variant throws IllegalStateException.
                val keyPrefix: Fz = if (variant === Iv.M) {
                    px.a
                } else if (variant === Iv.L) {
                    px.a(extra as Int?)
                } else {
                    if (variant !== Iv.K) {
                        throw IllegalStateException(
                            "Unknown AesCtrHmacAeadParameters.Variant: ${(primary as dw).e}"
                        )
                    }
                    px.b(extra as Int?)
                }
                return Yv(
                    primary as dw,
                    secondary as Is,
                    tertiary as Is,
                    keyPrefix,
                    extra as Int?
                )
            }
        }
        // Reached when either key slot is null; missing parameters already failed at the first
        // line.
        throw GeneralSecurityException("Cannot build without key material")
    }
}
