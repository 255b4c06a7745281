package app.animation;

import Kd.CoroutineScope;

import W.P_2;
import W.W_2;
import W.l0_2;
import W.p_2;
import W.w_2;
import W.x_2;

import i0.Modifier;

import premium.PremiumScreenLambda;

import app.ui.ScreenContent;
import app.buttonlayout.ContentUpdate;

public abstract class Components {
    /**
     * Built once, during class initialisation, from LazyProviderFactory(0) and policy P_2.K.
     */
    public static final x_2 defaults;

    static {
        LazyProviderFactory factory = new LazyProviderFactory(0);
        P_2 policy = P_2.K;
        defaults = new x_2(policy, factory);
    }

    public static final void Content(Modifier modifier, e0.a_2 content, p_2 composer, int flags) {
        composer.R(946287411);
        int changed;
        // Mask 6 covers the modifier bits and mask 48 the content bits. When a group is zero, it
        // is filled from f() or h(). Example: flags 0 with f true and h false gives 4 | 16 = 20.
        if ((flags & 6) == 0) {
            changed = flags | (composer.f(modifier) ? 4 : 2);
        } else {
            changed = flags;
        }

        if ((flags & 48) == 0) {
            changed |= composer.h(content) ? 32 : 16;
        }

        // The body is skipped only when (changed & 19) == 18 and x() is true. Example: 2 | 16 = 18
        // skips, while 20 & 19 = 16 runs the body.
        if ((changed & 19) == 18 && composer.x()) {
            composer.K();
        } else {
            composer.P(1823992045);
            Object state = composer.G();
            P_2 empty = W.l_2.a;
            // Each stored object is created only when G() returns W.l_2.a, then saved with Z().
            // Later passes reuse the saved object.
            if (state == empty) {
                state = W.d_2.N(null, P_2.K);
                composer.Z(state);
            }
            W_2 scopeHolder = (W_2) state;
            composer.p(false);

            composer.P(1823993847);
            Object fader = composer.G();
            if (fader == empty) {
                fader = new ColorFader(w.d_2.o(0.0F, null, 7), w.d_2.o(0.0F, null, 7));
                composer.Z(fader);
            }
            ColorFader colorFader = (ColorFader) fader;
            composer.p(false);

            Object canceller = composer.G();
            if (canceller == empty) {
                CoroutineScope createdScope = W.d_2.B(composer);
                w_2 holder = new w_2(createdScope);
                composer.Z(holder);
                canceller = holder;
            }
            CoroutineScope scope = ((w_2) canceller).F;

            composer.P(1823997461);
            Object controller = composer.G();
            if (controller == empty) {
                // The controller shares scope, colorFader and scopeHolder with the content below,
                // so all of them must come from the same stored slots.
                controller = new ToastController(scope, colorFader, new PremiumScreenLambda(scopeHolder, 2));
                composer.Z(controller);
            }
            ToastController toastController = (ToastController) controller;
            composer.p(false);

            W.d_2.a(defaults.a(toastController), e0.f_2.b(360928883, new ScreenContent(modifier, content, scopeHolder, colorFader, 2), composer), composer, 56);
        }

        // This runs on both branches and passes the original flags, not changed.
        l0_2 scopeUpdate = composer.r();
        if (scopeUpdate != null) {
            scopeUpdate.d = new ContentUpdate(modifier, content, flags, 1);
        }

    }
}
