/*
 * RecyclerView adapter over a caller-supplied mutable list. Rows are inflated from one layout id
 * unless getLayoutRes is overridden per view type. The subclass wraps each row view in
 * createViewHolder, and bindItem hands the item at that position to the holder's bind.
 */
package ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BaseListAdapter(list: MutableList<Any>, layoutResId: Int) :
    RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * Keeps the passed list itself, not a copy, so replaceAll and clearItems also change the
     * caller's list.
     */
    private val items = list
    private var layoutResId = layoutResId

    fun replaceAll(data: Collection<Any>) {
        this.items.clear()
        this.items.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * The size is read before clearing because notifyItemRangeRemoved needs the count of removed
     * rows; an empty list reports zero.
     */
    fun clearItems() {
        val length = items.size
        items.clear()
        notifyItemRangeRemoved(0, length)
    }

    /**
     * An out-of-range i throws IndexOutOfBoundsException instead of returning null.
     */
    fun getItem(i: Int): Any? {
        return items[i]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(getLayoutRes(viewType), parent, false)
        return createViewHolder(view, viewType)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        bindItem(holder, position)
    }

    open fun bindItem(holder: BaseViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item!!)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    abstract fun createViewHolder(view: View, viewType: Int): BaseViewHolder

    protected open fun getLayoutRes(viewType: Int): Int {
        return layoutResId
    }
}
