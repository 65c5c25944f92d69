/*
 * Looks up each child view once, when the holder is created, so every bind in the adapter can set
 * text, images and the click listener without repeated findViewById calls; the IDs come from
 * WidgetIds.
 */
package app.report

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.di.WidgetIds

class ReportViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val itemRoot: View = view
    val photo: ImageView = itemView.findViewById(WidgetIds.photo)
    val coordinatesText: TextView = itemView.findViewById(WidgetIds.coordinatesText)
    val timeText: TextView = itemView.findViewById(WidgetIds.timeText)
    val typeText: TextView = itemView.findViewById(WidgetIds.typeText)
    val clickArea: View = itemView.findViewById(WidgetIds.clickArea)
    val typeIcon: ImageView = itemView.findViewById(WidgetIds.typeIcon)
    val descriptionText: TextView = itemView.findViewById(WidgetIds.descriptionText)
}
