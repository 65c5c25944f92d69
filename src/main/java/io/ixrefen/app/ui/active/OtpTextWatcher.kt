package io.ixrefen.app.ui.active

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.chaos.view.PinView

/** Lights the confirm button of an OTP dialog once every cell of the pin view is filled. */
class OtpTextWatcher(private val otpView: PinView, private val confirm: TextView) : TextWatcher {
    init {
        afterTextChanged(otpView.text)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        confirm.alpha = if ((s?.length ?: 0) >= otpView.itemCount) 1f else 0.5f
    }
}
