/*
 * Row kinds a settings list can show: header, switch item or normal item.
 */
package app.settings;

public enum ItemViewType {
  HEADER,
  ITEM_SWITCH,
  ITEM_NORMAL
}
