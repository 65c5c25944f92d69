/*
 * Inflates one route row and fills it from a RouteApp: a title from the row's index, the duration
 * in whole minutes, and the distance in kilometres with one decimal. bind picks a selected or an
 * unselected colour scheme by comparing the row index with the selected index. It also sends
 * clicks to the listener with that index. RecyclerView reuses holders, so both branches set the
 * colour of all five views again and none keeps the colour from an earlier bind.
 */
package app.routes.ui

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.R

import io.ixrefen.app.model.routerApp.RouteApp
import io.ixrefen.app.ui.main.RouteAdapter.RouteSelectionListener

import java.util.concurrent.TimeUnit

class RouteSummaryViewHolder(
    private val context: Context,
    parent: ViewGroup,
) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.item_list_routes,
            parent,
            false,
        ),
    ) {
    private val rootLayout: LinearLayout =
        itemView.findViewById(R.id.container_lines)
    private val backgroundLayout: RelativeLayout =
        itemView.findViewById(R.id.background_layout)
    private val titleText: TextView = itemView.findViewById(R.id.name_text_view)
    private val subtitleText: TextView = itemView.findViewById(R.id.textview_subtitle)
    private val footerText: TextView = itemView.findViewById(R.id.textview_footer)

    fun bind(
        index: Int,
        selectedRouteIndex: Int,
        route: RouteApp,
        selectionListener: RouteSelectionListener?,
    ) {
        // Index 0 gets the first-route label. Any other index is passed unchanged as text into the
        // numbered label, so index 2 is shown with "2".
        titleText.text = if (index == 0) context.getString(R.string.first_route) else context.getString(R.string.route_number, index.toString())
        // Duration is read as seconds and truncated to whole minutes, so 150 becomes 2 and 59
        // becomes 0.
        subtitleText.text = "${TimeUnit.SECONDS.toMinutes(route.duration.toLong())} ${context.getString(R.string.minutes)}"
        // The distance is divided by 1000 and formatted to one decimal in the default locale, so
        // 12345.0 gives "12.3 km" and some locales show a comma separator.
        footerText.text = "%.1f km".format(route.distance / 1000)
        // The selected scheme takes its drawable and colours from resources. The unselected one
        // uses fixed grey values.
        if (index == selectedRouteIndex) {
            rootLayout.setBackgroundResource(R.drawable.bg_route_summary_selected)
            backgroundLayout.setBackgroundColor(context.getResources().getColor(R.color.route_summary_selected_accent))
            titleText.setTextColor(context.getResources().getColor(R.color.route_summary_selected_title))
            subtitleText.setTextColor(context.getResources().getColor(R.color.route_summary_selected_accent))
            footerText.setTextColor(context.getResources().getColor(R.color.route_summary_selected_accent))
        } else {
            rootLayout.setBackgroundColor(Color.parseColor("#F3F3F3"))
            backgroundLayout.setBackgroundColor(Color.parseColor("#E5E5E5"))
            titleText.setTextColor(Color.parseColor("#717171"))
            subtitleText.setTextColor(Color.parseColor("#4A4A4A"))
            footerText.setTextColor(Color.parseColor("#9B9B9B"))
        }
        // The index captured here is the one from this bind call. A null listener makes the click
        // do nothing.
        itemView.setOnClickListener { view ->
            selectionListener?.onRouteSelected(index) }
    }
}
