/*
 * Lists e_2 records as title rows showing the user_name and version_apk strings joined by one
 * space, and reports a tapped record through OnUserClickListener.onItemClick2. It follows the same
 * flow as the other replay adapters: setItems replaces the list and redraws it, each new holder
 * inflates a TitleTextBinding, and bind wires the click to the listener held at that moment.
 */
package io.ixrefen.app.ui.replay

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.TitleTextBinding
import com.google.firebase.firestore.e_2
import logging.AppLogger

class ReplayUserAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var listener: OnUserClickListener? = null
    private var items: List<e_2> = emptyList()

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is UserViewHolder) {
            holder.bind(items[position], listener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = TitleTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return UserViewHolder(binding)
    }

    fun setListener(listener: OnUserClickListener?) {
        this.listener = listener
    }

    /**
     * The parameter shadows the field, so the log shows the size of the incoming list.
     */
    fun setItems(items: List<e_2>) {
        AppLogger.log("items.size" + items.size)
        this.items = items
        notifyDataSetChanged()
    }

    class UserViewHolder(private val binding: TitleTextBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(data: e_2, listener: OnUserClickListener?) {
            // With user_name "abc" and version_apk "x", the row reads "abc x".
            binding.secondText.setText(data.getString("user_name") + " "+ data.getString("version_apk"))
            binding.root.setOnClickListener {
                dispatchClick(listener, data, it)
            }
        }

        private fun dispatchClick(listener: OnUserClickListener?, data: e_2, view: View) {
            listener?.onItemClick2(data)
        }
    }

    interface OnUserClickListener {
        fun onItemClick2(data: e_2)
    }
}
