/*
 * Lists InfoLocation entries as rows that show each entry's time as text, and reports a tap with
 * both the row position and the entry. setItems swaps in a new list and calls
 * notifyDataSetChanged. That rebinds every visible row through onBindViewHolder into
 * LocationViewHolder.bind. The position and the listener are both fixed into the click handler
 * when a row is bound, so a listener set after binding reaches those rows only once they are bound
 * again.
 */
package io.ixrefen.app.ui.replay

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SubtitleTextBinding
import io.ixrefen.app.utils.location.InfoLocation
import logging.AppLogger

class ReplayLocationAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var listener: OnLocationClickListener? = null
    private var items: List<InfoLocation> = emptyList()

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LocationViewHolder) {
            // The position is captured at bind time. Because setItems redraws all rows, it stays
            // in step with items after each replacement.
            holder.bind(position, items[position], listener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = SubtitleTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LocationViewHolder(binding)
    }

    fun setListener(listener: OnLocationClickListener?) {
        this.listener = listener
    }

    fun setItems(data: List<InfoLocation>) {
        AppLogger.log("items.size" + items.size)
        this.items = data
        notifyDataSetChanged()
    }

    class LocationViewHolder(private val binding: SubtitleTextBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int, data: InfoLocation, listener: OnLocationClickListener?) {
            // time is turned into text with toString, so the row shows its default string form.
            binding.secondText.setText(data.time.toString())
            binding.root.setOnClickListener {
                dispatchClick(listener, position, data, it)
            }
        }

        private fun dispatchClick(listener: OnLocationClickListener?, position: Int, data: InfoLocation, view: View) {
            listener?.onItemClick(position, data)
        }
    }

    interface OnLocationClickListener {
        fun onItemClick(position: Int, data: InfoLocation)
    }
}
