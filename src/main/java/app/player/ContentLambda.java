/*
 * Captures the arguments of one of five composable calls and makes that call when invoked with a
 * composer and an Integer. One constructor fixes the kind at 2 and the other two take it from the
 * caller. invoke casts first and second to whatever the chosen target expects, so every kind must
 * come with matching argument types.
 */
package app.player;

import app.comments.presentation.WallpaperDetailsState;
import app.comments.presentation.WallpaperDetailsViewModel;
import app.comments.presentation.WallpaperScreenContent;
import app.toggle.icons.IconPair;
import app.ui3.UiHelpers;
import app.ui4.UiHelpersKt;
import editor.ComposeUtils;
import feed.FeedState;
import feed.FeedTab;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import layer.model.DepthImage;
import layer.model.Image;
import layer.model.LayerModel;
import mvi.MviViewModel;

public final class ContentLambda implements Function2 {
    public final int kind;
    public final Object first;
    public final boolean flag;
    public final Object second;
    public final int changed;

    public ContentLambda(IconPair iconPair, boolean z, Function0 actionCallback, int i) {
        this.kind = 2;
        this.first = iconPair;
        this.flag = z;
        this.second = actionCallback;
        this.changed = i;
    }

    /**
     * Meant for kind 0 or 1. With kind 0, second must be an Image, and with kind 1 a DepthImage,
     * or the cast in invoke throws ClassCastException.
     */
    public ContentLambda(i0.o_2 modifier, LayerModel layerModel, boolean z, int i, int i2) {
        this.kind = i2;
        this.first = modifier;
        this.second = layerModel;
        this.flag = z;
        this.changed = i;
    }

    /**
     * Meant for kind 3, where first must be a WallpaperDetailsState and second a
     * WallpaperDetailsViewModel. It also serves any kind outside 0 to 3, which reaches TabRow with
     * first a FeedTab and second a FeedState.
     */
    public ContentLambda(boolean z, Object obj, MviViewModel mviViewModel, int i, int i2) {
        this.kind = i2;
        this.flag = z;
        this.first = obj;
        this.second = mviViewModel;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        W.p_2 composer = (W.p_2) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0: {
                // Like every branch, this ORs 1 into changed and passes the result through
                // W.d_2.a0, so 0 becomes 1.
                int updatedChanged = W.d_2.a0(this.changed | 1);
                ComposeUtils.ImageLayerItem((i0.o_2) this.first, (Image) this.second, this.flag, composer, updatedChanged);
                return Unit.INSTANCE;
            }
            case 1: {
                int updatedChanged = W.d_2.a0(this.changed | 1);
                ComposeUtils.DepthImageLayerItem((i0.o_2) this.first, (DepthImage) this.second, this.flag, composer, updatedChanged);
                return Unit.INSTANCE;
            }
            case 2: {
                int updatedChanged = W.d_2.a0(this.changed | 1);
                UiHelpers.SelectableItem((IconPair) this.first, this.flag, (Function0) this.second, composer, updatedChanged);
                return Unit.INSTANCE;
            }
            case 3: {
                int updatedChanged = W.d_2.a0(this.changed | 1);
                WallpaperScreenContent.EmptyOrErrorContent(this.flag, (WallpaperDetailsState) this.first, (WallpaperDetailsViewModel) this.second, composer, updatedChanged);
                return Unit.INSTANCE;
            }
            default: {
                int updatedChanged = W.d_2.a0(this.changed | 1);
                UiHelpersKt.TabRow(this.flag, (FeedTab) this.first, (FeedState) this.second, composer, updatedChanged);
                return Unit.INSTANCE;
            }
        }
    }
}
