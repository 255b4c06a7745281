/*
 * Returns the DownloadedEffect serializer held by that class's companion.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class SerializerCompanion {
  public final KSerializer serializer() {
    return DownloadedEffect.Companion.serializer();
  }
}
