/*
 * Implements a hand-built suspend state machine that collects the wallpaper repository's requests
 * flow and passes every item to a WallpaperEventHandler of kind 1, which treats it as an
 * UploadResult. WallpaperViewModel launches it from its init block.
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
 * Collects the repository's events; the shared flow never completes.
 */
class CollectStateJob(
    val viewModel: WallpaperViewModel,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), (CoroutineScope, Continuation<Unit>) -> Any? {
    var label = 0

    override fun create(o: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        return CollectStateJob(
            viewModel,
            completion as Continuation<Any?>
        ) as Continuation<Unit>
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        // Each invocation works on a fresh copy from create, so label starts at 0 for every
        // launch.
        return (create(p1, p2) as CollectStateJob)
            .invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(p1: Result<Any?>): Any? {
        when (label) {
            0 -> {
                p1.getOrThrow()
                val repo = viewModel.wallpaperStore
                val flow = repo.requests
                val collector = WallpaperEventHandler(viewModel, 1)
                // label is set before collect so that, when the coroutine resumes, invokeSuspend
                // enters branch 1 instead of starting a second collection.
                label = 1
                (Flow<Any?>::collect as (Flow<Any?>, FlowCollector<Any?>, Continuation<Unit>) -> Any?)(flow, collector, this)
                return COROUTINE_SUSPENDED
            }
            1 -> {
                // Rethrows any failure the collection resumed with.
                p1.getOrThrow()
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
