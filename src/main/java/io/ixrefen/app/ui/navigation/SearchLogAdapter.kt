/*
 * Displays SearchLog entries with the same item_place layout as the place list, and reports row
 * and icon taps to an optional SearchLogListener. Each holder looks up its views once; bindLog
 * puts the entry's name on both text lines and resets the icon image and click handler from the
 * adapter's favoriteMode.
 */
package io.ixrefen.app.ui.navigation

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.ixrefen.app.model.SearchLog
import app.di.DrawableIds
import app.di.LayoutIds
import app.di.WidgetIds
import ui.BaseListAdapter
import ui.BaseViewHolder

class SearchLogAdapter : BaseListAdapter(ArrayList(), layoutResId = LayoutIds.item_place) {

    interface SearchLogListener {
        fun onLogAdd(place: SearchLog)
        fun onLogRemove(place: SearchLog)
        fun onLogClicked(place: SearchLog)
    }

    /**
     * Declared inner so it can read the adapter's listener, favoriteMode and getItem when tapped
     * or bound.
     */
    inner class SearchLogViewHolder(view: View) : BaseViewHolder(view) {
        private val titleView = itemView.findViewById<TextView>(WidgetIds.title)
        private val subtitleView = itemView.findViewById<TextView>(WidgetIds.subtitle)
        private val iconView = itemView.findViewById<ImageView>(WidgetIds.icon)

        init {
            itemView.setOnClickListener(this::onItemClicked)

        }

        private fun onItemClicked(view: View) {
            // Skips taps that arrive while the row has no adapter position, such as during
            // removal, instead of looking up index -1.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            listener?.onLogClicked(getItem(adapterPosition) as SearchLog)
        }

        private fun onRemoveClicked(place: SearchLog, view: View) {
            listener?.onLogRemove(place)
        }

        private fun onAddClicked(place: SearchLog, view: View) {
            listener?.onLogAdd(place)
        }

        /**
         * The cast throws ClassCastException if the list holds anything other than SearchLog.
         */
        override fun bind(any: Any?) = bindLog(any as SearchLog)

        fun bindLog(place: SearchLog) {
            subtitleView.text = place.name
            titleView.text = place.name
            if (favoriteMode) {
                iconView.setImageResource(DrawableIds.ic_remove)
                // The handler is replaced on each bind, so a recycled row always reports the entry
                // it now shows.
                iconView.setOnClickListener { onAddClicked(place, it) }
            } else {
                iconView.setImageResource(DrawableIds.ic_add)
                iconView.setOnClickListener { onRemoveClicked(place, it) }
            }
        }
    }

    var listener: SearchLogListener? = null
    /**
     * No setter notifies the adapter, so a change shows only on rows bound afterwards.
     */
    var favoriteMode: Boolean = false

    override fun createViewHolder(view: View, viewType: Int): BaseViewHolder = SearchLogViewHolder(view)
}
