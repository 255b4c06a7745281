/*
 * Suspending body that watches a staggered grid's state through snapshotFlow and feeds each
 * emitted value to a UserStatusCollector bound to the details view model. It is a hand-built
 * coroutine. invoke calls create to get a fresh instance and then starts invokeSuspend, whose
 * state field records whether collection has begun.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.profile

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.runtime.snapshotFlow
import app.comments.presentation.WallpaperDetailsViewModel
import callbacks.GridStateReader
import app.create.UserStatusCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CollectEffect(
    val label: LazyStaggeredGridState,
    val viewModel: WallpaperDetailsViewModel,
    continuation: Continuation<Any?>?
) : SuspendLambda(2, continuation), (CoroutineScope, Continuation<Unit>) -> Any? {
    /**
     * A value of 0 means not started. A value of 1 means collection was started, and a resume only
     * reports its outcome.
     */
    var state = 0

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return CollectEffect(label, viewModel, completion as Continuation<Any?>) as Continuation<Unit>
    }

    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        return (create(scope, completion) as CollectEffect)
            .invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (state) {
            0 -> {
                result.getOrThrow()
                val flow = snapshotFlow(GridStateReader(label, 1))
                val collector = UserStatusCollector(9, viewModel)
                // State is set before collecting so that a resume after suspension lands in branch
                // 1 rather than starting a second collection.
                state = 1
                if ((Flow<Any?>::collect as (Flow<Any?>, FlowCollector<Any?>, Continuation<Unit>) -> Any?)(flow, collector, this as Continuation<Unit>) == suspended) {
                    return suspended
                }
            }
            1 -> {
                // Rethrows a failure from the finished collection; otherwise the body completes
                // with Unit.
                result.getOrThrow()
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
