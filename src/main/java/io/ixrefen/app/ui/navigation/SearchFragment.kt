/*
 * Lists candidate routes to a chosen place, lets the user pick one and start navigation, and
 * shares state through an activity-scoped SearchViewModel. setupViews wires the adapter, the
 * buttons and the routes observer. Each new route list resets the selection to the first route,
 * fills the header labels with the origin text and the selected place's address, and publishes the
 * index to the view model's route progress event. A card tap updates the adapter and republishes
 * the index, and the layout switches between a card header and a footer by isLockedPortrait.
 */
package io.ixrefen.app.ui.navigation

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.SimpleItemAnimator
import app.di2.RouteBaseFragment
import app.databinding.CardItemBinding
import io.ixrefen.app.model.routerApp.RouteApp
import io.ixrefen.app.model.routerApp.StepApp
import io.ixrefen.app.ui.main.StepAdapter
import logging.AppLogger
import app.di.DimenIds
import app.di.StringIds
import app.support.AppPrefs
import app.widget.SpacingItemDecoration

class SearchFragment : RouteBaseFragment(), RouteAdapter.RouteSelectListener,
    StepAdapter.StepSelectionListener {

    /**
     * Assigned in onCreateView; any method reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: CardItemBinding

    lateinit var factory: AppPrefs

    companion object {

        fun newInstance(): SearchFragment {
            return SearchFragment()
        }
    }

    /**
     * Obtained from the activity's ViewModelProvider, so other fragments of the same activity get
     * the same instance and its routes, selected place and progress event.
     */
    val searchViewModel: SearchViewModel by lazy {
        ViewModelProvider(requireActivity()).get(SearchViewModel::class.java)
    }

    /**
     * Lazy so requireContext runs only on first use, once the fragment is attached.
     */
    private val routeAdapter: RouteAdapter by lazy { RouteAdapter(requireContext()) }

    private fun updateTabSelection() {
        // Each branch shows one of cardOne and footerLayout, hides the other, and marks the labels
        // of the visible part as selected.
        if (isLockedPortrait()) {
            binding.cardOne.visibility = View.GONE
            binding.footerLayout.visibility = View.VISIBLE
            binding.labelFive.isSelected = true
            binding.labelFour.isSelected = true
        } else {
            binding.cardOne.visibility = View.VISIBLE
            binding.footerLayout.visibility = View.GONE

            binding.labelOne.isSelected = true
            binding.titleText.isSelected = true
        }
    }

    private fun publishSelectedIndex() {
        // Tells observers of the progress event which route is chosen; it runs after every new
        // route list and every card tap.
        searchViewModel.getRouteProgressEvent().value = routeAdapter.selectedIndex
    }

    private fun setupListeners() {
        binding.imageView.setOnClickListener(this@SearchFragment::onBackClicked)
        binding.iconH.setOnClickListener(this@SearchFragment::onTitleClicked)
        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed and
        // never writes into a stale binding.
        searchViewModel.routes.observe(viewLifecycleOwner, this@SearchFragment::onRoutesChanged)
    }

    private fun onBackClicked(view: View) {
        activity?.onBackPressed()
        (activity as NavigationActivity).onRouteEnded()
    }

    private fun onTitleClicked(view: View) {
        // Taps on the header icon go through the back button, so both leave the screen the same
        // way.
        binding.imageView.performClick()
    }

    private fun onRoutesChanged(routes: List<RouteApp>) {
        showRoutes(routes)
    }

    private fun showRoutes(r: List<RouteApp>) {
        // Reset first so a new list starts on its first route; index 0 is published even when r is
        // empty.
        routeAdapter.selectedIndex = 0
        binding.labelOne.text = getString(StringIds.route_origin)
        binding.labelFive.text = getString(StringIds.route_origin)
        // With no selected place this passes null, which a TextView shows as empty text.
        binding.titleText.text = searchViewModel.getSelectedPlaceLiveData().value?.address
        binding.labelFour.text = searchViewModel.getSelectedPlaceLiveData().value?.address
        routeAdapter.routes = r
        onDataUpdated()
        publishSelectedIndex()
    }


    private fun onDataUpdated() {
    }

    private fun setupRecyclerViews() {

        val padding: Int = resources.getDimensionPixelSize(DimenIds.item_spacing)

        binding.listOne.apply {
            // Spacing decoration is added only to listOne; listTwo gets none.
            addItemDecoration(SpacingItemDecoration(padding))
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = true
            adapter = routeAdapter
        }
        binding.listTwo.apply {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = true
            // Both lists are given the same adapter instance, so they show the same routes and
            // selected index.
            adapter = routeAdapter
        }
        routeAdapter.listener = this
    }

    private fun setupButtons() {
        binding.secondaryButton.setOnClickListener(this@SearchFragment::onStartClicked)
        // actionButton forwards to secondaryButton, so both buttons reach onStartClicked.
        binding.actionButton.setOnClickListener(this@SearchFragment::onSecondaryClicked)
    }

    private fun onStartClicked(view: View) {
        // Navigation starts only when routes are loaded; otherwise a short toast explains there
        // are none.
        if (!routeAdapter.routes.isEmpty()) {
            searchViewModel.triggerNavigationStart()
        } else {
            Toast.makeText(view.context, getString(StringIds.no_routes), Toast.LENGTH_SHORT).show()
        }
    }

    private fun onSecondaryClicked(view: View) {
        binding.secondaryButton.performClick()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = CardItemBinding.inflate(layoutInflater)

        return binding.root
    }

    override fun setupViews(savedInstanceState: Bundle?) {

        setupRecyclerViews()
        setupButtons()
        setupListeners()

    }

    /**
     * Invoked through the listener handed to each card on bind; the new index both redraws the
     * cards and is published to the view model.
     */
    override fun onRouteSelected(index: Int) {
        routeAdapter.selectedIndex = index
        publishSelectedIndex()

        onDataUpdated()
    }

    override fun onStepSelected(index: Int, step: StepApp) {

    }

    override fun onResume() {
        super.onResume()
        // Rechecked on resume as well as on configuration change, since orientation may have
        // changed while paused.
        updateTabSelection()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateTabSelection()
    }

    /**
     * Makes the container visible before adding this fragment, and the back-stack entry lets back
     * pop it; onBackClicked then also notifies the host activity.
     */
    fun showIn(supportFragmentManager: FragmentManager, contentView: View) {
        AppLogger.log("show direction fragment")
        contentView.visibility = View.VISIBLE
        supportFragmentManager.beginTransaction()
            .add(contentView.id,
                this@SearchFragment).addToBackStack("FRAGMENT_DIRECTION").commit()
    }
}
