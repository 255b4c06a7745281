/*
 * Three Robolectric tests. The first two wrap a fixed-size row adapter in AdRecyclerAdapter and
 * configure it with a manager that supplies one native ad. They check where ad rows land among the
 * content rows and how they shift when content rows are removed. The placer's Random is seeded, so
 * its positions repeat from run to run. The third drives ConsentListener.onSuccess, clicks the
 * dialog's third button, and checks both the callback value and the stored preference.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.recycler.AdRecyclerAdapter;
import app.ads.recycler.ViewBinder;
import app.consent.ConsentConfig;
import app.consent.ConsentListener;
import app.lib.ads.manager.AdsManager;
import app.lib.ads.manager.NativeAd;

import com.huawei.hms.ads.consent.bean.AdProvider;
import com.huawei.hms.ads.consent.constant.ConsentStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import com.in.w3d.AppTestSupport;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * A free user's list gets ad rows where the placer picks them; a premium user's list, which the
 * screens never configure for ads, gets none. Declining in the consent dialog is stored under
 * the key the settings screen reads.
 */
@RunWith(RobolectricTestRunner.class)
public class AdRowsAndConsentTest {
    @Rule
    public final AppTestSupport app = new AppTestSupport();


    /**
     * Wrapped content adapter whose rows all report view type 1. count is a plain field so the
     * removal test can shrink it before notifying. Holders are never created because the tests
     * only ask for counts and view types.
     */
    static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) { return null; }
        @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
        int count = 20;
        @Override public int getItemCount() { return count; }
        @Override public int getItemViewType(int position) { return 1; }
    }

    /**
     * load adds one anonymous NativeAd to the inherited ads list and calls the inherited listener
     * within the same call. destroy empties the list, and pause and refresh do nothing.
     */
    static class OneAdManager extends AdsManager {
        @Override public void load() { ads.add(new NativeAd() { }); listener.onAdsLoaded(); }
        @Override public void pause() { }
        @Override public void refresh() { }
        @Override public void destroy() { ads.clear(); }
    }

    /**
     * Creates a bare View and binds nothing, since the assertions look only at positions and view
     * types, never at ad content.
     */
    static final AdRecyclerAdapter.AdRenderer<NativeAd> RENDERER = new AdRecyclerAdapter.AdRenderer<NativeAd>() {
        @Override public View createView(android.content.Context context, ViewGroup parent) { return new View(context); }
        @Override public void bindView(NativeAd ad, AdRecyclerAdapter.AdItemView itemView) { }
    };

    @Test
    public void freeUserGetsAdRowAtPickedPlacePremiumNone() {
        AdRecyclerAdapter free = new AdRecyclerAdapter(new Rows());
        // The placer and the second Random(7) below share a seed, so they draw the same first
        // number. nextInt(6 - 3) returns 0, 1 or 2, and adding 3 gives a first step of 3, 4 or 5.
        // The 3 and 6 match the last two arguments given to configure.
        free.placer.random = new Random(7);
        int firstStep = new Random(7).nextInt(6 - 3) + 3;
        free.configure(new ViewBinder(1, -1, 2, 3, 4, 5, 6, 7, 8), RENDERER, new OneAdManager(), 3, 6);

        assertFalse(free.placer.adPositions.isEmpty());
        assertEquals(firstStep, (int) free.placer.adPositions.get(0));
        // Each ad position adds one row to the 20 content rows. For example, 4 ad positions give
        // 24 items.
        assertEquals(20 + free.placer.adPositions.size(), free.getItemCount());
        for (int position = 0; position < free.getItemCount(); position++) {
            // Checks every position: those in adPositions report -103, and all others pass through
            // the content type 1.
            assertEquals(free.placer.adPositions.contains(position) ? -103 : 1, free.getItemViewType(position));
        }

        // This adapter is never configured, so it places no ads: the count stays 20 and every type
        // comes from Rows.
        AdRecyclerAdapter premium = new AdRecyclerAdapter(new Rows());
        assertEquals(20, premium.getItemCount());
        for (int position = 0; position < premium.getItemCount(); position++) {
            assertEquals(1, premium.getItemViewType(position));
        }
    }

    @Test
    public void removedRowsTakeTheirAdsAlongAndLaterAdsMoveUp() {
        Rows rows = new Rows();
        // With 40 rows, ads land both before and after the removed range 10 to 19.
        rows.count = 40;
        AdRecyclerAdapter free = new AdRecyclerAdapter(rows);
        free.placer.random = new Random(7);
        free.configure(new ViewBinder(1, -1, 2, 3, 4, 5, 6, 7, 8), RENDERER, new OneAdManager(), 3, 6);

        // Rows 10 to 19 go: an ad before row 10 stays, ads between removed rows go, and later ads
        // stand 10 rows further up.
        List<Integer> expected = new ArrayList<>();
        // originalPositions are counted in content rows. For example, an ad at 10 stays, one at 15
        // is dropped, and one at 24 becomes 14.
        for (int original : free.placer.originalPositions) {
            if (original <= 10) expected.add(original);
            else if (original >= 20) expected.add(original - 10);
        }
        // The count drops from 40 to 30 before the notify call, so the wrapped adapter already
        // reports its new size when the removal is announced.
        rows.count = 30;
        rows.notifyItemRangeRemoved(10, 10);

        assertEquals(expected, free.placer.originalPositions);
        for (int k = 0; k < expected.size(); k++) {
            int position = free.placer.adPositions.get(k);
            // An ad's adapter position is its content position plus the k ads before it. For
            // example, the second ad (k = 1) at content position 14 sits at adapter position 15.
            assertEquals(expected.get(k) + k, position);
            assertEquals(-103, free.getItemViewType(position));
        }
        assertEquals(30 + expected.size(), free.getItemCount());
    }

    @Test
    public void declineInConsentDialogIsStored() {
        Application app = RuntimeEnvironment.getApplication();
        ConsentConfig config = new ConsentConfig(app, "pub-1", "https://example.com/privacy", "device", false);
        final Boolean[] reported = new Boolean[1];
        // The callback writes into a one-element array because a lambda cannot assign a local
        // variable.
        ConsentListener listener = new ConsentListener(config, (checked, state) -> reported[0] = state);

        listener.onSuccess(ConsentStatus.UNKNOWN, true,
                Collections.singletonList(new AdProvider("1", "Ads partner", "https://example.com/partner")));
        // The test asserts the dialog only after the main looper is idled.
        ShadowLooper.idleMainLooper();
        assertTrue(config.dialog.isShowing());
        assertEquals("Ads partner", config.providers.get(0).label);

        config.dialog.thirdButton.performClick();

        assertFalse(config.dialog.isShowing());
        // reported[0] starts as null, so FALSE proves that the callback ran.
        assertEquals(Boolean.FALSE, reported[0]);
        // The read defaults to true, so the assertion holds only if the decline was written under
        // this key.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("consent_sdk_ads_preference", true));
    }
}
