/*
 * Hosts toasts for a composable subtree. On the first pass it remembers a nullable state holder, a
 * ColorFader, a coroutine scope tied to the composition, and a ToastController built from those
 * three. It then provides the controller through the defaults composition local while
 * ScreenContent renders the caller's modifier and content. Later passes reuse the remembered
 * objects. When the restart group closes, ContentUpdate is registered so Compose can rerun Content
 * with the original arguments.
 */
package app.animation;

import kotlinx.coroutines.CoroutineScope;

import androidx.compose.animation.core.AnimationSpecKt;
import androidx.compose.animation.core.Spring;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller;
import androidx.compose.runtime.DynamicProvidableCompositionLocal;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotMutationPolicy;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.Modifier;

import premium.PremiumScreenLambda;

import app.ui.ScreenContent;
import app.buttonlayout.ContentUpdate;

public abstract class Components {
    /**
     * Built once, during class initialisation, from LazyProviderFactory(0) and the structural equality policy.
     */
    public static final DynamicProvidableCompositionLocal<ToastController> defaults;

    static {
        // The factory is the default value source used when no provider for defaults is in scope.
        LazyProviderFactory factory = new LazyProviderFactory(0);
        SnapshotMutationPolicy policy = SnapshotStateKt.structuralEqualityPolicy();
        defaults = new DynamicProvidableCompositionLocal(policy, factory);
    }

    public static final void Content(Modifier modifier, ComposableLambda content, Composer composer, int flags) {
        // The group key must stay fixed for this call site, or Compose treats the stored slots as
        // a different group.
        composer = composer.startRestartGroup(946287411);
        int changed;
        // Mask 6 covers the modifier bits and mask 48 the content bits. When a group is zero, it
        // is filled from changed() or changedInstance(). Example: flags 0 with changed true and changedInstance false gives 4 | 16 = 20.
        if ((flags & 6) == 0) {
            changed = flags | (composer.changed(modifier) ? 4 : 2);
        } else {
            changed = flags;
        }

        if ((flags & 48) == 0) {
            changed |= composer.changedInstance(content) ? 32 : 16;
        }

        // The body is skipped only when (changed & 19) == 18 and getSkipping() is true. Example: 2 | 16 = 18
        // skips, while 20 & 19 = 16 runs the body.
        if ((changed & 19) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Each remembered value sits in its own replace group with a fixed key, so slot
            // positions match on every pass.
            composer.startReplaceGroup(1823992045);
            Object state = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            // Each stored object is created only when rememberedValue() returns Composer.Empty, then saved with updateRememberedValue().
            // Later passes reuse the saved object.
            if (state == empty) {
                state = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(state);
            }
            MutableState scopeHolder = (MutableState) state;
            composer.endReplaceGroup();

            composer.startReplaceGroup(1823993847);
            Object fader = composer.rememberedValue();
            if (fader == empty) {
                // Both specs given to ColorFader are springs with no bounce and medium stiffness.
                fader = new ColorFader(AnimationSpecKt.spring(Spring.DampingRatioNoBouncy, Spring.StiffnessMedium, null), AnimationSpecKt.spring(Spring.DampingRatioNoBouncy, Spring.StiffnessMedium, null));
                composer.updateRememberedValue(fader);
            }
            ColorFader colorFader = (ColorFader) fader;
            composer.endReplaceGroup();

            // The scope is remembered outside any replace group, so its slot lies between the
            // fader group and the controller group. The canceller holder is stored, not the scope,
            // and getCoroutineScope() returns the scope made on the first pass.
            Object canceller = composer.rememberedValue();
            if (canceller == empty) {
                CoroutineScope createdScope = EffectsKt.createCompositionCoroutineScope(EmptyCoroutineContext.INSTANCE, composer);
                CompositionScopedCoroutineScopeCanceller holder = new CompositionScopedCoroutineScopeCanceller(createdScope);
                composer.updateRememberedValue(holder);
                canceller = holder;
            }
            CoroutineScope scope = ((CompositionScopedCoroutineScopeCanceller) canceller).getCoroutineScope();

            composer.startReplaceGroup(1823997461);
            Object controller = composer.rememberedValue();
            if (controller == empty) {
                // The controller captures the scope, the fader and a kind-2 PremiumScreenLambda
                // over scopeHolder. Because it is created once, it keeps these first-pass objects.
                controller = new ToastController(scope, colorFader, new PremiumScreenLambda(scopeHolder, 2));
                composer.updateRememberedValue(controller);
            }
            ToastController toastController = (ToastController) controller;
            composer.endReplaceGroup();

            // ScreenContent gets the same scopeHolder and colorFader the controller holds, so the
            // controller and the rendered content share that state.
            CompositionLocalKt.CompositionLocalProvider(defaults.provides(toastController), (Function2) ComposableLambdaKt.rememberComposableLambda(360928883, true, new ScreenContent(modifier, content, scopeHolder, colorFader, 2), composer, 54), composer, 56);
        }

        // A null return means no restart scope was needed. Otherwise the update reruns Content
        // with the caller's flags, not the computed changed value.
        ScopeUpdateScope scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.updateScope((Function2) new ContentUpdate(modifier, content, flags, 1));
        }

    }
}
