/*
 * Shows a status message as a card placed at the top of the screen inside a single reused
 * Snackbar. The first display call inflates the card layout, builds the Snackbar, strips its
 * default content and inserts the card. Later calls only update the title, the icon and color for
 * the type, and the duration. So display must run before show or dismiss does anything, and
 * tapping the card reports the current type and the Snackbar to the listener.
 */
package app.widget

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.databinding.CardTextBinding
import app.di.ColorRes
import app.di.DrawableIds
import app.di.LayoutIds
import app.support.dpToPx
import com.google.android.material.snackbar.Snackbar

class MessageSnackbar {

    /**
     * Given in dp and converted with dpToPx when the Snackbar's layout params are set.
     */
    private val topMargin = 24
    /**
     * Assigned only on the first display call, which is also the only path that reaches applyType.
     */
    private lateinit var binding: CardTextBinding
    private var snackbar: Snackbar? = null
    private var listener: SnackbarCallback? = null
    private var type = MessageType.SUCCESS

    /**
     * Read when the card is tapped, so the listener gets the type from the latest display call,
     * not the type from when the Snackbar was built.
     */
    private val message: MessageType
        get() = type

    enum class MessageType {
        SUCCESS,
        ERROR,
        WARNING
    }

    private fun onActionClick(snackbar: Snackbar, view: View) {
        listener?.onAction(message, snackbar)
    }

    /**
     * WARNING and ERROR share ALERT_ICON and differ only in background color.
     */
    private fun applyType(newType: MessageType) {
        type = newType
        when (newType) {
            MessageType.SUCCESS -> {
                binding.iconView.setImageDrawable(
                    ContextCompat.getDrawable(
                        binding.root.context,
                        DrawableIds.SUCCESS_ICON
                    )
                )
                binding.cardView.setCardBackgroundColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        ColorRes.SUCCESS
                    )
                )
            }
            MessageType.WARNING -> {
                binding.iconView.setImageDrawable(
                    ContextCompat.getDrawable(
                        binding.root.context,
                        DrawableIds.ALERT_ICON
                    )
                )
                binding.cardView.setCardBackgroundColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        ColorRes.WARNING
                    )
                )
            }
            MessageType.ERROR -> {
                binding.iconView.setImageDrawable(
                    ContextCompat.getDrawable(
                        binding.root.context,
                        DrawableIds.ALERT_ICON
                    )
                )
                binding.cardView.setCardBackgroundColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        ColorRes.ERROR
                    )
                )
            }
        }
    }

    /**
     * Returns this for chaining, e.g. setListener(cb).display(root, "Saved", SUCCESS, d).show().
     */
    fun setListener(listener: SnackbarCallback): MessageSnackbar {
        this.listener = listener
        return this
    }

    fun dismiss() {
        snackbar?.dismiss()
    }

    fun display(root: View, title: String, type: MessageType, duration: Int): MessageSnackbar {
        // The Snackbar is built once per instance; later calls reuse it and ignore the root they
        // are given.
        if (snackbar == null) {
            val view = View.inflate(root.context, LayoutIds.SNACKBAR_MESSAGE, null)
            binding = CardTextBinding.bind(view)
            // The text is empty because the default content is replaced by the card below.
            val snackbar = Snackbar.make(root, "", duration)
            binding.cardView.setOnClickListener { onActionClick(snackbar, it) }
            // A transparent tint lets only the card's own background show.
            snackbar.setBackgroundTint(
                ContextCompat.getColor(
                    root.context,
                    android.R.color.transparent
                )
            )

            val mainTextView =
                snackbar.view as ViewGroup
            mainTextView.removeAllViews()
            mainTextView.addView(binding.root)
            // Together with the padding and elevation lines below, this leaves the Snackbar view
            // as a plain container for the card.
            snackbar.view.isEnabled = false
            mainTextView.setPadding(0, 0, 0, 0)
            mainTextView.elevation = 0F

            // Anchors the card to the top, centered horizontally, 24 dp down.
            val lp = mainTextView.layoutParams as FrameLayout.LayoutParams
            lp.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
            lp.topMargin = dpToPx(topMargin)
            this.snackbar = snackbar
        }
        binding.titleText.text = title
        applyType(type)
        // Duration is set again on every call because the Snackbar is reused.
        snackbar?.setDuration(duration)
        return this
    }

    fun show() {
        snackbar?.let {
            // The isShown check keeps a repeated show from restarting a visible Snackbar.
            if (!it.isShown) it.show()
        }
    }
}
