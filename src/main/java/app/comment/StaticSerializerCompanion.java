/*
 * Returns the single CommentsSerializer.INSTANCE on every call, with no lazy creation step.
 */
package app.comment;

import Pd.KSerializer;

public final class StaticSerializerCompanion {
    public final KSerializer serializer() {
        return CommentsSerializer.INSTANCE;
    }
}
