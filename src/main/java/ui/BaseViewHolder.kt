/*
 * Base for list rows: a subclass fills itemView from one item in bind, which BaseListAdapter
 * calls.
 */
package ui

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private var context: Context = itemView.context

    abstract fun bind(item: Any?)
}
