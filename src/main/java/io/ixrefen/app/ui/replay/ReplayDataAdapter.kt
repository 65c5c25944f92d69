/*
 * Shows a list of e_2 records as rows with each record's id in secondText, and passes a tapped
 * record to an OnDataClickListener. setItems replaces the whole list and redraws it.
 * onCreateViewHolder inflates a SubtitleTextBinding row, and onBindViewHolder hands the record and
 * the current listener to the holder. The listener is read at bind time, so setListener should be
 * called before setItems for rows already on screen to use it.
 */
package io.ixrefen.app.ui.replay

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SubtitleTextBinding
import com.google.firebase.firestore.e_2
import logging.AppLogger

class ReplayDataAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var listener: OnDataClickListener? = null
    private var items: List<e_2> = emptyList()

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only DataViewHolder rows are bound, and onCreateViewHolder creates no other kind, so
        // this check always passes here.
        if (holder is DataViewHolder) {
            holder.bind(items[position], listener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = SubtitleTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DataViewHolder(binding)
    }

    fun setListener(listener: OnDataClickListener?) {
        this.listener = listener
    }

    fun setItems(data: List<e_2>) {
        AppLogger.log("items.size" + items.size)
        this.items = data
        // Redraws every row, because the new list is not compared with the old one.
        notifyDataSetChanged()
    }

    class DataViewHolder(private val binding: SubtitleTextBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(data: e_2, listener: OnDataClickListener?) {
            binding.secondText.setText(data.id)
            // The lambda captures this record and listener and replaces any handler left from an
            // earlier bind of the recycled row.
            binding.root.setOnClickListener {
                dispatchClick(listener, data, it)
            }
        }

        private fun dispatchClick(listener: OnDataClickListener?, data: e_2, view: View) {
            listener?.onItemClick(data)
        }
    }

    interface OnDataClickListener {
        fun onItemClick(data: e_2)
    }
}
