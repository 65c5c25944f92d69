/*
 * Opens the system speech recognizer for Vietnamese free-form input as soon as the activity is
 * created, with no UI of its own. The launcher registered when the activity is constructed
 * receives the recognizer's result and sends the first recognized phrase as an explicit broadcast
 * to a fixed receiver component in another package. The activity then finishes.
 */
package io.ixrefen.app.ui

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import android.util.Log
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import app.di.StringIds

class PopupSearchActivity : InjectableActivity() {

    /**
     * Registered as a field initializer so registration happens before the activity starts, which
     * the Activity Result API requires; onCreate only calls launch() on it.
     */
    private val speechLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->

            if (result.resultCode != RESULT_CANCELED) {
                // The recognizer can return several candidate phrases, but only the first one,
                // results[0], is forwarded.
                val results: ArrayList<String>? =
                    result.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)

                // A missing or empty result list returns from the callback here, so the finish()
                // call below is not reached on this path.
                if (results.isNullOrEmpty()) {
                    return@registerForActivityResult
                }
                val intent = Intent()
                intent.setPackage("vn.carmap")
                intent.action = "vn.carmap.action.search"
                intent.putExtra("query_search", results[0])
                // An explicit component sends the broadcast only to that receiver class, even
                // though the package and action are also set.
                intent.component = ComponentName(
                    "vn.carmap",
                    "vn.carmap.SearchReceiver"
                )
                sendBroadcast(intent)
                Log.e("123123123", "Send được action vn.carmap.action.search")
            }
            finish()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        intent.putExtra(
            RecognizerIntent.EXTRA_LANGUAGE_MODEL,
            RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
        )
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "vi_VN")
        intent.putExtra(
            "android.speech.extra.EXTRA_ADDITIONAL_LANGUAGES",
            arrayOf("vi")
        )
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(StringIds.speech_prompt))

        // When no app handles ACTION_RECOGNIZE_SPEECH, launch throws, so the user gets a short
        // toast and the activity closes.
        try {
            speechLauncher.launch(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, getString(StringIds.speech_not_supported), Toast.LENGTH_SHORT).show()
            finish()
        }
    }
}
