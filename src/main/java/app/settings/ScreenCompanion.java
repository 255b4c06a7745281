/*
 * Returns Screen's shared lazy serializer, which is built on the first call.
 */
package app.settings;

import kotlinx.serialization.KSerializer;

import kotlin.Lazy;

public final class ScreenCompanion {
  public final KSerializer serializer() {
    return (KSerializer) ((Lazy) Screen.screenSerializerLazy).getValue();
  }
}
