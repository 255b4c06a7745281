/*
 * Suspend block with no input that yields ActionEffect. invoke binds a fresh copy to the given
 * continuation and runs its body. It then returns ActionEffect directly rather than the body's
 * result, which is the same object.
 */
package app.settings;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function1;

public final class SuspendUnitAction extends SuspendLambda implements Function1<Object, Object> {
  public SuspendUnitAction(int i, Continuation continuation) {
    super(i, continuation);
  }

  @Override
  public final Continuation create(Continuation continuation) {
    return new SuspendUnitAction(1, continuation);
  }

  @Override // kotlin.jvm.functions.Function1
  public final Object invoke(Object obj) {
    SuspendUnitAction suspendUnitAction = (SuspendUnitAction) create((Continuation) obj);
    suspendUnitAction.invokeSuspend(Unit.INSTANCE);
    return ActionEffect.INSTANCE;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    // A failed resume value is rethrown; otherwise the effect is returned at once.
    kotlin.ResultKt.throwOnFailure(obj);
    return ActionEffect.INSTANCE;
  }
}
