/*
 * Suspend lambda that merges a stored list into the downloaded list of an Items value, keeping
 * only the first entry for each key, and returns a copy with the created list unchanged.
 */
package app.batch;

import app.wallpaper.model.KeyedItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public final class DedupSecond extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object value;
    public final List items;

    public DedupSecond(List list, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.items = list;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        DedupSecond dedupSecond = new DedupSecond(this.items, continuation);
        dedupSecond.value = value;
        return dedupSecond;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DedupSecond) create((Items) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        Items items = (Items) this.value;
        // Existing downloaded items come before the stored list, so on a key clash the existing
        // entry wins; for example, downloaded [a1] plus stored [a2, b], where a1 and a2 share a
        // key, yields [a1, b].
        ArrayList list = (ArrayList) kotlin.collections.CollectionsKt.plus((Collection) items.getDownloadedWallpapers(), (Iterable) this.items);
        HashSet hashSet = new HashSet();
        ArrayList result = new ArrayList();
        // keep only the first item for each key
        for (Object keyedItem : list) {
            // HashSet.add returns false for a key already seen, so order is kept and later repeats
            // are dropped, including repeats inside the stored list itself.
            if (hashSet.add(((KeyedItem) keyedItem).getKey())) {
                result.add(keyedItem);
            }
        }
        return items.copy(result, items.getCreatedWallpapers());
    }
}
