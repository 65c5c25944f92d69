/*
 * Shows the place selected in an activity-scoped SearchViewModel and lets the user route to it or
 * save it. newInstance puts the query into the arguments, and showDetailFragment adds the fragment
 * to a container through a back-stack transaction. setupViews then fills the input from that
 * argument and binds the selected-place LiveData to three text views. Clicks either call
 * NavigationActivity, call the view model, or forward to another button's listener.
 */
package io.ixrefen.app.ui.navigation

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.databinding.ProfileFormBinding
import app.di.StringIds
import app.di2.LocationBaseFragment
import io.ixrefen.app.model.database.Place
import io.ixrefen.goongsdk.geometry.LatLng
import logging.AppLogger

class SearchDetailFragment : LocationBaseFragment() {

    /**
     * Scoped to the activity, so a place selected by the activity or a sibling fragment is the
     * value observed here.
     */
    val viewModel: SearchViewModel by activityViewModels()

    /**
     * Assigned in onCreateView, so every use must come after the view is created.
     */
    private lateinit var binding: ProfileFormBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        binding = ProfileFormBinding.inflate(inflater)
        return binding.root
    }

    override fun setupViews(savedInstanceState: Bundle?) {

        //set value search
        binding.inputEditText.setText(arguments?.getString("query_search") ?: "")

        viewModel.getSelectedPlaceLiveData().observe(viewLifecycleOwner, Observer { place ->
            AppLogger.d("placeLiveData: $place")
            binding.subtitleText.text = place.address
            binding.hintText.text = place.address
            // The title shows raw coordinates joined by a comma, for example latitude 21.0 and
            // longitude 105.8 become "21.0,105.8".
            binding.titleText.text = "${place.latitude},${place.longitude}"
        })

        binding.imageView.setOnClickListener(::onBackPressedClick)
        binding.imageView.setOnClickListener(::onCloseClick)
        binding.inputLayout.setEndIconOnClickListener(::onClearClick)
        binding.closeButton.setOnClickListener(::onSwapClick)
        binding.secondaryButton.setOnClickListener(::onMicClick)
        binding.confirmButton.setOnClickListener(::onRouteClick)
        binding.primaryButton.setOnClickListener(::onSearchClick)

    }

    override fun onResume() {
        super.onResume()
        updateResultsVisibility()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateResultsVisibility()

    }

    private fun updateResultsVisibility() {
        // Exactly one of the two containers is visible: contentLayout when portrait is locked,
        // cardView otherwise.
        if (isLockedPortrait()) {
            //layoutPortrait, hide cardview
            binding.cardView.visibility = View.GONE
            binding.contentLayout.visibility = View.VISIBLE
        } else {
            binding.cardView.visibility = View.VISIBLE
            binding.contentLayout.visibility = View.GONE
        }
    }

    private fun drawRouteToPlace() {
        // Stays false if either the selected place or the current map location is null, and in
        // that case the error toast is shown.
        var isSuccess = false
        AppLogger.d("vaoday ${viewModel.getSelectedPlaceLiveData().value}")
        viewModel.getSelectedPlaceLiveData().value?.let { place ->
            AppLogger.d("vaoday ${(requireActivity() as NavigationActivity).map}")
            (requireActivity() as NavigationActivity).map?.navigation?.currentLocation()
                ?.let {
                    AppLogger.d("vaoday")
                    // The route has two points: the device's current location first and the
                    // selected place second.
                    viewModel.startRouting(
                        listOf(
                            LatLng(it.latitude, it.longitude),
                            LatLng(place.latitude, place.longitude)
                        )
                    )

                    (requireActivity() as NavigationActivity).showNavigationFragment()

                    isSuccess = true
                }
        }

        if (!isSuccess) {
            Toast.makeText(
                requireContext(),
                StringIds.errorMessage,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun onBackPressedClick(view: View) {
        // Back is pressed first, then the activity is told the route has ended.
        requireActivity().onBackPressed()
        (activity as NavigationActivity).onRouteEnded()
    }

    private fun onCloseClick(view: View) {
        requireActivity().onBackPressed()
        (activity as NavigationActivity).onRouteEnded()

    }

    private fun onClearClick(view: View) {
        (requireActivity() as NavigationActivity).resetNavigation()
    }

    private fun onSwapClick(view: View) {
        viewModel.saveFavoritePlace()
    }

    private fun onMicClick(view: View) {
        // This runs closeButton's listener, onSwapClick, so the place is saved as a favorite.
        binding.closeButton.performClick()
    }

    private fun onRouteClick(view: View) {
        drawRouteToPlace()
    }

    private fun onSearchClick(view: View) {
        // This runs confirmButton's listener, so searching draws the route just as onRouteClick
        // does.
        binding.confirmButton.performClick()
    }

    fun showDetailFragment(supportFragmentManager: FragmentManager, contentView: View) {
        AppLogger.d("show search detail fragment")

        // The container must have an id and becomes visible before the fragment is added into it.
        contentView.visibility = View.VISIBLE
        // Because of the back-stack entry, pressing back removes this fragment again.
        supportFragmentManager.beginTransaction()
            .add(contentView.id, this)
            .addToBackStack("FRAGMENT_SEARCH_DETAIL")
            .commit()
    }

    companion object {
        /**
         * The keyword goes into the arguments so that setupViews can read it back under the same
         * "query_search" key.
         */
        fun newInstance(keyWord: String): SearchDetailFragment {
            return SearchDetailFragment().apply {
                arguments = Bundle().apply {
                    putString("query_search", keyWord)
                }
            }
        }
    }
}
