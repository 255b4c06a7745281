package app.feed.holder;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * The skip or retry row at the end of a list (type -5): a tap on it asks the screen to load again.
 */
public class SkipHolder<T> extends BaseHolder<T> {

    public SkipHolder(@NonNull View itemView, @NonNull ActionListener listener) {
        super(itemView);
        itemView.setOnClickListener(v -> listener.onSkip());
    }
}
