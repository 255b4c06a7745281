/*
 * Shows a premium offer as a frameless dialog whose texts, prices and animation come from
 * PremiumOfferViewModel LiveData. onViewCreated subscribes to those streams with
 * viewLifecycleOwner, so updates stop when the view is destroyed. It also wires the redeem, expand
 * and close controls. Redeem starts a purchase of the remote-config deal offer, and a later
 * purchaseCompleted emission shows a success toast and dismisses the dialog. The two price streams
 * share one observer class, which picks its target TextView by an index.
 */
package app.dialog

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.ads.util.safeTryCatchCall
import app.util.AppUtils
import app.util.ShowToastTextAction
import app.util.dismissDialog
import com.google.android.material.button.MaterialButton
import com.`in`.w3d.R
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel

class OfferFragment : DialogFragment() {

    companion object {
        const val INITIAL_STATE = 0
    }

    /**
     * LazyThreadSafetyMode.NONE skips locking, so the property must be read from a single thread.
     * The lifecycle callbacks and click listeners here all run on the main thread.
     */
    private val viewModel: PremiumOfferViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<PremiumOfferViewModel>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_FRAME removes the dialog's own frame, so offer_layout and CustomDialogTheme
        // decide the look.
        setStyle(STYLE_NO_FRAME, R.style.CustomDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.offer_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The old price is always struck through, whatever text lifetimeStatus sets later. The
        // flag is OR-ed in so existing paint flags are kept.
        requireView().findViewById<TextView>(R.id.tvOldPriceWithUnit)!!.paintFlags =
            requireView().findViewById<TextView>(R.id.tvOldPriceWithUnit)!!.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        viewModel.lottieUrl.observe(viewLifecycleOwner, object : Observer<String> {
            override fun onChanged(url: String) {
                // Each URL emission builds an AnimationCacheInvoker for that URL and passes it to
                // safeTryCatchCall.
                safeTryCatchCall(AnimationCacheInvoker(this, url))
            }
        })

        viewModel.offerText.observe(viewLifecycleOwner) { text ->
            requireView().findViewById<TextView>(R.id.tvOfferString)!!.run {
                this.text = text
            }
        }

        // Index 0 (INITIAL_STATE) sends lifetimeStatus to the struck-through old price. Index 1
        // sends dealStatus to the current price.
        viewModel.lifetimeStatus.observe(this.viewLifecycleOwner, OfferObserver(0, this))

        viewModel.dealStatus.observe(this.viewLifecycleOwner, OfferObserver(1, this))

        viewModel.purchaseCompleted.observe(viewLifecycleOwner) {
            // The toast comes first, then the dismiss. This observer is tied to
            // viewLifecycleOwner, so it is not called after the view is destroyed.
            safeTryCatchCall(ShowToastTextAction(getString(R.string.deal_success_message)))
            dismissDialog(this)
        }

        requireView().findViewById<MaterialButton>(R.id.redeem)!!.setOnClickListener {
            // Nothing happens if the fragment has no activity or the remote config has no deal
            // offer. The purchase runs in viewModelScope, so closing this dialog does not cancel
            // it; only clearing the ViewModel does. Completion comes back through
            // purchaseCompleted.
            activity?.let {
                viewModel.remoteConfig.dealOffer?.let { config ->
                    viewModel.viewModelScope.launch {
                        viewModel.purchase(config, it)
                    }
                }
            }
        }

        requireView().findViewById<ImageView>(R.id.expand)!!.setOnClickListener {
            context?.let {
                // The features text and the offer group are shown one at a time. While the
                // features are visible, a tap reveals the offer group and sets the up arrow;
                // otherwise it reveals the features and sets the down arrow.
                if (requireView().findViewById<TextView>(R.id.tvProFeatures)!!.visibility == View.VISIBLE) {
                    AppUtils.hideView(requireView().findViewById<TextView>(R.id.tvProFeatures)!!)
                    AppUtils.showView(requireView().findViewById<Group>(R.id.groupOffer)!!)
                    requireView().findViewById<ImageView>(R.id.expand)!!
                        .setImageDrawable(AppCompatResources.getDrawable(it, R.drawable.ic_arrow_up));
                } else {
                    AppUtils.hideView(requireView().findViewById<Group>(R.id.groupOffer)!!)
                    AppUtils.showView(requireView().findViewById<TextView>(R.id.tvProFeatures)!!)
                    requireView().findViewById<ImageView>(R.id.expand)!!
                        .setImageDrawable(AppCompatResources.getDrawable(it, R.drawable.ic_arrow_down));
                }
            }
        }

        requireView().findViewById<ImageView>(R.id.ivClose)!!.setOnClickListener {
            dismissDialog(this)
        }
    }

    private class OfferObserver(
        private val index: Int,
        private val owner: OfferFragment
    ) : Observer<String> {
        override fun onChanged(text: String) {
            // Index 0 writes the old price and 1 writes the current price. Any other index is
            // ignored.
            when (index) {
                INITIAL_STATE -> {
                    // requireView() throws when there is no view. LiveData delivers only while
                    // viewLifecycleOwner is at least started, so the view exists here.
                    owner.requireView().findViewById<TextView>(R.id.tvOldPriceWithUnit)!!.run {
                        this.text = text
                    }
                }
                1 -> {
                    owner.requireView().findViewById<TextView>(R.id.tvPriceWithUnit)!!.run {
                        this.text = text
                    }
                }
            }
        }
    }
}
