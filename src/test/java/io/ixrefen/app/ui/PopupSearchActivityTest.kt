package io.ixrefen.app.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.speech.RecognizerIntent
import android.widget.TextView
import app.R
import io.ixrefen.app.ui.navigation.NavigationActivity
import io.ixrefen.app.ui.navigation.NavigationTestBase
import io.ixrefen.app.ui.navigation.SearchDetailFragment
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
    @Test fun spokenQueryReachesNavigationSearch() {
        val popup = Robolectric.buildActivity(PopupSearchActivity::class.java).setup().get()
        val speech = shadowOf(popup).nextStartedActivityForResult
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.intent.action)
        shadowOf(popup).receiveResult(speech.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("Hồ Gươm")))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(popup.isFinishing)
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(NavigationActivity::class.java.name, started.component!!.className)
        assertEquals("Hồ Gươm", started.getStringExtra("query_search"))

        // NavigationActivity opened by the receiver shows the search with the query.
        val search = open(started).get().supportFragmentManager.fragments.filterIsInstance<SearchDetailFragment>().single()
        assertEquals("Hồ Gươm", search.requireView().findViewById<TextView>(R.id.form_input).text.toString())
    }
}
