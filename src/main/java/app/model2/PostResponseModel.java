package app.model2;

import kotlinx.serialization.internal.PluginExceptionsKt;

@kotlinx.serialization.Serializable
public final class PostResponseModel {
    public static final PostResponseModelCompanion Companion = new PostResponseModelCompanion();
    public final boolean isSuccessful;

    /**
     * seenFields is a bitmask of the fields found in the input, with bit 0 for isSuccessful. For
     * example, 1 or 3 keep the value, while 0 or 2 go to throwMissingFieldException.
     */
    public PostResponseModel(int seenFields, boolean isSuccessful) {
        if (1 == (seenFields & 1)) {
            this.isSuccessful = isSuccessful;
        } else {
            PluginExceptionsKt.throwMissingFieldException(seenFields, 1, PostResponseModelSerializer.INSTANCE.getDescriptor());
            // If throwMissingFieldException returns, throw null raises NullPointerException, so no instance is built
            // without the field.
            throw null;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PostResponseModel)) {
            return false;
        }
        boolean z1 = this.isSuccessful;
        PostResponseModel postResponseModel = (PostResponseModel) obj;
        boolean z2 = postResponseModel.isSuccessful;
        return z1 == z2;
    }

    @Override
    public final int hashCode() {
        boolean z = this.isSuccessful;
        return Boolean.hashCode(z);
    }

    @Override
    public final String toString() {
        return "PostResponseModel(isSuccessful=" + this.isSuccessful + ")";
    }
}
