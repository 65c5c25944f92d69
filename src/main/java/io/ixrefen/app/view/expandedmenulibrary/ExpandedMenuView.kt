/*
 * Lays out a menu icon followed by one hidden ImageView per audio mode in a horizontal row.
 * Tapping the icon shows or hides all the mode icons together. Tapping a mode hides them and
 * passes its index (0, 1 or 2) to listener, if one is set.
 */
package io.ixrefen.app.view.expandedmenulibrary

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.di.DrawableIds
import app.di.StringIds
import menu.ModeSelectionListener

/**
 * A menu button that unfolds into the audio modes (muted, sound, voice, in that order). Picking one
 * folds the menu and tells the listener the mode's position.
 */
class ExpandedMenuView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    var listener: ModeSelectionListener? = null
    private val menuIcon = ImageView(context)
    private val items = listOf(
        DrawableIds.audioMuted to StringIds.audioMuted,
        DrawableIds.audioSound to StringIds.audioSound,
        DrawableIds.audioVoice to StringIds.audioVoice
    ).mapIndexed { index, (icon, label) ->
        ImageView(context).apply {
            setImageResource(icon)
            contentDescription = context.getString(label)
            visibility = View.GONE
            // Collapse runs before the callback. The id is the pair's position in the list above,
            // so reordering the pairs changes the id each mode reports.
            setOnClickListener { collapse(); listener?.onModeSelected(index) }
        }
    }

    init {
        orientation = HORIZONTAL
        menuIcon.setImageResource(DrawableIds.audioSound)
        menuIcon.setOnClickListener { if (isExpanded()) collapse() else expand() }
        addView(menuIcon)
        items.forEach { addView(it) }
    }

    fun setMenuIcon(resId: Int): Unit = menuIcon.setImageResource(resId)

    /**
     * Checking only the first item is enough, because expand and collapse change every item at
     * once.
     */
    fun isExpanded(): Boolean = items[0].visibility == View.VISIBLE

    fun expand(): Unit = items.forEach { it.visibility = View.VISIBLE }

    fun collapse(): Unit = items.forEach { it.visibility = View.GONE }
}
