/*
 * Binds a notification into a recycled row: HTML message text, a primary thumbnail, an optional
 * secondary thumbnail in its own card, and a relative time label. Thumbnail pixel sizes are
 * resolved once per holder in the constructor and reused on every bind. An object that is not a
 * NotificationModel is ignored, and the row keeps its previous content.
 */
package app.notification.ui;

import android.os.Build;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.TimeZone;

import org.jetbrains.annotations.NotNull;

import app.android.main.R;
import app.model.NotificationModel;
import app.feed.holder.BaseHolder;
import app.ads.util.AdUtilsKtKt;

import kotlin.jvm.internal.Intrinsics;

public final class SpecialNotificationViewHolder extends BaseHolder {
    public final int primaryThumbSize;
    public final int secondaryThumbSize;

    public SpecialNotificationViewHolder(@NotNull View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        // getDimensionPixelSize converts each dimension to whole pixels for the display density,
        // and each image is requested as a square of its size.
        this.primaryThumbSize = itemView.getResources().getDimensionPixelSize(R.dimen.dimen_72dp);
        this.secondaryThumbSize = itemView.getResources().getDimensionPixelSize(R.dimen.dimen_44dp);
    }

    @Override
    public void bind(Object obj) {
        Intrinsics.checkNotNullParameter(obj, "data");
        if (obj instanceof NotificationModel) {
            {
                View view = this.itemView;
                Intrinsics.checkNotNullExpressionValue(view, "itemView");
                TextView textView = (TextView) view.findViewById(R.id.tv_notification);
                Intrinsics.checkNotNullExpressionValue(textView, "itemView.tv_notification");
                String text = ((NotificationModel) obj).getText();
                Intrinsics.checkNotNullParameter(textView, "$this$setTextFromHtml");
                Intrinsics.checkNotNullParameter(text, "string");
                // Flag 0 is Html.FROM_HTML_MODE_LEGACY on API 24 and later, and older versions
                // only have the one-argument form; a null text fails the check above before any
                // parsing.
                textView.setText(Build.VERSION.SDK_INT >= 24 ? Html.fromHtml(text, 0) : Html.fromHtml(text));
            }
            View view2 = this.itemView;
            Intrinsics.checkNotNullExpressionValue(view2, "itemView");
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) view2.findViewById(R.id.iv_notification_primary);
            Intrinsics.checkNotNullExpressionValue(simpleDraweeView, "itemView.iv_notification_primary");
            AdUtilsKtKt.setImageWithSize(simpleDraweeView, ((NotificationModel) obj).getPrimaryThumb(), this.primaryThumbSize, this.primaryThumbSize);
            // The card's visibility is set on both branches because the holder is reused; without
            // the else branch, a row with no secondary thumb would keep the card shown for a
            // previous item.
            if (((NotificationModel) obj).getSecondaryThumb() != null) {
                View view3 = this.itemView;
                Intrinsics.checkNotNullExpressionValue(view3, "itemView");
                CardView cardView = (CardView) view3.findViewById(R.id.card_notification_secondary);
                Intrinsics.checkNotNullExpressionValue(cardView, "itemView.card_notification_secondary");
                cardView.setVisibility(0);
                View view4 = this.itemView;
                Intrinsics.checkNotNullExpressionValue(view4, "itemView");
                SimpleDraweeView simpleDraweeView2 = (SimpleDraweeView) view4.findViewById(R.id.iv_notification_secondary);
                Intrinsics.checkNotNullExpressionValue(simpleDraweeView2, "itemView.iv_notification_secondary");
                AdUtilsKtKt.setImageWithSize(simpleDraweeView2, ((NotificationModel) obj).getSecondaryThumb(), this.secondaryThumbSize, this.secondaryThumbSize);
            } else {
                View view5 = this.itemView;
                Intrinsics.checkNotNullExpressionValue(view5, "itemView");
                CardView cardView2 = (CardView) view5.findViewById(R.id.card_notification_secondary);
                Intrinsics.checkNotNullExpressionValue(cardView2, "itemView.card_notification_secondary");
                cardView2.setVisibility(8);
            }
            View view6 = this.itemView;
            Intrinsics.checkNotNullExpressionValue(view6, "itemView");
            TextView textView2 = (TextView) view6.findViewById(R.id.tv_time_text);
            Intrinsics.checkNotNullExpressionValue(textView2, "itemView.tv_time_text");
            Intrinsics.checkNotNullParameter(textView2, "$this$setRelativeTime");
            Intrinsics.checkNotNullParameter(((NotificationModel) obj).getTimeStamp(), "date");
            // The timestamp in milliseconds is shifted by the default zone's offset at that
            // instant, then turned into a span relative to now; for example, in a UTC+2 zone
            // 7,200,000 ms is added, so a stamp equal to the current time is shown as two hours
            // ahead.
            textView2.setText(DateUtils.getRelativeTimeSpanString(((NotificationModel) obj).getTimeStamp().getTime() + ((long) TimeZone.getDefault().getOffset(((NotificationModel) obj).getTimeStamp().getTime()))).toString());
        }
    }
}
