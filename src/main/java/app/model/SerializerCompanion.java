package app.model;

import Pd.KSerializer;

public final class SerializerCompanion {
  /**
   * Always returns the shared DownloadedEffectSerializer.INSTANCE, never a new serializer.
   */
  public final KSerializer serializer() {
    return DownloadedEffectSerializer.INSTANCE;
  }
}
