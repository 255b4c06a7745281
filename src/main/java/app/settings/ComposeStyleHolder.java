package app.settings;

public abstract class ComposeStyleHolder {
  public static final e0.a_2 composeStyle;

  static {
    SettingsNavEntry settingsNavEntry = SettingsNavEntry.INSTANCE;
    // Built once at class load, wrapping the SettingsNavEntry singleton.
    composeStyle = new e0.a_2(-820641205, settingsNavEntry, false);
  }
}
