/*
 * Hosts a pager of one or two tabs for a theme editor: a layer page always, plus an effect chooser
 * page when the arguments ask for it and the back flag is not set. On a fresh start the pages are
 * created in onViewCreated; after recreation they are re-attached in onViewStateRestored, which
 * runs after onViewCreated. onViewStateRestored then builds the custom tab views and the tab
 * dividers. The shown page, if it is a BaseSearchFragment, receives the shared search view and its
 * listeners, both on restore and on each tab selection.
 */
package app.norrovik

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.`in`.w3d.theme.EffectChooserFragment
import com.`in`.w3d.ui.customviews.MaterialSearchView
import com.`in`.w3d.ui.customviews.SwipeableViewPager
import com.`in`.w3d.R
import com.w3d.core.models.LayerInfo
import app.dialog.BaseAdFragment
import app.dialog.BaseSearchFragment
import app.ui.FragmentListPagerAdapter

class ThemeTabsFragment : Fragment() {
    private lateinit var viewPager: SwipeableViewPager
    private lateinit var searchView: MaterialSearchView
    private lateinit var tabLayout: TabLayout
    /**
     * Icons by tab position; the array's length also sets how many tabs get custom views in
     * onViewStateRestored.
     */
    private val tabIcons = intArrayOf(R.drawable.layer, R.drawable.ic_effect_bottom)
    private lateinit var adapter: FragmentListPagerAdapter
    /**
     * Set in onViewCreated from the arguments and read by addFragments and onViewStateRestored, so
     * it must be decided before either of them runs.
     */
    private var showEffectTab = false

    /**
     * Appends pages to the adapter in order, so the layer page is position 0 and the effect page,
     * if any, is position 1. The layer page gets the passed bundle, while the effect page always
     * gets this fragment's own arguments.
     */
    fun addFragments(bundle: Bundle?) {
        val adFragment = NorroVikFragment()
        adFragment.arguments = bundle
        adapter.addFragment(adFragment)
        if (showEffectTab) {
            val adFragment1 = EffectChooserFragment()
            adFragment1.arguments = arguments
            adapter.addFragment(adFragment1)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_layer_effect, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewPager = view.findViewById(R.id.view_pager)!!
        searchView = view.findViewById(R.id.search_view)!!
        tabLayout = view.findViewById(R.id.tab_layout)!!
        adapter = FragmentListPagerAdapter(childFragmentManager)
        // With at most two pages, a limit of two keeps both pages in memory while the other one is
        // shown.
        viewPager.offscreenPageLimit = 2

        var openEffectTab = false
        var show4 = false

        var isLwp = false
        arguments?.apply {
            isLwp = getBoolean("back")
            openEffectTab = getBoolean("open_effect_tab")
            showEffectTab = getBoolean("show_effect_tab")
            show4 = getBoolean("show_4_chooser")
        }

        // The back flag overrides the effect tab request, e.g. back=true with show_effect_tab=true
        // leaves a single layer page.
        showEffectTab = !isLwp && showEffectTab

        // On recreation the pages are re-attached in onViewStateRestored instead, so adding them
        // here as well would duplicate them.
        if (savedInstanceState == null) {
            addFragments(arguments)
        }
        viewPager.adapter = adapter
        viewPager.isEnabled = true
        // With a single page, the tab strip and the bottom bar are hidden and the pager's bottom
        // margin is removed so the pager fills their space.
        if (!showEffectTab) {
            val layoutParams = viewPager.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin = 0
            view.findViewById<View>(R.id.bottom_app_bar)!!.visibility = View.GONE
            tabLayout.visibility = View.GONE
        } else {
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    tab.customView?.apply {
                        val text = findViewById<TextView>(R.id.text)!!
                        val icon = findViewById<ImageView>(R.id.icon)!!
                        icon.isSelected = true
                        text.isSelected = true

                        // Tab positions follow the adapter's order, so the tab position indexes
                        // the page list directly.
                        val activeFragment = adapter.fragments[tab.position]
                        if (activeFragment is BaseSearchFragment) {
                            activeFragment.searchView = searchView
                            searchView.setOnQueryTextListener(activeFragment)
                            activeFragment.searchView?.setOnSearchViewListener(activeFragment)
                        }
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    tab.customView?.apply {
                        val text = findViewById<TextView>(R.id.text)!!
                        val icon = findViewById<ImageView>(R.id.icon)!!
                        icon.isSelected = false
                        text.isSelected = false
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {

                }
            })

            // Position 1 is the effect page, which exists only in this branch.
            if (openEffectTab) {
                viewPager.currentItem = 1
            }
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null) {
            // re-attach the restored pages; rebuild them if they cannot be restored
            val size = if (showEffectTab) 2 else 1
            for (i in 0 until size) {
                try {
                    // Each restored page is appended to the adapter list in position order, the
                    // same order addFragments uses.
                    val fragment = adapter.instantiateItem(viewPager, i) as BaseAdFragment
                    adapter.addFragment(fragment)
                } catch (e: IndexOutOfBoundsException) {
                    addFragments(arguments)
                    break
                }
            }
            adapter.notifyDataSetChanged()
        }

        // This runs on every call, fresh start or restore, so the page shown first gets the search
        // view before any tab selection callback fires.
        val fragment = adapter.fragments[viewPager.currentItem]
        if (fragment is BaseSearchFragment) {
            fragment.searchView = searchView
            searchView.setOnQueryTextListener(fragment)
            fragment.searchView?.setOnSearchViewListener(fragment)
        }

        // setupWithViewPager rebuilds the tabs from the adapter, so the custom views must be
        // applied after this call.
        tabLayout.setupWithViewPager(viewPager)
        tabLayout.run {

            val tabTitles = arrayOf(getString(R.string.layers), getString(R.string.effects))
            for (i in tabIcons.indices) {
                // A missing tab ends the whole method, e.g. with only the layer page getTabAt(1)
                // is null, which also skips the divider setup below.
                val tab = getTabAt(i) ?: return

                // Inflated without being attached to the tab layout; the tab takes it as its
                // custom view further down.
                val tabCustomView = LayoutInflater.from(activity)
                    .inflate(2131558679, this, false)
                val icon = tabCustomView.findViewById<ImageView>(R.id.icon)!!
                val text = tabCustomView.findViewById<TextView>(R.id.text)!!
                text.text = tabTitles[i]
                icon.setImageResource(this@ThemeTabsFragment.tabIcons[i])
                // The icon takes its colors from a color state list, which follows the isSelected
                // flags set here and in the tab listener.
                icon.drawable.setTintList(activity?.let {
                    ContextCompat.getColorStateList(
                        it, R.color.tint_color_tab
                    )
                })
                tab.customView = tabCustomView
                // The tab matching the current page starts selected, so position 1 chosen through
                // openEffectTab is highlighted as well.
                if (i == viewPager.currentItem) {
                    icon.isSelected = true
                    text.isSelected = true
                    tab.select()
                }
            }

            // dividers between the tab views
            val group = getChildAt(0)
            // Child 0 of the tab layout is taken to be the strip holding the tab views; dividers
            // go only between tabs, sized and padded from dimension resources.
            if (group is LinearLayout) {
                group.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE

                val drawable = GradientDrawable()
                drawable.setColor(this@ThemeTabsFragment.resources.getColor(R.color.background_dark))
                drawable.setSize(
                    this@ThemeTabsFragment.resources.getDimensionPixelSize(R.dimen.divider_width1),
                    this@ThemeTabsFragment.resources.getDimensionPixelSize(R.dimen.divider_height)
                )

                group.dividerPadding =
                    this@ThemeTabsFragment.resources.getDimensionPixelSize(R.dimen.divider_padding_height)
                group.dividerDrawable = drawable
            }
        }
    }

    interface OnLayerSelectedListener {
        fun onLayerSelected(
            layerInfo: LayerInfo?,
            videoPath: String?,
            requestFocus: Boolean,
            download: Boolean,
            homeScreen: Boolean,
        )
    }
}
