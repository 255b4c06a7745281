package app.files;

import android.util.SparseIntArray;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

import p.w.c.Intrinsics;

/**
 * Lets this SparseIntArray be used in for-each loops over Integer elements.
 */
public final class SparseIntValues extends SparseIntArray implements Iterable<Integer>, p.w.c.w.a {
    @Override
    @NotNull
    public Iterator<Integer> iterator() {
        Intrinsics.f(this, "$this$valueIterator");
        return new k.i.h.e(this);
    }
}
