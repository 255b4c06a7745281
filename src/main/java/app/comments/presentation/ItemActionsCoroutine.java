/*
 * Suspend lambda that builds the action list for an item from two flags and returns a Navigate to
 * PostIds holding one navigation Item per action. SETTINGS and REPORT are always present. REMOVE,
 * DELETE and EDIT are prepended depending on canRemove and canDelete, so the order of the insert
 * steps fixes the final order.
 */
package app.comments.presentation;

import app.comments2.Navigate;
import app.navigation2.Item;
import app.navigation2.PostIds;
import java.util.ArrayList;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

public final class ItemActionsCoroutine extends SuspendLambda implements Function1<Object, Object> {

    public final boolean canRemove;
    public final boolean canDelete;

    public ItemActionsCoroutine(final boolean canRemove, final boolean canDelete, final Continuation continuation) {
        super(1, continuation);
        this.canRemove = canRemove;
        this.canDelete = canDelete;
    }

    @Override
    public final Continuation create(final Continuation continuation) {
        return new ItemActionsCoroutine(canRemove, canDelete, continuation);
    }

    @Override
    public final Object invoke(final Object p1) {
        return ((ItemActionsCoroutine) create((Continuation) p1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        ResultKt.throwOnFailure(o);
        final ArrayList<ItemAction> collection = CollectionsKt.arrayListOf(new ItemAction[]{
                ItemAction.SETTINGS,
                ItemAction.REPORT
        });
        final boolean canRemove = this.canRemove;
        // Each insert goes to index 0, so later inserts end up earlier. With both flags true the
        // list becomes EDIT, DELETE, REMOVE, SETTINGS, REPORT; with only canDelete it is DELETE,
        // SETTINGS, REPORT.
        if (canRemove) {
            collection.add(0, ItemAction.REMOVE);
        }
        final boolean canDelete = this.canDelete;
        if (canDelete) {
            collection.add(0, ItemAction.DELETE);
        }
        // EDIT needs both flags; either one alone never adds it.
        if (canDelete && canRemove) {
            collection.add(0, ItemAction.EDIT);
        }
        // Initial capacity equals the action count, between 2 and 5.
        final ArrayList actions = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(collection, 10));
        for (final ItemAction next : collection) {
            final String label = next.label;
            final app.resources.Resource description = next.description;
            final app.resources.ButtonShape icon = next.icon;
            final app.resources.Resource title = next.title;
            actions.add(new Item(label, title, description, icon));
        }
        return new Navigate(new PostIds(actions));
    }
}
