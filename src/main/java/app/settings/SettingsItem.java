/*
 * Base for settings rows; each subclass reports the SettingKey of its row.
 */
package app.settings;

public abstract class SettingsItem {
  public abstract SettingKey getKey();
}
