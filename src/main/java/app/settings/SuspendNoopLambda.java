package app.settings;

import fd.Unit;

import kd.Continuation;

import md.SuspendLambda;

import ud.Function1;

/**
 * Used by SettingsClickAction for any kind without its own branch; always yields
 * FallbackEffect.INSTANCE.
 */
public final class SuspendNoopLambda extends SuspendLambda implements Function1 {
  public SuspendNoopLambda(int i, Continuation continuation) {
    super(i, continuation);
  }

  @Override
  public final Continuation create(Continuation continuation) {
    return new SuspendNoopLambda(1, continuation);
  }

  @Override // ud.Function1
  public final Object invoke(Object obj) {
    SuspendNoopLambda suspendNoopLambda = (SuspendNoopLambda) create((Continuation) obj);
    // The result of invokeSuspend is ignored; the same singleton is returned directly.
    suspendNoopLambda.invokeSuspend(Unit.INSTANCE);
    return FallbackEffect.INSTANCE;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    fd.a_2.f(obj);
    return FallbackEffect.INSTANCE;
  }
}
