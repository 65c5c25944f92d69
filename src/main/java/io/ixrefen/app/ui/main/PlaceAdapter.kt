/*
 * Shows Place records as list rows through the shared BaseListAdapter base, with each row built by
 * PlaceViewHolder. A row tap looks up the row's current position and reports that Place to the
 * listener. The menu icon appears only when showActions is true, and tapping it reports the Place
 * that was bound to that row.
 */
package io.ixrefen.app.ui.main

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.ixrefen.app.model.database.Place
import app.di.LayoutIds
import app.di.WidgetIds
import ui.BaseListAdapter
import ui.BaseViewHolder

class PlaceAdapter : BaseListAdapter(arrayListOf(), LayoutIds.placeItem) {

    interface PlaceActionListener {
        fun onPlaceSelected(place: Place)
        fun onPlaceMenuClicked(place: Place)
    }

    var listener: PlaceActionListener? = null
    /**
     * Read inside bindPlace, so a change shows on rows as they are bound.
     */
    var showActions: Boolean = false

    override fun createViewHolder(view: View, viewType: Int): BaseViewHolder =
        PlaceViewHolder(view)

    inner class PlaceViewHolder(
        itemView: View
    ) : BaseViewHolder(itemView) {
        private val nameView: TextView = itemView.findViewById(WidgetIds.placeName)
        private val addressView: TextView = itemView.findViewById(WidgetIds.placeAddress)
        private val menuIcon: ImageView = itemView.findViewById(WidgetIds.placeMenu)

        override fun bind(item: Any?) {
            bindPlace(item as Place)
        }

        fun bindPlace(data: Place) = with(itemView) {
            // The second part of splitAddresses may be null and is then shown as empty text, while
            // the first part becomes the name.
            addressView.text = data.splitAddresses.second ?: ""
            nameView.text = data.splitAddresses.first
            menuIcon.visibility = if (showActions) View.VISIBLE else View.GONE
            // Set again on every bind so that a recycled holder reports the Place it now shows.
            menuIcon.setOnClickListener {
                listener?.onPlaceMenuClicked(data)
            }
        }

        init {
            // Registered once per holder, so the position is looked up at tap time rather than
            // captured at bind time.
            itemView.setOnClickListener {
                val position = bindingAdapterPosition
                // NO_POSITION appears when the row's item is gone or the layout is pending, and
                // the tap is then ignored.
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                listener?.onPlaceSelected(
                    getItem(
                        position
                    ) as Place
                )
            }
        }
    }
}
