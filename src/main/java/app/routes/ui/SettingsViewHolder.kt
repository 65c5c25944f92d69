/*
 * Binds one settings row, with the title and its leading icon always set. For the item whose
 * codeClick is 4, it also shows a coloured badge with the GPS satellite count. Other items hide
 * that badge and get a trailing arrow instead. Clicks pass the row index and item to the optional
 * listener.
 */
package app.routes.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView

import app.R

import app.settings.SettingsAdapter.OnSettingSelectedListener

import io.ixrefen.app.api.response.SettingsResponse
import io.ixrefen.app.view.VectorSupportTextView

class SettingsViewHolder(
    private val context: Context,
    parent: ViewGroup,
) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.item_list_settings,
            parent,
            false,
        ),
    ) {
    private val titleText: VectorSupportTextView = itemView.findViewById(R.id.name_text_view)
    private val statusText: VectorSupportTextView = itemView.findViewById(R.id.status_text_view)
    private val toggle: SwitchCompat = itemView.findViewById(R.id.toggle_button)

    fun bind(
        index: Int,
        item: SettingsResponse,
        listener: OnSettingSelectedListener?,
    ) {
        titleText.text = item.title
        // Code 4 marks the satellite row. Its badge colour and text depend on item.statellites.
        if (item.codeClick == 4) {
            // Value not used
            titleText.context.getString(R.string.gps_signal_strong)
            // Below 5 is weak, 5 to 11 is medium, and 12 or more falls through to strong. For
            // example, 8 gives the medium background and text ending in " - 8".
            if (item.statellites < 5) {
                statusText.setBackgroundResource(R.drawable.bg_signal_weak)
                statusText.text =
                    "${titleText.context.getString(R.string.gps_signal_weak)} - ${item.statellites}"
            } else if (item.statellites in 5..11) {
                statusText.setBackgroundResource(R.drawable.bg_signal_medium)
                statusText.text = "${titleText.context.getString(
                    R.string.gps_signal_medium,
                )} - ${item.statellites}"
            } else {
                statusText.setBackgroundResource(R.drawable.bg_signal_strong)
                statusText.text = "${titleText.context.getString(
                    R.string.gps_signal_strong,
                )} - ${item.statellites}"
            }
            // Made visible here because the else branch may have hidden it on a recycled holder.
            statusText.visibility = View.VISIBLE
            titleText.setDrawableResources(
                item.icon,
                0,
                0,
                0,
            )
        } else {
            // Hiding the badge matters on reuse, since this holder may have shown the satellite
            // row before.
            statusText.visibility = View.GONE
            titleText.setDrawableResources(
                item.icon,
                0,
                R.drawable.ic_arrow_right,
                0,
            )
        }
        itemView.setOnClickListener { view ->

            listener?.onSettingSelected(index, item)
        }
    }
}
