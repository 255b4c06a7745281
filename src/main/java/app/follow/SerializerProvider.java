package app.follow;

import Pd.KSerializer;

public final class SerializerProvider {
    /**
     * Always returns the same shared serializer instance.
     */
    public final KSerializer serializer() {
        return FollowUserRequestSerializer.INSTANCE;
    }
}
