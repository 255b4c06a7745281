package app.settings;

import app.settings2.SettingsArgs;

import fd.Pair;
import fd.Unit;

import kd.Continuation;

import md.SuspendLambda;

import ud.Function3;

/**
 * Combines the latest SettingsArgs and enabled flag into the Pair consumed by StateUpdater's
 * default kind.
 */
public final class ToggleSuspendLambda extends SuspendLambda implements Function3 {
  public SettingsArgs settings;
  public boolean enabled;

  public ToggleSuspendLambda(int i, Continuation continuation) {
    super(i, continuation);
  }

  @Override // ud.Function3
  public final Object invoke(Object obj, Object obj2, Object obj3) {
    SettingsArgs settingsArgs = (SettingsArgs) obj;
    boolean enabledValue = ((Boolean) obj2).booleanValue();
    // A fresh instance per call keeps concurrent invocations from sharing the captured fields.
    ToggleSuspendLambda toggleSuspendLambda = new ToggleSuspendLambda(3, (Continuation) obj3);
    toggleSuspendLambda.settings = settingsArgs;
    toggleSuspendLambda.enabled = enabledValue;
    return toggleSuspendLambda.invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    fd.a_2.f(obj);
    Pair pair = new Pair(this.settings, Boolean.valueOf(this.enabled));
    return pair;
  }
}
