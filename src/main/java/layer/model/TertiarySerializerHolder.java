package layer.model;

import Pd.KSerializer;

public final class TertiarySerializerHolder {
    /**
     * Returns the shared ImageSerializer instance. No serializer is created per call.
     */
    public final KSerializer serializer() {
        return ImageSerializer.instance;
    }
}
