/*
 * Starts ObserveWallpaperJob inside Lifecycle.whenStarted, so effect collection runs only while
 * the lifecycle is at least STARTED. It pauses when the lifecycle drops below that state and is
 * cancelled when the lifecycle is destroyed. It follows the same label-based resume scheme as the
 * other jobs here.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.navigation

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.whenStarted
import app.animation.ToastController


/**
 * Runs [ObserveWallpaperJob] bound to the given lifecycle.
 */
class LifecycleCollectJob(
    val lifecycle: Lifecycle,
    val viewModel: WallpaperViewModel,
    val toast: ToastController,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), (CoroutineScope, Continuation<Unit>) -> Any? {
    var label = 0

    override fun create(o: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        return LifecycleCollectJob(
            lifecycle,
            viewModel,
            toast,
            completion as Continuation<Any?>
        ) as Continuation<Unit>
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as LifecycleCollectJob)
            .invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(p1: Result<Any?>): Any? {
        when (label) {
            0 -> {
                p1.getOrThrow()
                // This instance only serves as a template: whenStarted invokes it, and invoke runs
                // a copy made by create.
                val job = ObserveWallpaperJob(viewModel, toast, completion = null)
                label = 1
                // If whenStarted finishes without suspending, control falls through to return
                // Unit; otherwise the resume enters branch 1.
                if ((suspend { lifecycle.whenStarted(job as suspend CoroutineScope.() -> Unit) } as (Continuation<Unit>) -> Any?)(this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> {
                p1.getOrThrow()
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
