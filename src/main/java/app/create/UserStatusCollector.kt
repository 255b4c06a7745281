/*
 * Routes flow emissions to many unrelated receivers through one FlowCollector. caseId picks the
 * branch, target holds the receiver, and emit casts both target and the emitted value to that
 * branch's types. Most branches copy the value into a field or forward it as an event or message.
 * Some check the receiver's state first, such as the status monitor, the data store and the
 * highlight node. The last branch merges purchased items into the stored user status, saves the
 * result, and for a logged-in user also sends it to the remote API. Since emit suspends, a branch
 * that suspends holds up the upstream flow until it returns.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.create

import android.os.Build
import android.view.View
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.text.input.internal.Api34StartStylusHandwriting
import androidx.compose.foundation.text.input.internal.InputMethodManagerImpl
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.platform.MotionDurationScaleImpl
import androidx.datastore.core.DataStoreImpl
import androidx.datastore.core.UnInitialized
import app.billing.PurchasedItems
import app.config.RenderConfig
import app.comments.presentation.ScrolledState
import app.comments.presentation.WallpaperDetailsViewModel
import app.events.AppEvent
import app.events.EventDispatcher
import app.messages.ShowSnackbar
import app.monitor.ActivityRequest
import app.monitor.StatusMonitor
import app.service.ParallaxEngine
import app.snackbar.MessageDuration
import app.snackbar.SnackbarMessage
import app.sync.StateCache
import app.sync.SyncStatus
import app.ui.SnackbarController
import app.ui.highlight.HighlightNode
import app.login2.UserRepository
import app.user.model.UserStatus
import app.user.network.UpdateUserStatusRequestModel
import com.onesignal.OneSignal
import com.parallax.app.MainActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.internal.AbortFlowException

// Shared flow collector; caseId selects which of the captured behaviours runs.
class UserStatusCollector(
    val caseId: Int,
    val target: Any?,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (caseId) {
            0 -> {
                (target as EditorViewModel).userStatus = value as UserStatus
            }
            // The monitor starts only on the first status it sees, and only if that status is
            // eligible. lastStatus is set afterwards either way, so later emissions never start it
            // while it stays non-null.
            1 -> {
                val status = value as UserStatus
                val monitor = target as StatusMonitor
                if (monitor.lastStatus == null && StatusMonitor.isEligible(status)) {
                    monitor.start()
                }
                monitor.lastStatus = status
            }
            2 -> {
                (target as MotionDurationScaleImpl).scaleFactor = (value as Number).toFloat()
            }
            // The value is left in the ref, and AbortFlowException owned by this collector ends
            // the upstream collection after that first item.
            3 -> {
                (target as Ref.ObjectRef<Any?>).element = value
                throw AbortFlowException(this)
            }
            4 -> {
                val config = value as RenderConfig
                val previewLayers = config.previewLayers
                val engine = target as ParallaxEngine
                // Preview layers win only when the engine is in preview. Otherwise the normal
                // layers apply, and if both are null the renderer keeps its current layers.
                if (previewLayers != null && engine.isPreview) {
                    engine.renderer.setLayers(previewLayers)
                } else {
                    val layers = config.layers
                    if (layers != null) {
                        engine.renderer.setLayers(layers)
                    }
                }
                engine.parallaxEnabled = config.parallaxEnabled
                // The division is done in float, so a config sensitivity of 4500 gives 0.5.
                engine.renderer.sensitivity = config.sensitivity.toFloat() / 9000
                val renderer = engine.renderer
                renderer.motionMode = config.motionMode
                // returnSpeed follows the gyro flag the renderer already holds from the previous
                // emission, 2.0 when off and 0.5 when on; the new gyroEnabled is written only
                // afterwards.
                if (!renderer.gyroEnabled) {
                    renderer.returnSpeed = 2.0f
                } else {
                    renderer.returnSpeed = 0.5f
                }
                val updatedRenderer = engine.renderer
                updatedRenderer.gyroEnabled = config.gyroEnabled
                engine.renderer.zoom = config.zoom
            }
            5 -> {
                val message = value as ShowSnackbar
                val action = message.action
                // A message with an action gets LONG, and one without gets SHORT.
                val duration = if (action != null) MessageDuration.LONG else MessageDuration.SHORT
                (target as SnackbarController).show(SnackbarMessage(message.text, action, duration))
            }
            6 -> {
                val session = target as InputMethodManagerImpl
                // Below API 34 this branch does nothing, because the handwriting call requires API
                // 34.
                if (Build.VERSION.SDK_INT >= 34) {
                    Api34StartStylusHandwriting.startStylusHandwriting(session.imm, session.view as View)
                }
            }
            7 -> {
                (target as ProducerScope<Any?>).send(value)
            }
            8 -> {
                val store = target as DataStoreImpl<Any?>
                // The store re-reads its data only once its in-memory cache has left
                // UnInitialized; before that, emissions are ignored.
                if (store.inMemoryCache.currentState !is UnInitialized) {
                    store.readDataAndUpdateCache(true)
                }
            }
            9 -> {
                (target as WallpaperDetailsViewModel).dispatch(ScrolledState((value as Number).toInt()))
            }
            10 -> {
                (target as MutableFloatState).floatValue = (value as Number).toFloat()
            }
            11 -> {
                val interaction = value as Interaction
                val node = target as HighlightNode
                if (interaction is HoverInteraction) {
                    // While either highlight animation runs, the interaction is stored as pending,
                    // replacing any earlier pending one. Otherwise Enter turns the highlight on
                    // and any other hover interaction turns it off. Interactions that are neither
                    // hover nor focus are ignored.
                    if (!node.enterAnimation.isRunning && !node.exitAnimation.isRunning) {
                        node.isHighlighted = interaction is HoverInteraction.Enter
                        node.updateHighlight()
                    } else {
                        node.pendingInteraction = interaction
                    }
                } else if (interaction is FocusInteraction) {
                    if (!node.enterAnimation.isRunning && !node.exitAnimation.isRunning) {
                        // Focus turns the highlight on and any other focus interaction turns it
                        // off, under the same animation check as hover.
                        node.isHighlighted = interaction is FocusInteraction.Focus
                        node.updateHighlight()
                    } else {
                        node.pendingInteraction = interaction
                    }
                }
            }
            12 -> {
                (target as StateCache).current.set(value as SyncStatus)
            }
            13 -> {
                val request = value as ActivityRequest
                val activity = target as MainActivity
                // The request's handler runs against the activity held in target.
                request.handler.execute(activity)
            }
            14 -> {
                (target as EventDispatcher).dispatch(value as AppEvent)
            }
            else -> emitState(value as PurchasedItems)
        }
    }

    /**
     * Reads the login state and the stored status, each suspending in first() until its flow emits
     * once.
     */
    suspend fun emitState(value: PurchasedItems) {
        val userRepository = target as UserRepository
        val loginStatus = userRepository.userState.first()
        val userStatus = userRepository.usersFlow.first()

        // Purchases from both sources are combined with +. Each flag is true if either side has
        // it, so stored isProUser false and purchased true gives true.
        val filteredWallpapers = value.wallpapers + userStatus.wallpapersBought
        val filteredEffects = value.effects + userStatus.effectsBought

        val newStatus = UserStatus(
            wallpapersBought = filteredWallpapers,
            effectsBought = filteredEffects,
            isProUser = userStatus.isProUser || value.isProUser,
            isSuperUser = userStatus.isSuperUser || value.isSuperUser,
        )

        // The merged status is saved locally before any network call, so it stays saved when the
        // user is logged out or the upload fails.
        userRepository.userStore.saveUserStatus(newStatus)
        if (loginStatus is app.login2.LoggedIn) {
            // An upload failure is caught and logged with the API name, so it does not end the
            // flow.
            try {
                userRepository.remoteApi.updateUserStatus(
                    UpdateUserStatusRequestModel(
                        isProUser = newStatus.isProUser,
                        isSuperUser = newStatus.isSuperUser,
                        boughtWallpapers = newStatus.wallpapersBought.toList(),
                        boughtEffects = newStatus.effectsBought.toList(),
                        oneSignalId = OneSignal.User.onesignalId
                    ), loginStatus.user.userId
                )
            } catch (e: Exception) {
                userRepository.errorReporter.logException(e,
                    mapOf("API call" to "updateUserStatus")
                )
            }
        }
    }
}
