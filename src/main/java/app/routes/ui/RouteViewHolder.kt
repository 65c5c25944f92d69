/*
 * Binds a route card through a view binding. The footer holds the route label, the subtitle the
 * duration in minutes and the title the distance in km. Selected and unselected colours come from
 * colour resources and cover the card, its stroke, the overlay, both icons and all three texts.
 * The distance icon is then re-anchored inside its ConstraintLayout, depending on whether the
 * display is nearly square. Each bind resets text, colours, constraints and overlay visibility, so
 * a recycled card keeps nothing from its previous route.
 */
package app.routes.ui

import android.content.Context
import android.content.res.Resources
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.R
import app.databinding.CardItemBinding2

import io.ixrefen.app.model.routerApp.RouteApp
import io.ixrefen.app.ui.navigation.RouteAdapter.RouteSelectListener

import java.util.concurrent.TimeUnit

class RouteViewHolder(private val context: Context, private val binding: CardItemBinding2) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Width divided by height of the display. For example, 1080x1200 gives 0.9, which lies in
     * 0.8..1.2 and counts as near-square, while 1080x2340 gives about 0.46.
     */
    private fun Resources.isNearSquareScreen(): Boolean {
        // Multiplying by 1f forces floating-point division. Without it, integer division would
        // give 0 for any portrait screen.
        val aspectRatio =
            displayMetrics.widthPixels / (displayMetrics.heightPixels * 1f)
        return aspectRatio in 0.8..1.2
    }

    fun bind(
        index: Int,
        selectedRouteIndex: Int,
        route: RouteApp,
        selectionListener: RouteSelectListener?,
    ) {
        // Only a TextView in the selected state scrolls its text when it uses marquee ellipsizing.
        binding.footerText.isSelected = true

        // The label goes into footerText and the distance into titleText, the reverse of the
        // names.
        binding.footerText.text = if (index == 0) context.getString(R.string.first_route) else context.getString(R.string.route_number, index.toString())
        binding.subtitleText.text = "${TimeUnit.SECONDS.toMinutes(route.duration.toLong())} ${context.getString(R.string.minutes)}"
        binding.titleText.text = "%.1f km".format(route.distance / 1000)
        if (selectedRouteIndex == index) {
            binding.cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.route_card_selected_background))
            binding.cardView.strokeColor = ContextCompat.getColor(context, R.color.route_card_selected_content)
            binding.footerText.setTextColor(ContextCompat.getColor(context, R.color.route_card_selected_content))
            binding.rightIcon.setColorFilter(ContextCompat.getColor(context, R.color.route_card_selected_content))
            binding.tvDistanceIcon.setColorFilter(ContextCompat.getColor(context, R.color.route_card_selected_content))
            binding.overlay.setBackgroundColor(ContextCompat.getColor(context, R.color.route_card_selected_overlay))
            binding.subtitleText.setTextColor(ContextCompat.getColor(context, R.color.route_card_selected_content))
            binding.titleText.setTextColor(ContextCompat.getColor(context, R.color.route_card_selected_content))
        } else {
            binding.cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.route_card_background))
            binding.cardView.strokeColor = ContextCompat.getColor(context, R.color.route_card_background)
            binding.footerText.setTextColor(ContextCompat.getColor(context, R.color.route_card_content))
            binding.overlay.setBackgroundColor(ContextCompat.getColor(context, R.color.route_card_content))
            binding.subtitleText.setTextColor(ContextCompat.getColor(context, R.color.route_card_content))
            binding.rightIcon.setColorFilter(ContextCompat.getColor(context, R.color.route_card_content))
            binding.tvDistanceIcon.setColorFilter(ContextCompat.getColor(context, R.color.route_card_content))
            binding.titleText.setTextColor(ContextCompat.getColor(context, R.color.route_card_content))
        }

        // On near-square screens the distance icon moves under the route icon and the overlay is hidden.
        val layoutParams = binding.tvDistanceIcon.layoutParams as ConstraintLayout.LayoutParams
        // Uses system resources, so the ratio comes from the whole display's metrics and not from
        // this context.
        if (Resources.getSystem().isNearSquareScreen()) {
            // Each branch UNSETs the start constraint that the other branch sets, so a recycled
            // card never keeps both startToEnd and startToStart.
            layoutParams.startToEnd = ConstraintLayout.LayoutParams.UNSET
            layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.topToBottom = binding.rightIcon.id
            binding.overlay.visibility = View.GONE
        } else {
            layoutParams.startToStart = ConstraintLayout.LayoutParams.UNSET
            layoutParams.startToEnd = binding.overlay.id
            layoutParams.topToBottom = binding.footerText.id
            binding.overlay.visibility = View.VISIBLE
        }
        // Assigning the params back makes the view lay out again with the changed constraints.
        binding.tvDistanceIcon.layoutParams = layoutParams

        itemView.setOnClickListener { view ->
            selectionListener?.onRouteSelected(index)
        }
    }
}
