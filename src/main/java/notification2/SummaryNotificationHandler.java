/*
 * Declares suspend operations that keep grouped notification summaries up to date: clearing by
 * group key on a summary click, updating by id on dismissal, and updating after a child is
 * removed.
 */
package notification2;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface SummaryNotificationHandler {
    Object clearNotificationOnSummaryClick(String groupKey, Continuation<? super Unit> continuation);

    Object updatePossibleDependentSummaryOnDismiss(int notificationId, Continuation<? super Unit> continuation);

    Object updateSummaryNotificationAfterChildRemoved(String groupKey, boolean dismissed, Continuation<? super Unit> continuation);
}
