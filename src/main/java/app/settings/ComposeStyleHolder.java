/*
 * Builds, once at class load, a static composable lambda that renders SettingsNavEntry's content
 * for a navigation destination. The lambda passes its animated scope, back-stack entry, composer
 * and change flags through unchanged.
 */
package app.settings;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.navigation.NavBackStackEntry;
import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public abstract class ComposeStyleHolder {
  public static final ComposableLambda composeStyle;

  static {
    SettingsNavEntry settingsNavEntry = SettingsNavEntry.INSTANCE;
    // The number is the lambda's fixed key and the boolean is its tracked flag; the entry is
    // captured once above, so every call renders the same singleton.
    composeStyle = ComposableLambdaKt.composableLambdaInstance(-820641205, false,
        (Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit>) (scope, entry, composer, changed) -> {
          settingsNavEntry.Content(scope, entry, composer, changed);
          return Unit.INSTANCE;
        });
  }
}
