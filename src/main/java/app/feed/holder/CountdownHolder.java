package app.feed.holder;

import android.os.CountDownTimer;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ads.util.AdUtilsKtKt;

import com.in.w3d.R;

/**
 * The countdown row of a feed (type 8): the time left of the premium earned by watching ads,
 * counted down each second while the row is shown. A tap on it is the row's item click.
 */
public class CountdownHolder<T> extends BaseHolder<T> {
    private final TextView countdownView;
    private CountDownTimer timer;

    public CountdownHolder(@NonNull View itemView, @NonNull ActionListener listener) {
        super(itemView);
        countdownView = itemView.findViewById(R.id.tv_countdown);
        itemView.setOnClickListener(v -> listener.onItemClick(getAdapterPosition()));
    }

    @Override
    public void bind(T data) {
        countdownView.setText(DateUtils.formatElapsedTime(AdUtilsKtKt.getAdPremiumRemainingTime() / 1000));
    }

    @Override
    public void onShow() {
        onHide();
        timer = new CountDownTimer(AdUtilsKtKt.getAdPremiumRemainingTime(), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countdownView.setText(DateUtils.formatElapsedTime(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                countdownView.setText(DateUtils.formatElapsedTime(0));
            }
        }.start();
    }

    @Override
    public void onHide() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
