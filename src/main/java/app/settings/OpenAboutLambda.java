package app.settings;

import fd.Unit;

import kd.Continuation;

import md.SuspendLambda;

import ud.Function1;

/**
 * Click kind 6; each run creates a new OpenUrl effect for the about page and captures no state.
 */
public final class OpenAboutLambda extends SuspendLambda implements Function1 {
  public OpenAboutLambda(int i, Continuation continuation) {
    super(i, continuation);
  }

  @Override
  public final Continuation create(Continuation continuation) {
    return new OpenAboutLambda(1, continuation);
  }

  @Override // ud.Function1
  public final Object invoke(Object obj) {
    return ((OpenAboutLambda) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    fd.a_2.f(obj);
    return new OpenUrl("http://vendor.example/apps/wallpaper/about.html");
  }
}
