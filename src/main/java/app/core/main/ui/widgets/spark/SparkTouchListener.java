/*
 * Turns raw touch events into press feedback and a toggle for a SparkButton. The button's pressed
 * flag is the state the cases share: down sets it, and a move clears or restores it as the finger
 * leaves or re-enters the bounds. Up toggles and clicks only if the flag is still set, so dragging
 * out before release does nothing.
 */
package app.core.main.ui.widgets.spark;

import android.view.MotionEvent;
import android.view.View;

import com.in.w3d.ui.customviews.sparkbutton.SparkButton;

/**
 * Touch handling of a SparkButton that reacts to touch: the icon shrinks while pressed, and a
 * release inside the button toggles it and clicks it. Written from SparkButton's call.
 */
public final class SparkTouchListener implements View.OnTouchListener {
    private final SparkButton button;

    public SparkTouchListener(SparkButton button) {
        this.button = button;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                button.icon.animate().scaleX(0.8f).scaleY(0.8f).setDuration(150).setInterpolator(SparkButton.DECELERATE_INTERPOLATOR);
                button.setPressed(true);
                break;
            case MotionEvent.ACTION_UP:
                button.icon.animate().scaleX(1f).scaleY(1f).setInterpolator(SparkButton.DECELERATE_INTERPOLATOR);
                if (button.isPressed()) {
                    button.toggle();
                    button.performClick();
                }
                button.setPressed(false);
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();
                // Coordinates are view-local and the comparisons strict, so a point exactly on an
                // edge, such as x = 0, counts as outside.
                boolean isInside = x > 0 && x < button.getWidth() && y > 0 && y < button.getHeight();
                if (button.isPressed() != isInside) {
                    button.setPressed(isInside);
                }
                break;
            // Cancel restores the icon and clears the flag but never toggles.
            case MotionEvent.ACTION_CANCEL:
                button.icon.animate().scaleX(1f).scaleY(1f).setInterpolator(SparkButton.DECELERATE_INTERPOLATOR);
                button.setPressed(false);
                break;
            default:
                break;
        }
        return true;
    }
}
