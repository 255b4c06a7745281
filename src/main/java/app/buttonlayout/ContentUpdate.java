package app.buttonlayout;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import app.animation.Components;
import kotlin.Unit;

/**
 * The restart lambda of Components.Content (written from its caller; kind 1, the one it makes):
 * composes Content again with the same modifier and content, the lowest flag bit forced on.
 */
public final class ContentUpdate implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Modifier modifier;
    public final ComposableLambda content;
    public final int flags;
    public final int kind;

    public ContentUpdate(Modifier modifier, ComposableLambda content, int flags, int kind) {
        this.modifier = modifier;
        this.content = content;
        this.flags = flags;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Components.Content(this.modifier, this.content, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }
}
