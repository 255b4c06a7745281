/*
 * Captures the arguments of one of four composable functions and makes that call when invoked with
 * a composer and an Integer. Each constructor fixes the kind and spreads its arguments over the
 * generic slots first to fifth plus flag. invoke casts the slots back to the types the chosen
 * target needs, so each kind's slot layout must match between its constructor and invoke.
 */
package app.player;

import app.input.InputField;
import app.result.Success;
import app.ui4.UiHelpersKt;
import cards.CardModel;
import editor.ComposeUtils;
import editor.InputState;
import images.ImageLoadParams;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import viewmodel.FeedViewModel;

public final class ComposeLambda implements Function2 {
    /**
     * Kind 0 calls EffectTabContent, 1 calls EffectTabPager and 2 calls InputField.InputRow;
     * anything else calls buildActionRow. Each constructor sets its own kind.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final boolean flag;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    /**
     * Changed bits captured from the caller. Every invoke ORs in 1 and passes the result through
     * W.d_2.a0 before the call, so 6 becomes 7 first.
     */
    public final int changed;

    /**
     * Kind 3: the three callbacks fill third, fourth and fifth in order and reach buildActionRow
     * in that same order.
     */
    public ComposeLambda(CardModel cardModel, i0.o_2 modifier, boolean z, Function0 actionCallback, Function0 actionCallback2, Function0 actionCallback3, int i) {
        this.kind = 3;
        this.first = cardModel;
        this.second = modifier;
        this.flag = z;
        this.third = actionCallback;
        this.fourth = actionCallback2;
        this.fifth = actionCallback3;
        this.changed = i;
    }

    /**
     * Kind 1: unlike kind 0, the Success value sits in third and the view models in fourth and
     * fifth, which matches the argument order EffectTabPager receives in invoke.
     */
    public ComposeLambda(CurrentlyPlayingEffect currentlyPlayingEffect, boolean z, TabType tabType, FeedViewModel feedViewModel, EditorViewModel editorViewModel, Success success, int i) {
        this.kind = 1;
        this.first = currentlyPlayingEffect;
        this.flag = z;
        this.second = tabType;
        this.fourth = feedViewModel;
        this.fifth = editorViewModel;
        this.third = success;
        this.changed = i;
    }

    public ComposeLambda(CurrentlyPlayingEffect currentlyPlayingEffect, boolean z, TabType tabType, UiHelpersKt uiHelpersKt, FeedViewModel feedViewModel, EditorViewModel editorViewModel, int i) {
        this.kind = 0;
        this.first = currentlyPlayingEffect;
        this.flag = z;
        this.second = tabType;
        this.third = uiHelpersKt;
        this.fourth = feedViewModel;
        this.fifth = editorViewModel;
        this.changed = i;
    }

    /**
     * Kind 2: the modifier takes third, ImageLoadParams goes to fourth and the callback to fifth.
     */
    public ComposeLambda(InputState inputState, String str, i0.o_2 modifier, ImageLoadParams imageLoadParams, boolean z, Function0 actionCallback, int i) {
        this.kind = 2;
        this.first = inputState;
        this.second = str;
        this.third = modifier;
        this.flag = z;
        this.fourth = imageLoadParams;
        this.fifth = actionCallback;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                W.p_2 composer = (W.p_2) obj;
                ((Integer) obj2).intValue();
                int updatedChanged = W.d_2.a0(this.changed | 1);
                ComposeUtils.EffectTabContent((CurrentlyPlayingEffect) this.first, this.flag, (TabType) this.second, (UiHelpersKt) this.third, (FeedViewModel) this.fourth, (EditorViewModel) this.fifth, composer, updatedChanged);
                return Unit.INSTANCE;
            }
            case 1: {
                W.p_2 composer = (W.p_2) obj;
                ((Integer) obj2).intValue();
                int updatedChanged = W.d_2.a0(this.changed | 1);
                ComposeUtils.EffectTabPager((CurrentlyPlayingEffect) this.first, this.flag, (TabType) this.second, (FeedViewModel) this.fourth, (EditorViewModel) this.fifth, (Success) this.third, composer, updatedChanged);
                return Unit.INSTANCE;
            }
            case 2: {
                W.p_2 composer = (W.p_2) obj;
                ((Integer) obj2).getClass();
                int updatedChanged = W.d_2.a0(this.changed | 1);
                InputState inputState = (InputState) this.first;
                InputField.InputRow(inputState, (String) this.second, (i0.o_2) this.third, (ImageLoadParams) this.fourth, this.flag, (Function0) this.fifth, composer, updatedChanged);
                return Unit.INSTANCE;
            }
            default: {
                W.p_2 composer = (W.p_2) obj;
                ((Integer) obj2).getClass();
                int updatedChanged = W.d_2.a0(this.changed | 1);
                CardModel cardModel = (CardModel) this.first;
                UiHelpersKt.buildActionRow(cardModel, (i0.o_2) this.second, this.flag, (Function0) this.third, (Function0) this.fourth, (Function0) this.fifth, composer, updatedChanged);
                return Unit.INSTANCE;
            }
        }
    }
}
