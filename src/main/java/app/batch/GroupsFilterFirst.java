/*
 * Suspend lambda that removes from the created list of an Items value every entry accepted by a
 * WallpaperMatcher built with the stored item and mode 0, returning a copy with the downloaded
 * list unchanged.
 */
package app.batch;

import app.wallpaper.model.KeyedItem;

import java.util.ArrayList;
import java.util.Collection;

public final class GroupsFilterFirst extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object value;
    public final KeyedItem source;

    public GroupsFilterFirst(KeyedItem keyedItem, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.source = keyedItem;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        GroupsFilterFirst groupsFilterFirst = new GroupsFilterFirst(this.source, continuation);
        groupsFilterFirst.value = value;
        return groupsFilterFirst;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((GroupsFilterFirst) create((Items) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        Items items = (Items) this.value;
        // toMutableList builds a new list, so the removal below does not alter the list held by
        // the incoming Items.
        ArrayList mutable = (ArrayList) kotlin.collections.CollectionsKt.toMutableList((Collection) items.getCreatedWallpapers());
        // removeAll with a predicate drops every match, not just the first; if nothing matches,
        // the copy keeps all entries.
        kotlin.collections.CollectionsKt.removeAll((java.util.List) mutable, (kotlin.jvm.functions.Function1) new WallpaperMatcher(this.source, 0));
        return items.copy(items.getDownloadedWallpapers(), mutable);
    }
}
