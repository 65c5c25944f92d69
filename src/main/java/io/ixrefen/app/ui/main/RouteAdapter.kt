/*
 * Lists RouteApp summaries and passes each one, with its position, the selected index and the
 * listener, to RouteSummaryViewHolder, which draws it. Replacing the routes or changing
 * selectedIndex redraws every row, so the old and new selected rows both update.
 */
package io.ixrefen.app.ui.main

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.ixrefen.app.model.routerApp.RouteApp
import app.routes.ui.RouteSummaryViewHolder

class RouteAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface RouteSelectionListener {
        fun onRouteSelected(index: Int)
    }

    private var routes: List<RouteApp> = emptyList()
    /**
     * Starts at 0, so the first route counts as selected before any choice is made.
     */
    var selectedIndex: Int = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var listener: RouteSelectionListener? = null

    override fun getItemCount(): Int = routes.size

    /**
     * The row id is simply the position, so ids follow positions rather than routes.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only RouteSummaryViewHolder is ever created here, and this check guards the cast.
        if (holder is RouteSummaryViewHolder) {
            holder.bind(position, selectedIndex, routes[position], listener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        RouteSummaryViewHolder(context, parent)

    fun getRoutes(): List<RouteApp> = routes

    fun setRoutes(routes: List<io.ixrefen.app.model.routerApp.RouteApp>) {
        this.routes = routes
        notifyDataSetChanged()
    }
}
