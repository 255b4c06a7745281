/*
 * Hosts a banner ad as the fragment's whole view and ties its life to the fragment's callbacks.
 */
package pd

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.`in`.w3d.ui.customviews.AdMobWrapperLayout

/** The banner ad under the old main screen's pages, paused, resumed and destroyed with it. */
class HomeFragment : Fragment() {

    /**
     * This is null before onCreateView and after onDestroyView, so lifecycle calls at those times
     * do nothing.
     */
    private var banner: AdMobWrapperLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        AdMobWrapperLayout(inflater.context).also { banner = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        banner?.showAd()
    }

    override fun onPause() {
        banner?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        banner?.resume()
    }

    /**
     * The banner is destroyed and dropped before super, so a recreated view builds a fresh banner.
     */
    override fun onDestroyView() {
        banner?.destroy()
        banner = null
        super.onDestroyView()
    }
}
