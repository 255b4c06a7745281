/*
 * Serializable base for settings routes. At class load it creates the companion and a lazily built
 * serializer that ScreenCompanion hands out.
 */
package app.settings;

import app.create.RouteDescriptorFactory;

import app.navigation2.Route;

import kotlin.LazyThreadSafetyMode;

import kotlinx.serialization.Serializable;

@Serializable
public abstract class Screen implements Route {
  public static final ScreenCompanion Companion;
  public static final Object screenSerializerLazy;

  static {
    ScreenCompanion screenCompanion = new ScreenCompanion();
    Companion = screenCompanion;
    screenSerializerLazy = kotlin.LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new RouteDescriptorFactory(19));
  }
}
