/*
 * Suspend block with no input that yields an OpenUrl effect for a fixed page address. invoke binds
 * a fresh copy to the given continuation and returns its body's result directly.
 */
package app.settings;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function1;

public final class OpenTermsLambda extends SuspendLambda implements Function1<Object, Object> {
  public OpenTermsLambda(int i, Continuation continuation) {
    super(i, continuation);
  }

  @Override
  public final Continuation create(Continuation continuation) {
    return new OpenTermsLambda(1, continuation);
  }

  @Override // kotlin.jvm.functions.Function1
  public final Object invoke(Object obj) {
    return ((OpenTermsLambda) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    // A failed resume value is rethrown; since nothing suspends, the effect is returned
    // immediately.
    kotlin.ResultKt.throwOnFailure(obj);
    return new OpenUrl("http://vendor.example/apps/wallpaper/tnd.html");
  }
}
