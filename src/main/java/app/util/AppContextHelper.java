/*
 * Holds a non-null context that AppSettingsClickListener uses to open settings. It also holds a
 * SettingChangeListener that callers assign after construction, since the constructor leaves it
 * null.
 */
package app.util;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class AppContextHelper {

    @NotNull
    public Context context;

    public SettingChangeListener listener;

    public AppContextHelper(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    public interface SettingChangeListener {
        void onOptionSelected(@NotNull String prefKey, int type);

        void onOptionChanged(@NotNull String prefKey, int type);
    }
}
