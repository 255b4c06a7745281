/*
 * Suspend lambda that takes an Items value and returns a copy whose downloaded list gains one
 * stored KeyedItem, with entries that repeat a key removed; the created list is passed through
 * unchanged.
 */
package app.batch;

import app.wallpaper.model.KeyedItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

public final class DedupByKey extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object value;
    public final KeyedItem key;

    public DedupByKey(KeyedItem keyedItem, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.key = keyedItem;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        DedupByKey dedupByKey = new DedupByKey(this.key, continuation);
        dedupByKey.value = value;
        return dedupByKey;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DedupByKey) create((Items) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        Items items = (Items) this.value;
        // The new item is appended after the existing ones, so if its key is already present the
        // existing entry is kept and the new one is dropped; duplicates already in the list are
        // collapsed too.
        ArrayList list = (ArrayList) kotlin.collections.CollectionsKt.plus((Collection) items.getDownloadedWallpapers(), this.key);
        HashSet hashSet = new HashSet();
        ArrayList result = new ArrayList();
        // keep only the first item for each key
        for (Object keyedItem : list) {
            if (hashSet.add(((KeyedItem) keyedItem).getKey())) {
                result.add(keyedItem);
            }
        }
        return items.copy(result, items.getCreatedWallpapers());
    }
}
