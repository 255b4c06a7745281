/*
 * Wraps one composable call and its arguments so it can be invoked later as a two-argument
 * function. A constructor stores up to three arguments, a flags int and a kind. invoke switches on
 * the kind, casts the stored arguments back to the types that call needs, and passes its first
 * argument as the composer. Each kind reads its arguments from fixed fields, so the constructor
 * used must put each value into the field that kind reads.
 */
package app.feed;

import android.app.Activity;

import com.google.android.gms.internal.ads.Fc_2;

import app.browse.BrowseContent;
import app.content.ContentRenderer;
import app.factory.ResultFactory;
import app.login.LoginMethods;
import app.result.Success;
import app.signin.LoginContent;
import app.ui.helpers.ViewModelHelper;
import app.ui.image.ImageSourceType;
import app.ui2.CodecSupport;
import app.ui4.UiHelpersKt;
import app.wallpaper.browse.BrowseViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableAction implements Function2 {
    /**
     * Selects the branch in invoke. Values 0 to 6 each pick one call, and any other value picks
     * the button branch.
     */
    public final /* synthetic */ int kind;
    public final /* synthetic */ Object primary;
    public final /* synthetic */ Object secondary;
    public final /* synthetic */ Object tertiary;
    /**
     * Bit 0 is set on this value, the result is passed through W.d_2.a0, and that goes to the
     * wrapped call.
     */
    public final /* synthetic */ int flags;

    /**
     * Takes flags first and kind second; the three objects go to primary, secondary and tertiary
     * in that order.
     */
    public /* synthetic */ ComposableAction(int i, int i2, Object first, Object second, Object third) {
        this.kind = i2;
        this.primary = first;
        this.secondary = second;
        this.tertiary = third;
        this.flags = i;
    }

    /**
     * Fixes kind 1 and puts the container in tertiary, which is where case 1 reads it as E.C_2.
     */
    public ComposableAction(E.C_2 container, WallpaperViewModel wallpaperViewModel, Success success, int i) {
        this.kind = 1;
        this.tertiary = container;
        this.secondary = wallpaperViewModel;
        this.primary = success;
        this.flags = i;
    }

    /**
     * Fixes kind 4 but puts the container in secondary and the view model in tertiary, the reverse
     * of the kind 1 constructor, because case 4 reads them that way round.
     */
    public ComposableAction(E.C_2 container, BrowseViewModel browseViewModel, Success success, int i) {
        this.kind = 4;
        this.secondary = container;
        this.tertiary = browseViewModel;
        this.primary = success;
        this.flags = i;
    }

    /**
     * The modifier always goes to tertiary, which cases 2, 6 and the default read as i0.o_2; the
     * second object goes to secondary.
     */
    public ComposableAction(Object first, i0.o_2 modifier, Object second, int i, int i2) {
        this.kind = i2;
        this.primary = first;
        this.tertiary = modifier;
        this.secondary = second;
        this.flags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        W.p_2 composer = (W.p_2) obj;
        switch (this.kind) {
            case 0:
                // For example, flags 6 becomes 7 before the call, and flags that already have bit
                // 0 set are unchanged.
                int updateChangedFlags = W.d_2.a0(this.flags | 1);
                LazyGridContents.content((Success) this.primary, (WallpaperViewModel) this.secondary, (i0.o_2) this.tertiary, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                int updateChangedFlags1 = W.d_2.a0(this.flags | 1);
                LazyGridContents.itemsGrid((E.C_2) this.tertiary, (WallpaperViewModel) this.secondary, (Success) this.primary, composer, updateChangedFlags1);
                return Unit.INSTANCE;
            case 2:
                int updateChangedFlags2 = W.d_2.a0(this.flags | 1);
                i0.o_2 modifier = (i0.o_2) this.tertiary;
                ContentRenderer contentRenderer = (ContentRenderer) this.secondary;
                UiHelpersKt.render((ImageSourceType) this.primary, modifier, contentRenderer, composer, updateChangedFlags2);
                return Unit.INSTANCE;
            case 3:
                int updateChangedFlags3 = W.d_2.a0(this.flags | 1);
                CodecSupport.RemoteStateContent((UiHelpersKt) this.primary, (E.C_2) this.secondary, (BrowseViewModel) this.tertiary, composer, updateChangedFlags3);
                return Unit.INSTANCE;
            case 4:
                int updateChangedFlags4 = W.d_2.a0(this.flags | 1);
                BrowseContent.content((E.C_2) this.secondary, (BrowseViewModel) this.tertiary, (Success) this.primary, composer, updateChangedFlags4);
                return Unit.INSTANCE;
            case 5:
                int updateChangedFlags5 = W.d_2.a0(this.flags | 1);
                LoginContent.content((LoginMethods) this.primary, (Kd.e_2) this.secondary, (Activity) this.tertiary, composer, updateChangedFlags5);
                return Unit.INSTANCE;
            case 6:
                int updateChangedFlags6 = W.d_2.a0(this.flags | 1);
                ResultFactory.adContent((Fc_2) this.primary, (i0.o_2) this.tertiary, (Function0) this.secondary, composer, updateChangedFlags6);
                return Unit.INSTANCE;
            default:
                int updateChangedFlags7 = W.d_2.a0(this.flags | 1);
                B0.e_2 image = (B0.e_2) this.primary;
                Function0 onClick = (Function0) this.secondary;
                ViewModelHelper.button(image, (i0.o_2) this.tertiary, onClick, composer, updateChangedFlags7);
                return Unit.INSTANCE;
        }
    }
}
