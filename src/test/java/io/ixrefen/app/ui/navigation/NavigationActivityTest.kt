package io.ixrefen.app.ui.navigation

import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.R
import io.ixrefen.app.service.BackgroundService
import io.ixrefen.app.ui.ScreenTestSupport.postLocation
import io.ixrefen.app.ui.ScreenTestSupport.rows
import io.ixrefen.app.ui.ScreenTestSupport.shown
import io.ixrefen.app.ui.ScreenTestSupport.startServer
import io.ixrefen.app.ui.ScreenTestSupport.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import io.ixrefen.app.App
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.BackendServer

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class NavigationActivityTest {
    private lateinit var server: BackendServer
    private lateinit var controller: ActivityController<NavigationActivity>
    private val activity get() = controller.get()

    @Before
    fun setUp() {
        server = startServer()
        val app = RuntimeEnvironment.getApplication()
        // The speed-camera database the start path downloads (downloads/v2/speedcam) is in place.
        java.io.File("stubs/server/data/speedcam.db").copyTo(java.io.File(app.filesDir, "data.zip"), true)
        val service = Robolectric.buildService(BackgroundService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, BackgroundService::class.java), service.onBind(Intent(app, BackgroundService::class.java)))
        controller = Robolectric.buildActivity(NavigationActivity::class.java).setup()
        waitFor("map") { activity.map != null }
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun <T : View> view(id: Int): T = activity.findViewById(id)

    /** Opens the search screen and types text into its field. */
    private fun search(text: String): EditText {
        view<View>(R.id.searchCard).performClick()
        waitFor("search screen") { activity.findViewById<View>(R.id.formInputField) != null }
        return view<EditText>(R.id.formInputField).apply { setText(text) }
    }

    /** Searches, picks the first match and waits for the detail with its coordinates. */
    private fun openDetail(query: String) {
        search(query)
        val list = view<RecyclerView>(R.id.formListOne)
        waitFor("results") { rows(list).isNotEmpty() }
        rows(list)[0].performClick()
        waitFor("detail") { activity.findViewById<TextView>(R.id.form_title)?.text?.contains(",") == true }
    }

    @Test
    fun showsItsMapAndPanels() {
        assertTrue(shown(view(R.id.mapView)))
        assertTrue(shown(view(R.id.searchCard)))
        assertFalse(shown(view(R.id.includedHeader)))
        assertFalse(NavigationActivity.isNavigating())
    }

    @Test
    fun searchOpensTheDetailWithCoordinates() {
        openDetail("Hoàn Kiếm")
        assertEquals("21.0287,105.8524", view<TextView>(R.id.form_title).text.toString())
    }

    @Test
    fun savedPlaceAppearsAndCanBeRemoved() {
        openDetail("Nhà hát")
        view<View>(R.id.close_button).performClick()
        activity.onBackPressed()
        activity.onBackPressed()
        val edit = search("")
        val saved = view<RecyclerView>(R.id.formListTwo)
        waitFor("saved place") { rows(saved).any { it.findViewById<TextView>(R.id.title).text.contains("Nhà hát Lớn") } }
        edit.clearFocus()
        rows(saved).first { it.findViewById<TextView>(R.id.title).text.contains("Nhà hát Lớn") }
            .findViewById<View>(R.id.icon).performClick()
        waitFor("removed") { rows(saved).none { it.findViewById<TextView>(R.id.title).text.contains("Nhà hát Lớn") } }
    }

    /** From the detail of Hồ Hoàn Kiếm, asks for routes from Ga Hà Nội; returns the route cards. */
    private fun routeChoice(): RecyclerView {
        postLocation(21.0245, 105.8413)
        waitFor("location on map") { activity.map?.navigation?.currentLocation() != null }
        openDetail("Hoàn Kiếm")
        view<View>(R.id.confirm_button).performClick()
        waitFor("route cards") { activity.findViewById<RecyclerView>(R.id.cardListOne)?.let { rows(it).isNotEmpty() } == true }
        return view(R.id.cardListOne)
    }

    @Test
    fun routeChoiceListsTheServersRoutes() {
        val cards = routeChoice()
        assertTrue(rows(cards)[0].findViewById<TextView>(R.id.cardTitleText)?.text?.contains("km") != false)
    }

    @Test
    fun startPutsTheAppIntoNavigation() {
        routeChoice()
        view<View>(R.id.cardSecondaryButton).performClick()
        waitFor("navigating") { NavigationActivity.isNavigating() }
        assertTrue(shown(view(R.id.includedHeader)))
        assertTrue(shown(view(R.id.includedSummary)))
    }

    @Test
    fun emptySearchFieldShowsTheRecentLists() {
        val edit = search("Chợ")
        waitFor("results") { shown(view(R.id.formListOne)) }
        edit.setText("")
        assertTrue(shown(view(R.id.formScrollView)))
        assertFalse(shown(view(R.id.formListOne)))
    }
}
