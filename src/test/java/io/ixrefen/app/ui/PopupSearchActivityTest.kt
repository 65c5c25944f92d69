/*
 * Follows a spoken query from PopupSearchActivity to NavigationActivity. The popup asks for speech
 * when it starts; the test answers with a result, after which the popup must finish and start
 * NavigationActivity with the text under query_search. NavigationTestBase's open() then starts
 * that intent. The test waits for the recent and saved lists and advances the base's clock by 300
 * ms. Finally it clicks the single match and waits for the detail card showing the place's
 * coordinates.
 */
package io.ixrefen.app.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.speech.RecognizerIntent
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import io.ixrefen.app.StandIn
import java.util.concurrent.TimeUnit
import app.R
import io.ixrefen.app.ui.navigation.NavigationActivity
import io.ixrefen.app.ui.navigation.NavigationTestBase
import io.ixrefen.app.ui.navigation.SearchViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PopupSearchActivityTest : NavigationTestBase() {
    @Test fun spokenQueryRunsTheSearchOnNavigation() {
        val popup = Robolectric.buildActivity(PopupSearchActivity::class.java).setup().get()
        val speech = shadowOf(popup).nextStartedActivityForResult
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.intent.action)
        // The result is matched to the request by passing back the same intent the popup started.
        shadowOf(popup).receiveResult(speech.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("Hồ Hoàn Kiếm")))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(popup.isFinishing)
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(NavigationActivity::class.java.name, started.component!!.className)
        assertEquals("Hồ Hoàn Kiếm", started.getStringExtra("query_search"))

        // NavigationActivity opened by the receiver searches the query as typed; a match opens its detail.
        open(started)
        assertEquals("Hồ Hoàn Kiếm", activity.findViewById<TextView>(R.id.formInputField).text.toString())
        val lists = ViewModelProvider(activity)[SearchViewModel::class.java].run { listOf(getLogSearchLiveData(), getSavedSearchesLiveData()) }
        // A null LiveData value means that list has not loaded yet, so the wait ends once both
        // hold a value.
        StandIn.waitFor("the recent lists") { lists.all { it.value != null } }
        clock.advanceTimeBy(300, TimeUnit.MILLISECONDS)
        val matches = activity.findViewById<RecyclerView>(R.id.formListOne)
        StandIn.waitFor("the matches") { matches.adapter!!.itemCount == 1 }
        // RecyclerView creates no child views until it is measured and laid out, so getChildAt(0)
        // needs these two calls.
        matches.measure(0, 0)
        matches.layout(0, 0, 1080, 1920)
        matches.getChildAt(0).performClick()
        // The detail title for this match is its coordinates as lat,lng, rather than its name.
        StandIn.waitFor("the detail") { activity.findViewById<TextView>(R.id.form_title)?.text?.toString() == "21.0287,105.8524" }
    }
}
