/*
 * Collects the view model's effects flow with a Ba.EffectCollector of kind 5 that holds the toast
 * controller. LifecycleCollectJob runs this job inside whenStarted, so collection pauses and
 * resumes with the lifecycle. Its label logic matches the other jobs in this package.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.navigation

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import app.animation.ToastController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector


/**
 * Collects the view model's effects and hands them to the toast controller.
 */
class ObserveWallpaperJob(
    val viewModel: WallpaperViewModel,
    val toast: ToastController,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), (CoroutineScope, Continuation<Unit>) -> Any? {
    var label = 0

    override fun create(o: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        return ObserveWallpaperJob(
            viewModel,
            toast,
            completion as Continuation<Any?>
        ) as Continuation<Unit>
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        // invoke runs a fresh copy from create, so the instance built by LifecycleCollectJob is
        // never itself advanced.
        return (create(p1, p2) as ObserveWallpaperJob)
            .invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(p1: Result<Any?>): Any? {
        when (label) {
            0 -> {
                p1.getOrThrow()
                val repo = viewModel
                val job = Ba.EffectCollector(5, toast)
                // Set before the call so that a resume after suspension goes to branch 1.
                label = 1
                if ((Flow<Any?>::collect as (Flow<Any?>, FlowCollector<Any?>, Continuation<Unit>) -> Any?)(repo.effects, job, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> {
                // Rethrows a failure from the collection, ending the lifecycle-bound work with
                // that exception.
                p1.getOrThrow()
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
