/*
 * Runs a place search screen on top of NavigationActivity. Text typed into the search field goes
 * to the activity-shared SearchViewModel, whose live data fill three lists: autocomplete places,
 * saved searches shown as suggestions, and recent search history. Each list's adapter reports back
 * to this fragment. A chosen item is published as the selected place, or sent for a detail lookup
 * when it has no coordinates, and then NavigationActivity shows the results. The routing callbacks
 * build a two-point waypoint list from the map's current location and switch to navigation. Voice
 * search launches the system speech recognizer and writes the best match into the field, so it
 * follows the same path as typed text.
 */
package io.ixrefen.app.ui.navigation

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.speech.RecognizerIntent
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels

import io.ixrefen.app.model.SearchLog
import io.ixrefen.app.model.database.Place
import io.ixrefen.goongsdk.geometry.LatLng
import app.di.StringIds
import javax.inject.Inject
import app.databinding.MotionFormBinding
import repository.PlaceRepository
import com.google.gson.Gson
import app.di2.SearchBaseFragment
import logging.AppLogger
import app.support.AppPrefs

class SearchFragment2 : SearchBaseFragment(), PlaceAdapter.PlaceListener,
    SearchLogAdapter.SearchLogListener {

    companion object {
        /**
         * The flag is stored under "open_voice_search", the key setupViews reads to choose between
         * voice input and the keyboard.
         */
        fun newInstance(voiceSearch: Boolean): SearchFragment2 {
            val args = Bundle().apply {
                putBoolean("open_voice_search", voiceSearch)
            }
            val fragment = SearchFragment2()
            fragment.arguments = args
            return fragment
        }
    }

    @Inject
    lateinit var dataSource: PlaceRepository
    @Inject
    lateinit var autoCompleteAdapter : PlaceAdapter
    @Inject
    lateinit var analyticsTracker: AppPrefs

    private lateinit var binding: MotionFormBinding

    /**
     * The launcher is registered in a field initializer, so registration happens while the
     * fragment is being constructed, as the Activity Result API requires.
     */
    private val speechLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleSpeechResult(result)
        }
    /**
     * History and suggestions use separate adapter instances, so replacing one list never changes
     * the other.
     */
    private val historyAdapter = SearchLogAdapter()
    private val suggestionAdapter = SearchLogAdapter()

    /**
     * The view model is scoped to the activity, so other screens of NavigationActivity see the
     * selected place and routing state set here.
     */
    private val viewModel: SearchViewModel by activityViewModels()

  override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
    // The lateinit binding is assigned here, and every later method reads it, so none of them may
    // run before this call.
    return MotionFormBinding.inflate(layoutInflater).also {
      binding = it
    }.root
  }

  override fun setupViews(savedInstanceState: Bundle?) {
    setupAutoCompleteAdapter()
    setupHistoryAdapter()
    setupSuggestionAdapter()
    setupListeners()
    // With the voice flag set, the recognizer opens after a 500 ms delay. Otherwise the field is
    // made focusable and the keyboard is shown.
    if (arguments?.getBoolean("open_voice_search") == true) {
      Handler().postDelayed({ openVoiceSearch() }, 500)
    } else {
      binding.search.apply {
        isFocusable = true
        isFocusableInTouchMode = true
      }
      showKeyboard(binding.search)
    }
    // A spoken query handed over by NavigationActivity is searched as if typed.
    arguments?.getString("query_search")?.let { binding.search.setText(it) }
  }

  override fun onPlaceAdd(place: Place) {}
  override fun onPlaceClick(place: Place) {
    publishPlace(place)
    (activity as NavigationActivity).showSearchResults(binding.search.text.toString())
  }

    /**
     * The current location comes from getMap()?.y()?.w(), and a null at any step means no
     * location. In that case only a toast appears. Otherwise the route runs from that location to
     * the place.
     */
    override fun onPlaceRemove(place: Place) {
        val mapActivity = requireActivity() as NavigationActivity
        val lastLocation = mapActivity.getMap()?.y()?.w()
        if (lastLocation != null) {
            val waypoints =
                listOf(
                    LatLng(lastLocation.latitude, lastLocation.longitude),
                    LatLng(place.latitude, place.longitude)
                )
            viewModel.startRouting(waypoints)
            (requireActivity() as NavigationActivity).showNavigationFragment()
        } else {
            Toast.makeText(
                context,
                StringIds.location_required,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onLogRemove(place: SearchLog) {
        val mapActivity = requireActivity() as NavigationActivity
        val lastLocation = mapActivity.getMap()?.y()?.w()
        // An unparseable coordinate starts no routing: the entry has no place to route to.
        var r = 0.0
        var l = 0.0
        // Both coordinates are parsed before the location check. A malformed entry therefore shows
        // noSelectedPlace even when the location is also missing.
        try {
            r = place.latitude.toDouble()
            l = place.longitude.toDouble()
        } catch (e: Exception) {
            return Toast.makeText(context, StringIds.noSelectedPlace, Toast.LENGTH_SHORT).show()
        }

        if (lastLocation != null) {
            val waypoints =
                listOf(
                    LatLng(lastLocation.latitude, lastLocation.longitude),
                    LatLng(r, l)
                )
            viewModel.startRouting(waypoints)
            (requireActivity() as NavigationActivity).showNavigationFragment()
        } else {
            Toast.makeText(
                context,
                StringIds.location_required,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Each coordinate is parsed on its own, and a failed parse leaves that coordinate at 0.0. For
     * example, "10.7" and "" give (10.7, 0.0), which is published directly. If both fail, the
     * result is (0.0, 0.0), and publishPlace sends it for a detail lookup.
     */
    override fun onLogClicked(placeSearch: SearchLog) {
        val place = Place()
        place.address = placeSearch.name
        var longitude = 0.0
        var latitude = 0.0
        try {
            latitude = placeSearch.latitude.toDouble()
        } catch (e: Exception) {
        }
        place.latitude = latitude
        try {
            longitude = placeSearch.longitude.toDouble()
        } catch (e: Exception) {
        }
        place.longitude = longitude
        publishPlace(place)
        (activity as NavigationActivity).showSearchResults(binding.search.text.toString())
    }

    override fun onLogAdd(place: SearchLog) {
        Log.e("123123123", place.id.toString())
        // This callback deletes the saved search with this id from the view model.
        viewModel.removeSavedSearch2(place.id)
    }

    private fun setupListeners() {
        // The keyboard is requested here as well, so in the voice path openVoiceSearch later has
        // to hide it again.
        showKeyboard(binding.search)
        binding.search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Clearing the field switches back to the recent lists. The empty string is still
                // forwarded, and a null Editable is also sent as "", so the view model always sees
                // the change.
                if (s?.length == 0) {
                    binding.recentLayout.setVisibility(View.VISIBLE)
                    binding.autoCompleteRecyclerView.setVisibility(View.GONE)
                }
                viewModel.onSearchInputChanged(s?.toString() ?: "")
                AppLogger.debug("Text changed ${s}")
            }
        })
        binding.inputLayout.setEndIconOnClickListener {
            onVoiceClick(it)
        }
        binding.search.setOnFocusChangeListener { v, hasFocus ->
            handleFocusChange(v, hasFocus)
        }
        binding.search.setOnClickListener { v ->
            logSearchClick(v)
        }
        binding.back.setOnClickListener { v ->
            onClearClicked(v)
        }

        // All four observers use the fragment as owner, so a removed search screen stops receiving.
        viewModel.getPlacesLiveData().observe(this) { places ->
            showSearchResults(places)
        }
        viewModel.getSavedSearchesLiveData().observe(this) { searchLogs ->
            showSuggestions(searchLogs)
        }
        viewModel.getFavoriteLiveData().observe(this) { places ->
            onPlaceChanged(places)
        }
        viewModel.getLogSearchLiveData().observe(this) { searchLogs ->
            showHistory(searchLogs)
        }
        // All three adapters are emptied before the two loads. Results from an earlier visit
        // therefore never show before the observers refill the lists.
        autoCompleteAdapter.clearItems()
        historyAdapter.clearItems()
        suggestionAdapter.clearItems()
        viewModel.loadSearchLogs()
        viewModel.loadSavedSearches()
    }

    private fun showSuggestions(searchLogs: List<SearchLog>?) {
        // The autocomplete list is cleared as well, so a new suggestion result replaces any shown
        // search results. A null or empty list hides only the suggestion section.
        autoCompleteAdapter.clearItems()
        suggestionAdapter.clearItems()
        if (searchLogs?.isNotEmpty() == true) {
            with(binding) {
                autoCompleteRecyclerView.visibility = View.GONE
                recentLayout.visibility = View.VISIBLE
                layoutSuggestion.visibility = View.VISIBLE
            }
            suggestionAdapter.apply {
                // favoriteMode is true only for the suggestion adapter. The autocomplete and
                // history adapters set it to false.
                favoriteMode = true
                replaceAll(searchLogs)

            }
        } else {
            binding.layoutSuggestion.visibility = View.GONE
        }
    }

    private fun logSearchClick(v: View) {
        AppLogger.debug("Search")
    }

    /**
     * If the field has focus, turning off its focusability drops the focus and hides the keyboard.
     * Focusability comes back in a posted step, after back has taken focus. If the field has no
     * focus, the button acts as the activity's back action.
     */
    private fun onClearClicked(v: View) {
        if (binding.search.isFocused) {
            with(binding.search) {
                isFocusable = false
                isFocusableInTouchMode = false
            }
            binding.back.post {
                restoreFocus()
            }
            hideKeyboard()
        } else {
            activity?.onBackPressed()
        }
    }

    private fun restoreFocus() {
        // Back takes focus before the field becomes focusable again, so the field does not grab
        // focus back at once.
        binding.back.requestFocus()
        binding.search.apply {
            isFocusable = true
            isFocusableInTouchMode = true
        }
    }

    private fun onPlaceChanged(places: Place?) {
        if (places != null) {
            publishPlace(places)
        }
    }

    private fun showSearchResults(places: List<Place>?) {
        AppLogger.info("vaoday searchResultLiveData ${places}")
        with(binding) {
            recentLayout.visibility = View.GONE
            autoCompleteRecyclerView.visibility = View.VISIBLE
        }
        autoCompleteAdapter.apply {
            favoriteMode = false
            // Unlike the other observers, this one assumes a non-null list; a null value makes the
            // !! throw.
            replaceAll(places!!)
        }
    }

    private fun onVoiceClick(v: View) {
        startSpeechRecognition()
    }

    private fun openVoiceSearch() {
        startSpeechRecognition()

        // The keyboard shown earlier by setupListeners is hidden so it does not cover the
        // recognizer. Focusability is restored so the field can still be tapped.
        hideKeyboard()
        binding.search.apply {
            isFocusable = true
            isFocusableInTouchMode = true
        }

    }

    private fun showHistory(searchLogs: List<SearchLog>?) {
        // A null or empty history hides only the history section and leaves the other views as
        // they are.
        if (searchLogs?.isNotEmpty() == true) {
            with(binding) {
                autoCompleteRecyclerView.visibility = View.GONE
                recentLayout.visibility = View.VISIBLE
                layoutHistory.visibility = View.VISIBLE
            }
            historyAdapter.apply {
                favoriteMode = false
                replaceAll(searchLogs)
            }
        } else {
            binding.layoutHistory.visibility = View.GONE
        }
    }

    private fun publishPlace(place: Place?) {
        if (place == null) {
            return
        }
        // A place without coordinates is looked up by the view model first
        if ((place.latitude == 0.0) && (place.longitude == 0.0)) {
            AppLogger.info("updatePlaceOnline ${Gson().toJson(place)}")

            viewModel.loadPlaceDetail(place)
            return
        }
        // Setting value directly requires the main thread, where these UI callbacks run.
        viewModel.getSelectedPlaceLiveData().value = place
    }

    private fun startSpeechRecognition() {
        val converseSpeechIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
            putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            // Recognition is asked for in Vietnamese, with free-form phrasing. The prompt comes
            // from string resources.
            putExtra(RecognizerIntent.EXTRA_LANGUAGE, "vi_VN")
            putExtra(RecognizerIntent.EXTRA_LANGUAGE_DETECTION_ALLOWED_LANGUAGES, arrayOf("vi"))
            putExtra(RecognizerIntent.EXTRA_PROMPT, getString(StringIds.speak_command))
        }
        try {
            speechLauncher.launch(converseSpeechIntent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(requireActivity(), getString(StringIds.error_feature_speech), Toast.LENGTH_SHORT).show()
        }
    }

    private fun handleSpeechResult(result: androidx.activity.result.ActivityResult) {
        // The result code is not checked. A cancelled recognition usually carries no data, and
        // then the null checks below end the method.
        val data = result.data
        val spokenText = data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
        // No data or an empty result list leaves the search text unchanged. Otherwise the first
        // (best) candidate replaces the text, which triggers the text watcher.
        spokenText?.let {
            if (it.size > 0) {
                binding.search.setText(it[0])
            }
        }
    }

    private fun handleFocusChange(v: View?, hasFocus: Boolean) {
        AppLogger.debug("hasFocus" + hasFocus)
        if (!hasFocus) {
            hideKeyboard()
        }
    }

    private fun hideKeyboard() {
        val currentActivity = activity ?: return
        val imm = currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // When nothing has focus, a fresh View takes its place so the hide call can still be made.
        val currentFocusView = currentActivity.currentFocus ?: View(currentActivity)
        imm.hideSoftInputFromWindow(currentFocusView.windowToken, 0)
    }

    fun showKeyboard(view: View) {
        val activity: Activity = activity ?: return
        view.requestFocus()
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_FORCED asks for the keyboard even when the user did not tap the field, which the
        // automatic opening in setupViews relies on.
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED)
    }

    private fun setupAutoCompleteAdapter() {
        binding.autoCompleteRecyclerView.adapter = autoCompleteAdapter
        // The fragment becomes the listener of each adapter, so item taps and actions come back to
        // the callbacks above.
        autoCompleteAdapter.listener = this
    }

    private fun setupHistoryAdapter() {
        binding.listThree.adapter = historyAdapter
        historyAdapter.listener = this
    }

    private fun setupSuggestionAdapter() {
        binding.listTwo.adapter = suggestionAdapter
        suggestionAdapter.listener = this
    }

    @SuppressLint("CommitTransaction")
    fun showIn(supportFragmentManager: FragmentManager, contentView: View) {
        AppLogger.info("show search fragment")
        // The container is made visible before the fragment is added into it. The back-stack entry
        // lets back remove the screen and restore the previous state.
        contentView.visibility = View.VISIBLE
        supportFragmentManager.beginTransaction().add(contentView.id, this)
            .addToBackStack("FRAGMENT_SEARCH").commit()
    }
}
