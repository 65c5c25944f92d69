/*
 * Displays Place records in a list built on BaseListAdapter with the item_place layout, and
 * forwards taps to an optional PlaceListener. Each PlaceViewHolder looks up its three views once.
 * It finds whole-row taps through the adapter position, and on every bind it rewrites the texts
 * and the icon's image and click handler. The holder reads listener and favoriteMode from the
 * outer adapter at tap or bind time, so changes to them apply only to rows tapped or bound
 * afterwards.
 */
package io.ixrefen.app.ui.navigation

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.ixrefen.app.model.database.Place
import app.di.DrawableIds
import app.di.LayoutIds
import app.di.WidgetIds
import ui.BaseListAdapter
import ui.BaseViewHolder

class PlaceAdapter : BaseListAdapter(ArrayList(), layoutResId = LayoutIds.item_place) {

    interface PlaceListener {
        fun onPlaceClick(place: Place)
        fun onPlaceAdd(place: Place)
        fun onPlaceRemove(place: Place)
    }

    /**
     * Declared inner so it can reach the adapter's listener, favoriteMode and getItem.
     */
    inner class PlaceViewHolder(view: View) : BaseViewHolder(view) {
        private val titleView = itemView.findViewById<TextView>(WidgetIds.title)
        private val subtitleView = itemView.findViewById<TextView>(WidgetIds.subtitle)
        private val iconView = itemView.findViewById<ImageView>(WidgetIds.icon)

        init {
            itemView.setOnClickListener(this::onItemClicked)

        }

        private fun onItemClicked(view: View) {
            // NO_POSITION is reported while a row is being removed or a layout is pending; the tap
            // is dropped rather than looking up index -1.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            listener?.onPlaceClick(getItem(adapterPosition) as Place)
        }

        private fun onRemoveClicked(place: Place, view: View) {
            listener?.onPlaceRemove(place)
        }

        private fun onAddClicked(place: Place, view: View) {
            listener?.onPlaceAdd(place)
        }

        /**
         * The cast throws ClassCastException if the adapter holds anything other than Place.
         */
        override fun bind(any: Any?) = bindPlace(any as Place)

        fun bindPlace(place: Place) {
            // If reading splitAddresses throws, both lines fall back to the raw address.
            try {
                subtitleView.text = place.splitAddresses.second ?: ""
                titleView.text = "${place.splitAddresses.first}${place.splitAddresses.second}"
            } catch (ex: Exception) {
                subtitleView.text = place.address
                titleView.text = place.address
            }
            // The icon handler is replaced on every bind, so a recycled row captures the place it
            // currently shows, not one it showed earlier.
            if (favoriteMode) {
                iconView.setImageResource(DrawableIds.ic_remove)
                iconView.setOnClickListener { onAddClicked(place, it) }
            } else {
                iconView.setImageResource(DrawableIds.ic_add)
                iconView.setOnClickListener { onRemoveClicked(place, it) }
            }

        }
    }

    var listener: PlaceListener? = null
    /**
     * A plain field with no notifying setter, so rows already on screen keep their icon until they
     * are bound again.
     */
    var favoriteMode: Boolean = false

    override fun createViewHolder(view: View, viewType: Int): BaseViewHolder = PlaceViewHolder(view)
}
