/*
 * Builds one of two animation resources for the FontButtonView held in field, picking the resource
 * by index. FontButtonView creates one instance per animation and reads the result through its
 * delegates' getValue.
 */
package com.norvolix.essentials.customviews;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import p.w.b.a;
import p.w.c.k_2;

// Lazily loads the press (index 0) or release (index 1) animation of a FontButtonView.
public final class AnimationLoader extends k_2 implements a {
    public final int $index;
    public final Object field;

    public AnimationLoader(int index, Object field) {
        super(0);
        // Fixed at construction; selects which animation resource invoke loads.
        this.$index = index;
        // Held as Object, so invoke casts it back to FontButtonView.
        this.field = field;
    }

    @Override
    public final Object invoke() {
        FontButtonView receiver;
        Animation animation;
        switch (this.$index) {
            case 0:
                // Needs field to be a FontButtonView, else the cast throws ClassCastException.
                receiver = (FontButtonView) this.field;
                // Uses the button's context, so the resource resolves against that view's theme.
                animation = AnimationUtils.loadAnimation(receiver.getContext(), 2130772008);
                return animation;
            case 1:
                receiver = (FontButtonView) this.field;
                animation = AnimationUtils.loadAnimation(receiver.getContext(), 2130772009);
                return animation;
            default:
                // Any index other than 0 or 1 throws a NullPointerException.
                throw null;
        }
    }
}
