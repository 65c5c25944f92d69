/*
 * Lists StepApp entries and hands each one, with its position, the selected index and the
 * listener, to StepViewHolder for drawing. Setting the steps or the selection triggers a full
 * redraw.
 */
package io.ixrefen.app.ui.main

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.ixrefen.app.model.routerApp.StepApp
import app.routes.ui.StepViewHolder

class StepAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface StepSelectionListener {
        fun onStepSelected(index: Int, step: StepApp)
    }

    private var steps: List<StepApp> = emptyList()

    /**
     * -1 matches no position, so no step shows as selected until one is chosen.
     */
    var selectedIndex: Int = -1
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var listener: StepSelectionListener? = null

    override fun getItemCount(): Int = steps.size

    /**
     * The id equals the position, so ids do not follow a step that moves.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is StepViewHolder) {
            holder.bind(position, selectedIndex, steps[position], listener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        StepViewHolder(context, parent)

    fun setSteps(steps: List<StepApp>) {
        this.steps = steps
        notifyDataSetChanged()
    }
}
