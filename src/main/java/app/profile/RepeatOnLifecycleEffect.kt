/*
 * Runs PagingEffect only while the lifecycle owner is at least STARTED, using repeatOnLifecycle.
 * That call cancels the block when the lifecycle falls below STARTED and runs it again on the next
 * start. The outer coroutine stays suspended inside repeatOnLifecycle until the owner is
 * destroyed, then resumes in state 1 and finishes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.profile

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

class RepeatOnLifecycleEffect(
    val lifecycleOwner: LifecycleOwner,
    val viewModel: ProfileViewModel,
    val collector: NavController,
    continuation: Continuation<Any?>?
) : SuspendLambda(2, continuation), (CoroutineScope, Continuation<Unit>) -> Any? {
    var state = 0

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return RepeatOnLifecycleEffect(
            lifecycleOwner,
            viewModel,
            collector,
            completion as Continuation<Any?>
        ) as Continuation<Unit>
    }

    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        return (create(scope, completion) as RepeatOnLifecycleEffect)
            .invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (state) {
            0 -> {
                result.getOrThrow()
                // One instance is built with no continuation. Each repeat calls it as a function,
                // and its invoke creates a new instance, so every start begins collecting from
                // state 0.
                val pagingEffect = PagingEffect(viewModel, collector, null)
                // Set before suspending so that the later resume only checks the result.
                state = 1
                @Suppress("UNCHECKED_CAST")
                if ((suspend { lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED, pagingEffect as suspend CoroutineScope.() -> Unit) }).startCoroutineUninterceptedOrReturn(this as Continuation<Unit>) == suspended) {
                    return suspended
                }
            }
            1 -> {
                result.getOrThrow()
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
