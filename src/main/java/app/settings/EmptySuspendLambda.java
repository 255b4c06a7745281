/*
 * Suspend block with no input that yields EmptyEffect. invoke binds a fresh copy to the given
 * continuation and runs its body. It then returns EmptyEffect directly rather than the body's
 * result, which is the same object.
 */
package app.settings;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function1;

public final class EmptySuspendLambda extends SuspendLambda implements Function1<Object, Object> {
  public EmptySuspendLambda(int i, Continuation continuation) {
    super(i, continuation);
  }

  @Override
  public final Continuation create(Continuation continuation) {
    return new EmptySuspendLambda(1, continuation);
  }

  @Override // kotlin.jvm.functions.Function1
  public final Object invoke(Object obj) {
    EmptySuspendLambda emptySuspendLambda = (EmptySuspendLambda) create((Continuation) obj);
    emptySuspendLambda.invokeSuspend(Unit.INSTANCE);
    return EmptyEffect.INSTANCE;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    // A failed resume value is rethrown here; otherwise nothing suspends and the effect comes back
    // at once.
    kotlin.ResultKt.throwOnFailure(obj);
    return EmptyEffect.INSTANCE;
  }
}
