/*
 * Maps a list position in one settings section to row data. Kind 0 returns the item's SettingKey
 * and any other kind returns its ItemViewType.
 */
package app.settings;

import kotlin.jvm.functions.Function1;

public final class ItemViewTypeProvider implements Function1<Object, Object> {
  public final int kind;
  public final SettingsSection state;

  @Override
  public final Object invoke(Object obj) {
    ItemViewType viewType;
    SettingsSection section = this.state;
    // The argument must be an Integer index within the section's items, or the cast or the get
    // throws.
    int position = ((Integer) obj).intValue();
    switch (this.kind) {
      case 0:
        return ((SettingsItem) section.getItems().get(position)).getKey();
      default:
        SettingsItem settingsItem = (SettingsItem) section.getItems().get(position);
        if (settingsItem instanceof NormalSettingsItem) {
          viewType = ItemViewType.ITEM_NORMAL;
        } else {
          // Only normal and switch items are mapped, and anything else throws
          // NoWhenBranchMatchedException, so HEADER never comes from here.
          if (!(settingsItem instanceof SwitchSettingsItem)) {
            throw new kotlin.NoWhenBranchMatchedException();
          }
          viewType = ItemViewType.ITEM_SWITCH;
        }
        return viewType;
    }
  }

  public ItemViewTypeProvider(SettingsSection settingsSection, int i) {
    this.kind = i;
    this.state = settingsSection;
  }
}
