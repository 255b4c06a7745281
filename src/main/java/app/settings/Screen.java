package app.settings;

import app.create.RouteDescriptorFactory;

import app.navigation2.Route;

import fd.LazyThreadSafetyMode;

import Pd.Serializable;

@Serializable
public abstract class Screen implements Route {
  public static final ScreenCompanion Companion;
  public static final Object screenSerializerLazy;

  static {
    ScreenCompanion screenCompanion = new ScreenCompanion();
    Companion = screenCompanion;
    // Built lazily in publication mode: concurrent first calls may each initialise, but one result
    // is published.
    screenSerializerLazy = fd.a_2.c(LazyThreadSafetyMode.PUBLICATION, new RouteDescriptorFactory(19));
  }
}
