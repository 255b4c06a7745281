package layer.model;

import Pd.KSerializer;

public final class PrimarySerializerHolder {
    /**
     * Returns the shared DepthImageSerializer instance. No serializer is created per call.
     */
    public final KSerializer serializer() {
        return DepthImageSerializer.instance;
    }
}
