/*
 * Feeds a RecyclerView from a list of SettingsResponse rows. setItems replaces the whole list and
 * triggers a full rebind. onCreateViewHolder always creates a SettingsViewHolder, and
 * onBindViewHolder passes each holder its position, item and the current listener. A listener set
 * later only reaches rows bound after that point.
 */
package app.settings

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.routes.ui.SettingsViewHolder
import io.ixrefen.app.api.response.SettingsResponse

class SettingsAdapter(
    private val context: Context,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var listener: OnSettingSelectedListener? = null

    private var items: List<SettingsResponse> = emptyList()

    private var selectedPosition = -1

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Ids are the positions, so an id follows a slot rather than an item when the list changes.
     */
    override fun getItemId(i: Int): Long {
        return i.toLong()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only SettingsViewHolder instances are bound; any other holder is left untouched.
        if (holder is SettingsViewHolder) {
            holder.bind(position, items[position], listener)
        }
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        return SettingsViewHolder(context, viewGroup)
    }

    fun getItem(i: Int): SettingsResponse? {
        // Returns null for any index at or past the end, for example 3 on a three-item list.
        if (i < items.size) {
            return items[i]
        }
        return null
    }

    fun setListener(listener: OnSettingSelectedListener?) {
        this.listener = listener
    }

    fun setItems(items: List<SettingsResponse>) {
        this.items = items
        // Nothing is diffed, so every visible row is rebound after a replacement.
        notifyDataSetChanged()
    }

    interface OnSettingSelectedListener {
        fun onSettingSelected(
            position: Int,
            response: SettingsResponse,
        )
    }
}
