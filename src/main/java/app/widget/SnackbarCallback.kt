package app.widget

import com.google.android.material.snackbar.Snackbar

/** Told when the card of a MessageSnackbar is clicked, with the type it shows. */
fun interface SnackbarCallback {
    fun onAction(type: MessageSnackbar.MessageType, snackbar: Snackbar)
}
