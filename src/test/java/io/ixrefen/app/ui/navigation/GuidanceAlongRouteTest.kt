/*
 * Drives NavigationActivity along the Lê Duẩn to Tràng Thi route with fixes from drive and checks
 * what the screen shows and speaks. The first test follows the header step text, the summary and
 * the spoken prompts up to arrival. It also ties each navigation status to whether the arrival
 * view was shown at that moment. The second test toggles two general settings on and then off
 * again, and checks the arrow and direct-line map sources and layer visibility at each stage.
 */
package io.ixrefen.app.ui.navigation

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.R
import com.mapbox.geojson.LineString
import io.ixrefen.goongsdk.style.sources.GeoJsonSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GuidanceAlongRouteTest : NavigationTestBase() {
    @Test
    fun instructionAndVoiceFollowTheRouteToArrival() {
        startOnRoute("Tràng Thi")
        val statuses = mutableListOf<NavigationViewModel.NavigationStatus>()
        val bannerShown = mutableListOf<Boolean>()
        // Each status is recorded together with the arrival view's visibility at that moment, so
        // the last assertion can require that view to be shown exactly for ENDING statuses and for
        // no other.
        activity.navigationViewModel.navigationStatusLive.observeForever { statuses += it; bannerShown += activity.binding.arrivedView.isShown }
        drive(21.0198, 105.8414, 0f)
        val header = activity.binding.includedHeader
        assertEquals("Rẽ phải vào Tràng Thi", header.stepNameText.text.toString())
        // The header the distance to the turn, the summary the time and distance to the destination.
        assertEquals("934 m", header.stepDistanceText.text.toString())
        val summary = activity.binding.includedSummary.remainingText.text.toString()
        assertTrue(summary, summary.matches(Regex("\\d+ phút · 1[.,]5 km")))
        // These fixes step north along Lê Duẩn toward the turn at 21.0282. containsAll ignores
        // order and extra entries, so the three prompts may be spoken in any order among other
        // speech.
        for (lat in listOf(21.0203, 21.0210, 21.0220, 21.0235, 21.0250, 21.0262, 21.0272, 21.0279)) drive(lat, 105.8414, 0f)
        assertTrue(tts.spokenTextList.toString(), tts.spokenTextList.containsAll(
            listOf("900 mét nữa, Rẽ phải vào Tràng Thi", "400 mét nữa, Rẽ phải vào Tràng Thi", "Rẽ phải vào Tràng Thi")))

        // After the turn the fixes head east (bearing 90) along Tràng Thi, and the header then
        // shows the final step's text.
        for (lng in listOf(105.8418, 105.8425, 105.8435)) drive(21.0282, lng, 90f)
        assertEquals("Đã đến điểm đích", header.stepNameText.text.toString())

        // These fixes run on toward C3 at 105.8467, so the status reaches ENDING.
        for (lng in listOf(105.8445, 105.8455, 105.8462, 105.8466)) drive(21.0284, lng, 90f)
        assertTrue(statuses.toString(), NavigationViewModel.NavigationStatus.ENDING in statuses)
        assertEquals("Tràng Thi", activity.binding.arrivedView.binding.nameText.text.toString())
        assertEquals(statuses.map { it == NavigationViewModel.NavigationStatus.ENDING }, bannerShown)
    }

    /** Opens the general settings page from the map, taps its route-arrows and direct-line switches and closes it. */
    private fun switchArrowsAndDirectLine() {
        activity.binding.settingsButton.performClick()
        idle()
        // The row at adapter position 0 of the settings list is clicked to open the general
        // settings page, and the !! fails the test if that holder is absent.
        activity.findViewById<RecyclerView>(R.id.scrollContent).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        listOf(R.id.switch1, R.id.switch6).forEach { activity.findViewById<View>(it).performClick() }
        // Two Back presses: the first leaves the general page and the second leaves the settings
        // page, returning to the map.
        repeat(2) { activity.onBackPressedDispatcher.onBackPressed() }
        idle()
    }

    @Test
    fun generalSettingsDrawArrowsAlongTheRouteAndALineToItsEnd() {
        startOnRoute("Tràng Thi")
        drive(21.0198, 105.8414, 0f)
        val style = activity.map!!.F()!!
        val arrows = style.l<GeoJsonSource>("arrow_route_source_id")!!
        // With both settings off, the arrow source exists but is empty, and the direct-line source
        // is absent from the style.
        assertTrue(arrows.features().isEmpty())
        assertNull(style.l("skyway_routing_source"))

        switchArrowsAndDirectLine()
        // These fixes after switching let the screen redraw, and the arrow source then holds more
        // than five features.
        for (lat in listOf(21.0203, 21.0210, 21.0220)) drive(lat, 105.8414, 0f)
        assertTrue(arrows.features().size > 5)
        assertEquals("visible", style.i("arrow_route_layer_id")!!.e().a())
        val line = style.l<GeoJsonSource>("skyway_routing_source")!!.features().single().geometry() as LineString
        // The direct line's last coordinate must sit on the navigation destination's longitude,
        // within 1e-9.
        assertEquals(activity.navigationViewModel.destination.longitude, line.coordinates().last().longitude(), 1e-9)
        assertEquals("visible", style.i("skyway_routing_layer")!!.e().a())

        // A second toggle switches both settings off. The layers stay in the style, but their
        // visibility then reads "none".
        switchArrowsAndDirectLine()
        drive(21.0230, 105.8414, 0f)
        assertEquals("none", style.i("arrow_route_layer_id")!!.e().a())
        assertEquals("none", style.i("skyway_routing_layer")!!.e().a())
    }
}
