package app.settings;

import fd.Unit;

import kd.Continuation;

import md.SuspendLambda;

import ud.Function1;

/**
 * Always yields EmptyEffect.INSTANCE and captures no state, so every instance behaves the same.
 */
public final class EmptySuspendLambda extends SuspendLambda implements Function1 {
  public EmptySuspendLambda(int i, Continuation continuation) {
    super(i, continuation);
  }

  @Override
  public final Continuation create(Continuation continuation) {
    return new EmptySuspendLambda(1, continuation);
  }

  @Override // ud.Function1
  public final Object invoke(Object obj) {
    EmptySuspendLambda emptySuspendLambda = (EmptySuspendLambda) create((Continuation) obj);
    // The result of invokeSuspend is ignored; the same singleton is returned directly.
    emptySuspendLambda.invokeSuspend(Unit.INSTANCE);
    return EmptyEffect.INSTANCE;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    fd.a_2.f(obj);
    return EmptyEffect.INSTANCE;
  }
}
