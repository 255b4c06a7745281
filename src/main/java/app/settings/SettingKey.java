/*
 * Keys identifying each settings row; ItemViewTypeProvider's kind 0 returns these keys for list
 * positions.
 */
package app.settings;

public enum SettingKey {
  SENSITIVITY,
  DISABLE_SCROLL,
  ZOOM_ON_UNLOCK,
  ZOOM_ANIMATION,
  DOUBLE_TAP_TO_CHANGE,
  AUTO_CHANGE,
  AUTO_CHANGE_INTERVAL,
  BATTERY_OPTIMISATION,
  PERSONALISED_ADS,
  NOTIFICATIONS,
  DARK_MODE,
  RATE_US,
  SHARE,
  CLEAR_CACHE,
  FEEDBACK,
  COMMUNITY,
  TUTORIALS,
  PRIVACY_POLICY,
  ABOUT_US,
  APP_VERSION
}
