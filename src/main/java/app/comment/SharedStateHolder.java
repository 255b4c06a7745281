/*
 * Holds one MutableStateFlow of comment models that starts as an empty list, so collectors first
 * see no comments rather than null.
 */
package app.comment;

import app.comments.model.CommentModel;

import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class SharedStateHolder {
    public final MutableStateFlow<List<CommentModel>> stateFlow = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
}
