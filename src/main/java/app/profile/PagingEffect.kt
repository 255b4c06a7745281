/*
 * Suspending body that collects the profile view model's effects stream and hands each effect to a
 * NavigationCollector wrapping the NavController. Like the other hand-built coroutines here,
 * invoke creates a fresh instance and runs invokeSuspend on it. A single PagingEffect can
 * therefore be started repeatedly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.profile

import callbacks.NavigationCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import mvi.MviViewModel
import androidx.navigation.NavController
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class PagingEffect(
    val viewModel: ProfileViewModel,
    val collector: NavController,
    continuation: Continuation<Any?>?
) : SuspendLambda(2, continuation), (CoroutineScope, Continuation<Unit>) -> Any? {
    var state = 0

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return PagingEffect(viewModel, collector, completion as Continuation<Any?>) as Continuation<Unit>
    }

    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        return (create(scope, completion) as PagingEffect)
            .invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (state) {
            0 -> {
                result.getOrThrow()
                // Typed as MviViewModel so that its effects flow is reached through that type.
                val mviViewModel: MviViewModel<*, *, *> = viewModel
                val effectCollector = NavigationCollector(collector, 2)
                // State 1 is recorded before collecting, so a resume after suspension only checks
                // the result.
                state = 1
                @Suppress("UNCHECKED_CAST")
                if ((suspend { mviViewModel.effects.collect(effectCollector) }).startCoroutineUninterceptedOrReturn(this as Continuation<Unit>) == suspended) {
                    return suspended
                }
            }
            1 -> {
                // Rethrows a failure from the collection; a normal finish returns Unit.
                result.getOrThrow()
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
