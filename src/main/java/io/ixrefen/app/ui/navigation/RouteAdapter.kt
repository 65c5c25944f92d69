/*
 * Shows RouteApp entries as cards, each bound by RouteViewHolder with its position, the selected
 * index and the listener so a card can report a tap. Assigning routes or selectedIndex redraws the
 * whole list, so callers just set the property.
 */
package io.ixrefen.app.ui.navigation

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CardItemBinding2
import io.ixrefen.app.model.routerApp.RouteApp
import app.routes.ui.RouteViewHolder

class RouteAdapter(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface RouteSelectListener {

        fun onRouteSelected(index: Int)
    }


    var listener: RouteSelectListener? = null

    /**
     * Not checked against routes; with an empty list, 0 simply matches no card.
     */
    var selectedIndex: Int = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var routes: List<RouteApp> = emptyList()
        set(items) {
            field = items
            notifyDataSetChanged()
        }

    override fun getItemCount() = routes.size

    /**
     * The id is the position itself, so it follows the slot, not the route in it.
     */
    override fun getItemId(position: Int) = position.toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = CardItemBinding2.inflate(
                LayoutInflater.from(context), parent, false
        )
        return RouteViewHolder(context, binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only RouteViewHolder is created above, so other holder types are never bound here.
        when (holder) {
            is RouteViewHolder -> holder.bind(
                position,
                selectedIndex,
                routes[position],
                listener
            )
        }
    }
}
