package app.feed.holder;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * The tutorial row of a feed (type 10): a tap on it tells the screen the tutorial is done.
 */
public class AdTutorialHolder<T> extends BaseHolder<T> {

    public AdTutorialHolder(@NonNull View itemView, @NonNull ActionListener listener) {
        super(itemView);
        itemView.setOnClickListener(v -> listener.onTutorialDone());
    }
}
