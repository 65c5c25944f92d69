/*
 * Shared view-model base that clears its subscriptions in onCleared and classifies error messages
 * by substring; for example, text containing HTTP 401 counts as unauthorized.
 */
package ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import io.reactivex.disposables.CompositeDisposable

open class BaseViewModel(app: Application) : AndroidViewModel(app) {
    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    protected val disposables = CompositeDisposable()

    /**
     * Case-sensitive checks for three substrings; a message containing none of them returns false.
     */
    fun isConnectionError(message: String): Boolean {
        return message.contains("Failed to connect to") || message.contains("Unable to resolve host") || message.contains(
            "Software caused connection abort"
        )
    }

    fun isUnauthorized(message: String): Boolean {
        return message.contains("HTTP 401")
    }
}
