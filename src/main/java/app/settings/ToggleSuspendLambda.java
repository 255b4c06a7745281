/*
 * A suspend function of three arguments: settings, an enabled flag and a continuation. invoke
 * copies the first two into a fresh instance bound to the continuation and runs its body at once.
 * The body never suspends, so each call returns the Pair directly.
 */
package app.settings;

import app.settings2.SettingsState;

import kotlin.Pair;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function3;

/**
 * Combines the latest SettingsState and enabled flag into the Pair consumed by StateUpdater's
 * default kind.
 */
public final class ToggleSuspendLambda extends SuspendLambda implements Function3<Object, Object, Object, Object> {
  /**
   * Set only by invoke on the fresh instance, before invokeSuspend reads it; the receiving
   * instance keeps its defaults.
   */
  public SettingsState settings;
  public boolean enabled;

  public ToggleSuspendLambda(int i, Continuation continuation) {
    super(i, continuation);
  }

  @Override // kotlin.jvm.functions.Function3
  public final Object invoke(Object obj, Object obj2, Object obj3) {
    SettingsState settingsArgs = (SettingsState) obj;
    // The flag is unboxed, so a null second argument would throw.
    boolean enabledValue = ((Boolean) obj2).booleanValue();
    ToggleSuspendLambda toggleSuspendLambda = new ToggleSuspendLambda(3, (Continuation) obj3);
    toggleSuspendLambda.settings = settingsArgs;
    toggleSuspendLambda.enabled = enabledValue;
    return toggleSuspendLambda.invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    // A failed resume value is rethrown before the pair is built.
    kotlin.ResultKt.throwOnFailure(obj);
    Pair pair = new Pair(this.settings, Boolean.valueOf(this.enabled));
    return pair;
  }
}
