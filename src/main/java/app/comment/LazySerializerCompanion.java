/*
 * Returns the serializer by casting LazySerializerHolder.cachedSerializer to fd.i_2 and reading
 * getValue().
 */
package app.comment;

import Pd.KSerializer;

public final class LazySerializerCompanion {
    public final KSerializer serializer() {
        return (KSerializer) ((fd.i_2) LazySerializerHolder.cachedSerializer).getValue();
    }
}
