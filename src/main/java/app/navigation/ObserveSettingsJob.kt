/*
 * Collects the settings store's flagFlow through Fb.MappedCollector with kind 5, which wraps a
 * WallpaperEventHandler of kind 0. That handler casts each value it receives to Boolean and
 * applies it through setState. WallpaperViewModel launches this job from init, so it lives as long
 * as viewModelScope.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.navigation

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector


/**
 * Collects the settings flag and feeds it into the view model state.
 */
class ObserveSettingsJob(
    val viewModel: WallpaperViewModel,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), (CoroutineScope, Continuation<Unit>) -> Any? {
    var label = 0

    override fun create(o: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        return ObserveSettingsJob(
            viewModel,
            completion as Continuation<Any?>
        ) as Continuation<Unit>
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as ObserveSettingsJob)
            .invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(p1: Result<Any?>): Any? {
        when (label) {
            0 -> {
                p1.getOrThrow()
                val repo = viewModel.settingsStore
                val flow = repo.flagFlow
                val collector = WallpaperEventHandler(viewModel, 0)
                // Set before collect so a later resume enters branch 1 instead of collecting
                // again.
                label = 1
                // A collect that finishes without suspending falls through to return Unit;
                // otherwise the coroutine waits here.
                if ((Flow<Any?>::collect as (Flow<Any?>, FlowCollector<Any?>, Continuation<Unit>) -> Any?)(flow, Fb.MappedCollector(collector, 5), this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> {
                // Rethrows any exception the collection ended with, which fails the launched job.
                p1.getOrThrow()
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
