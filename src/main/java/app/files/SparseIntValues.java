/*
 * A SparseIntArray usable in a for-each loop, yielding its stored values (not keys) as boxed
 * Integers in index order, which is ascending key order.
 */
package app.files;

import android.util.SparseIntArray;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class SparseIntValues extends SparseIntArray implements Iterable<Integer>, kotlin.jvm.internal.markers.KMappedMarker {
    @Override
    @NotNull
    public Iterator<Integer> iterator() {
        Intrinsics.checkNotNullParameter(this, "$this$valueIterator");
        return androidx.core.util.SparseIntArrayKt.valueIterator(this);
    }
}
