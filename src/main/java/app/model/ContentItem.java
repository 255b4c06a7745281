/*
 * Base for typed content items whose identity is the id alone: equals and hashCode are final and
 * use only getId, so items of different types with the same id compare equal.
 */
package app.model;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public abstract class ContentItem {

    public abstract int getType();

    @NotNull
    public abstract String getId();

    public final boolean equals(@Nullable Object other) {
        return (other instanceof ContentItem && Intrinsics.areEqual(this.getId(), ((ContentItem) other).getId()));
    }

    public final int hashCode() {
        return this.getId().hashCode();
    }
}
