/*
 * A dialog on the platform AlertDialog, configured through its Builder: the Builder collects text,
 * buttons, a custom view or single-choice list and callbacks, then build passes itself to the
 * private constructor, which copies those values into the dialog and calls create so the views
 * exist. Button clicks are wired in onCreate, after AlertDialog has made its buttons. Each click
 * runs its callback, then dismisses when autoDismiss is on. The list's checked row follows
 * Builder.selected, which changes only when the choice callback returns true, so the dialog keeps
 * and mutates the Builder it came from.
 */
package dialogs

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.ScrollView
import android.app.AlertDialog

/** The buttons of a LoadingDialog (material-dialogs' DialogAction; `f2.b_2`). */
enum class DialogAction { POSITIVE, NEUTRAL, NEGATIVE }

/**
 * The app's one dialog builder (the role of material-dialogs' MaterialDialog; `dialog.LoadingDialog`
 * and `f2.f_2` are this class), on the platform AlertDialog. Buttons run their callback and then
 * dismiss unless autoDismiss(false).
 */
class LoadingDialog private constructor(private val b: Builder) : AlertDialog(b.context) {
    init {
        b.title?.let { setTitle(it) }
        b.content?.let { setMessage(it) }
        // The cast picks the listener overload of setButton; the real click handler replaces this
        // one in onCreate.
        b.positive?.let { setButton(BUTTON_POSITIVE, it, null as DialogInterface.OnClickListener?) }
        b.negative?.let { setButton(BUTTON_NEGATIVE, it, null as DialogInterface.OnClickListener?) }
        (b.view ?: b.items?.let { list() })?.let { setView(it) }
        setCancelable(b.cancelable)
        // Outside touches cancel only when the dialog is cancelable at all: cancelable(false) with
        // canceledOnTouchOutside(true) gives false.
        setCanceledOnTouchOutside(b.cancelable && b.touchOutside)
    }

    private fun list() = ListView(context).apply {
        // Built only from init, and only when items is non-null.
        val items = b.items!!
        adapter = ArrayAdapter(context, android.R.layout.simple_list_item_single_choice, items)
        choiceMode = ListView.CHOICE_MODE_SINGLE
        // A selection outside the list, such as the default -1, checks no row.
        if (b.selected in items.indices) setItemChecked(b.selected, true)
        setOnItemClickListener { _, v, i, _ ->
            if (b.onChoice?.invoke(this@LoadingDialog, v, i, items[i]) == true) b.selected = i
            // The tapped row is unchecked and the stored selection rechecked, so after a rejected
            // tap the previous row stays checked.
            setItemChecked(i, false)
            if (b.selected in items.indices) setItemChecked(b.selected, true)
        }
    }

    /**
     * getButton has views only after super.onCreate builds them, so the listeners are set here and
     * not in init.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        button(BUTTON_POSITIVE, DialogAction.POSITIVE, b.onPositive)
        button(BUTTON_NEGATIVE, DialogAction.NEGATIVE, b.onNegative)
    }

    private fun button(which: Int, action: DialogAction, cb: ((LoadingDialog, DialogAction) -> Unit)?) =
        getButton(which)?.setOnClickListener {
            // The callback runs before dismiss, so it can still read the dialog's views.
            cb?.invoke(this, action)
            if (b.autoDismiss) dismiss()
        }

    class Builder(val context: Context) {
        internal var title: CharSequence? = null
        internal var content: CharSequence? = null
        internal var positive: CharSequence? = null
        internal var negative: CharSequence? = null
        internal var view: View? = null
        internal var items: List<CharSequence>? = null
        /**
         * -1 means no row starts checked.
         */
        internal var selected = -1
        internal var onChoice: ((LoadingDialog, View, Int, CharSequence) -> Boolean)? = null
        internal var onPositive: ((LoadingDialog, DialogAction) -> Unit)? = null
        internal var onNegative: ((LoadingDialog, DialogAction) -> Unit)? = null
        internal var cancelable = true
        internal var touchOutside = true
        /**
         * When false, the buttons run their callbacks and leave the dialog open.
         */
        internal var autoDismiss = true

        fun title(text: CharSequence) = apply { title = text }
        fun title(res: Int) = title(context.getText(res))
        fun content(text: CharSequence) = apply { content = text }
        fun positiveText(text: CharSequence) = apply { positive = text }
        fun negativeText(text: CharSequence) = apply { negative = text }
        fun onPositive(cb: (LoadingDialog, DialogAction) -> Unit) = apply { onPositive = cb }
        fun onNegative(cb: (LoadingDialog, DialogAction) -> Unit) = apply { onNegative = cb }
        fun customView(v: View, wrapInScrollView: Boolean) =
            apply { view = if (wrapInScrollView) ScrollView(context).apply { addView(v) } else v }
        fun customView(layout: Int, wrapInScrollView: Boolean) =
            customView(LayoutInflater.from(context).inflate(layout, null), wrapInScrollView)
        fun items(arrayRes: Int) = apply { items = context.resources.getTextArray(arrayRes).toList() }
        fun itemsCallbackSingleChoice(index: Int, cb: (LoadingDialog, View, Int, CharSequence) -> Boolean) =
            apply { selected = index; onChoice = cb }
        fun cancelable(value: Boolean) = apply { cancelable = value }
        fun canceledOnTouchOutside(value: Boolean) = apply { touchOutside = value }
        fun autoDismiss(value: Boolean) = apply { autoDismiss = value }
        /** Builds the dialog with its views in place, so findViewById works before show(). */
        fun build() = LoadingDialog(this).apply { create() }
        /**
         * Inside apply the receiver is the built dialog, so show() here is the dialog's own show,
         * not this Builder method.
         */
        fun show() = build().apply { show() }

        // The names the activation and splash screens use
        fun setTitle(text: CharSequence) = title(text)
        fun setMessage(text: CharSequence) = content(text)
        fun setPositiveText(text: CharSequence) = positiveText(text)
        fun setPositiveButton(text: CharSequence) = positiveText(text)
        fun setNegativeText(text: CharSequence) = negativeText(text)
        fun setNegativeButton(text: CharSequence) = negativeText(text)
        fun setLayout(layout: Int, wrapInScrollView: Boolean) = customView(layout, wrapInScrollView)
        fun setCancelable(value: Boolean) = cancelable(value)
        /**
         * Back press and outside-touch cancel share the one cancelable flag, so false also
         * disables cancelling by an outside touch.
         */
        fun setDismissOnBackPress(value: Boolean) = cancelable(value)
        fun setCanceledOnTouchOutside(value: Boolean) = canceledOnTouchOutside(value)
        fun setAutoDismiss(value: Boolean) = autoDismiss(value)
        /**
         * Same as build: a created dialog, not yet shown.
         */
        fun create() = build()
    }
}
