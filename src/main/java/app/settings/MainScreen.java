/*
 * Single serializable route for the main settings screen, with a serializer built lazily on first
 * request and shared across threads.
 */
package app.settings;

import app.create.RouteDescriptorFactory;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public final class MainScreen extends Screen {
  public static final MainScreen INSTANCE = new MainScreen();
  /**
   * In PUBLICATION mode, racing threads may each build the serializer, but all of them get the
   * first stored value.
   */
  public static final Object mainSerializerLazy =
      kotlin.LazyKt.lazy(
          LazyThreadSafetyMode.PUBLICATION,
          new RouteDescriptorFactory(20));

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof MainScreen)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // Every MainScreen equals every other, so one fixed hash keeps hashCode consistent with
    // equals.
    return -1583712839;
  }

  @Override
  public final String toString() {
    return "Main";
  }

  public final KSerializer serializer() {
    return (KSerializer) ((Lazy) mainSerializerLazy).getValue();
  }
}
