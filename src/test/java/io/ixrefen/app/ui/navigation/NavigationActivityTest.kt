/*
 * Opens NavigationActivity before every test and drives its search, place detail, history, saved
 * places, weather, route choice and map-card flows against the server from StandIn. The helpers
 * chain together: search opens the search screen and types a query, rows lays a list out so its
 * children exist, and titles reads each row's title. openDetail combines them to pick the first
 * match. RxJava's computation scheduler is the base class's clock, so a debounced query only fires
 * when a test advances that clock, and server replies are awaited with StandIn.waitFor.
 */
package io.ixrefen.app.ui.navigation

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.R
import io.ixrefen.app.StandIn
import io.ixrefen.app.api.ApiService
import io.ixrefen.app.ui.main.MainActivity
import io.ixrefen.app.ui.replay.ReplayActivity
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import okhttp3.MultipartBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.annotation.Config

/** NavigationActivity started directly: its search, place detail and route choice fragments. */
@RunWith(RobolectricTestRunner::class)
class NavigationActivityTest : NavigationTestBase() {
    @Before
    fun openScreen() {
        open()
    }

    /**
     * T is inferred from the call site, so a wrong type fails only at the cast where the value is
     * used.
     */
    private fun <T : View> view(id: Int): T = activity.findViewById(id)

    /** The rows of list [id], laid out at phone width. */
    private fun rows(id: Int): List<View> = view<RecyclerView>(id).laidOut().run { (0 until childCount).map { getChildAt(it) } }

    /**
     * Each row must contain a TextView with id title, or the lookup yields null and the call
     * throws.
     */
    private fun titles(id: Int) = rows(id).map { it.findViewById<TextView>(R.id.title).text.toString() }

    /** Opens the search screen and types [text] (the search waits 300 ms for typing to rest). */
    private fun search(text: String): EditText {
        // The search card opens the search screen, and idle runs the queued main-looper work so
        // its views exist before they are looked up.
        view<View>(R.id.searchCard).performClick()
        idle()
        // The screen loads the recent lists as it opens; a list that came after the matches would clear them.
        val lists = ViewModelProvider(activity)[SearchViewModel::class.java].run { listOf(getLogSearchLiveData(), getSavedSearchesLiveData()) }
        StandIn.waitFor("the recent lists") { lists.all { it.value != null } }
        // Advancing the clock by 300 ms releases the debounced query at once, without real
        // waiting.
        return view<EditText>(R.id.formInputField).apply { setText(text); clock.advanceTimeBy(300, TimeUnit.MILLISECONDS) }
    }

    /** Searches [query], picks the first match and waits for its detail; returns the coordinates shown. */
    private fun openDetail(query: String): String {
        search(query)
        StandIn.waitFor("matches for $query") { rows(R.id.formListOne).isNotEmpty() }
        rows(R.id.formListOne)[0].performClick()
        // Safe calls are used because form_title is absent until the detail is shown.
        StandIn.waitFor("the detail") { activity.findViewById<TextView>(R.id.form_title)?.text?.isNotEmpty() == true }
        // The title shows coordinates as "lat,lng", e.g. "21.0287,105.8524" for the lake in
        // aPickOpensItsDetailAndJoinsTheHistory.
        return view<TextView>(R.id.form_title).text.toString()
    }

    @Test
    fun searchListsTheServersMatchesAndAnEmptyFieldTheRecentLists() {
        val field = search("Chợ")
        // The server's reply for "Chợ" must hold exactly four matches.
        StandIn.waitFor("matches") { rows(R.id.formListOne).size == 4 }
        assertTrue(titles(R.id.formListOne).toString(), titles(R.id.formListOne).all { it.startsWith("Chợ") })
        // Clearing the field swaps the match list for the scroll view that holds the recent lists.
        field.setText("")
        assertTrue(view<View>(R.id.formScrollView).isShown)
        assertFalse(view<View>(R.id.formListOne).isShown)
    }

    @Test
    fun aSearchAfterAFailedOneStillListsMatches() {
        val field = search("Chợ")
        StandIn.waitFor("matches") { rows(R.id.formListOne).size == 4 }
        server.stop() // the next search fails, which ends the search stream
        field.setText("Chợ Hôm"); clock.advanceTimeBy(300, TimeUnit.MILLISECONDS)
        // The failed search surfaces as a toast.
        StandIn.waitFor("the failure") { ShadowToast.getLatestToast() != null }
        // A fresh server replaces the stopped one. The same field must keep searching, so a later
        // query still lists matches.
        server = StandIn.start()
        field.setText("Hoàn Kiếm"); clock.advanceTimeBy(300, TimeUnit.MILLISECONDS)
        StandIn.waitFor("matches after the failure") { titles(R.id.formListOne).any { it.startsWith("Hồ Hoàn Kiếm") } }
    }

    @Test
    fun aPickOpensItsDetailAndJoinsTheHistory() {
        assertEquals("21.0287,105.8524", openDetail("Hoàn Kiếm"))
        // Two Back presses leave the detail and then the search screen, before the search screen
        // is reopened with an empty field.
        activity.onBackPressed()
        activity.onBackPressed()
        search("")
        // The picked place must now appear in the history list, formListThree.
        StandIn.waitFor("the history") { titles(R.id.formListThree).any { it.startsWith("Hồ Hoàn Kiếm") } }
    }

    @Test
    fun aClosedSearchScreenStopsListening() {
        search("")
        activity.onBackPressed()
        idle()
        val model = ViewModelProvider(activity)[SearchViewModel::class.java]
        // Once the search screen is closed, neither the history LiveData nor the favourites
        // LiveData may still have observers.
        assertFalse(model.getLogSearchLiveData().hasObservers() || model.getFavoriteLiveData().hasObservers())
    }

    @Test
    fun aHistoryEntryWithoutCoordinatesStartsNoRoute() {
        // Saves a history entry with only a name, straight through the API, so its row carries no
        // coordinates; blockingFirst waits for the save to finish.
        ApiService.getCMSApiService().saveLogSearch(MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("name", "Hồ Gươm").build()).blockingFirst()
        drive(21.0245, 105.8413, 0f)
        search("")
        StandIn.waitFor("the history") { titles(R.id.formListThree).any { it.startsWith("Hồ Gươm") } }
        // Tapping the row's icon asks for a route, and with no coordinates the screen must show
        // the no_selected_place toast.
        rows(R.id.formListThree)[0].findViewById<View>(R.id.icon).performClick()
        assertEquals(activity.getString(R.string.no_selected_place), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theFirstFixShowsTheWeatherThere() {
        drive(21.0245, 105.8413, 0f)
        val weather = view<TextView>(R.id.weatherText)
        StandIn.waitFor("the weather") { weather.isShown }
        // The same weather endpoint is queried directly, so the expected text follows whatever the
        // server returns, rounded as the screen does; e.g. 28.6 gives "29°C".
        val there = ApiService.weatherApiService.getWeather(21.0245, 105.8413).blockingFirst()
        assertEquals("${there.main!!.temp.roundToInt()}°C", weather.text.toString())
        // Index 0 of compoundDrawablesRelative is the start drawable, which must be set.
        assertNotNull(weather.compoundDrawablesRelative[0])
    }

    @Test
    fun aSavedPlaceIsListedAndCanBeRemoved() {
        openDetail("Nhà hát")
        // close_button on the detail is followed by Back, after which the saved list must hold the
        // place.
        view<View>(R.id.close_button).performClick()
        activity.onBackPressed()
        StandIn.waitFor("the saved place") { titles(R.id.formListTwo).any { it.startsWith("Nhà hát Lớn") } }
        // Tapping the saved row's icon removes it, and the list must then be empty.
        rows(R.id.formListTwo)[0].findViewById<View>(R.id.icon).performClick()
        StandIn.waitFor("the saved place removed") { titles(R.id.formListTwo).isEmpty() }
    }

    @Test
    fun routeChoiceListsTheServersRoutesAndStartNavigatesTheChosenOne() {
        drive(21.0245, 105.8413, 0f)
        openDetail("Hoàn Kiếm")
        view<View>(R.id.confirm_button).performClick()
        // The stand-in finds two routes from Ga Hà Nội to the lake; the second is chosen.
        StandIn.waitFor("the route cards") { activity.findViewById<RecyclerView>(R.id.cardListOne)?.let { rows(R.id.cardListOne).size == 2 } == true }
        // Portrait shows the footer's cards and origin/destination lines once; cardOne (landscape) holds the others.
        val shown = listOf(R.id.cardListOne, R.id.cardLabelOne, R.id.cardTitleText, R.id.cardListTwo, R.id.cardLabelFive, R.id.cardLabelFour).filter { (view<View>(R.id.cardOne).parent as View).findViewById<View>(it).isShown }
        // filter keeps the order of the candidate ids, so this names exactly which of them are
        // shown, in that order.
        assertEquals(listOf(R.id.cardListTwo, R.id.cardLabelFive, R.id.cardLabelFour), shown)
        // Index 1 picks the second of the two route cards.
        rows(R.id.cardListOne)[1].performClick()
        view<View>(R.id.cardSecondaryButton).performClick()
        StandIn.waitFor("navigation") { NavigationActivity.isNavigating() }
        // page must equal the chosen card's index, 1.
        assertEquals(1, activity.navigationViewModel.navigationInfo.page)
        assertTrue(activity.binding.includedHeader.root.isShown)
        assertFalse(activity.binding.searchCard.isShown)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theIdleControlsShowOnAPhoneScreenAtATappableSize() {
        val screen = activity.window.decorView
        // 40 dp in pixels: the xhdpi qualifier gives a density of 2, so the minimum is 80 px.
        val minimum = 40 * activity.resources.displayMetrics.density
        for (id in listOf(R.id.searchCard, R.id.menuImage, R.id.expandedMenu, R.id.settingsButton, R.id.backImage, R.id.zoomInButton, R.id.zoomOutButton, R.id.locateButton, R.id.routeCard)) {
            val v = view<View>(id)
            // The view's top-left corner on screen. Together with its width and height, the whole
            // view must fit inside the decor view, so no control is cut off.
            val at = IntArray(2).also { v.getLocationOnScreen(it) }
            assertTrue(activity.resources.getResourceEntryName(id), v.isShown && v.width >= minimum && v.height >= minimum &&
                at[0] >= 0 && at[1] >= 0 && at[0] + v.width <= screen.width && at[1] + v.height <= screen.height)
        }
    }

    @Test
    fun theMapCardOpensTheMapScreenWhoseReplayButtonOpensReplay() {
        view<View>(R.id.routeCard).performClick()
        // The intent MainActivity was started with is read from the shadow, then used to build
        // that screen here.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        val map = Robolectric.buildActivity(MainActivity::class.java, started).setup()
        // v3 on the map screen must start ReplayActivity.
        map.get().findViewById<View>(R.id.v3).performClick()
        assertEquals(ReplayActivity::class.java.name, shadowOf(map.get()).nextStartedActivity.component!!.className)
        // Ends the map screen's lifecycle inside the test, since the base teardown only closes the
        // navigation screen.
        map.pause().stop().destroy()
    }
}
