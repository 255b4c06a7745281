/*
 * Function0 that, when invoked, logs a share event through the service from AnalyticsEvents, using
 * a two-entry Bundle that holds shareTo and shareLink, then returns Unit. Constructing it sends
 * nothing; the event is logged only on invoke.
 */
package app.analytics;

import androidx.core.os.BundleKt;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShareEventAction extends Lambda implements Function0 {
    public final String shareTo;
    public final String shareLink;

    public ShareEventAction(String shareTo, String shareLink) {
        super(0);
        this.shareTo = shareTo;
        this.shareLink = shareLink;
    }

    @Override
    public Object invoke() {
        AnalyticsService analyticsService = AnalyticsEvents.INSTANCE.getService();
        Pair[] pairs = new Pair[2];
        pairs[0] = new Pair<>("shareTo", shareTo);
        pairs[1] = new Pair<>("shareLink", shareLink);
        analyticsService.logEvent("share", BundleKt.bundleOf(pairs));
        return Unit.INSTANCE;
    }
}
