/*
 * Binds one route step row. A grey background marks the selected step, and the main text shows the
 * street name. The step type goes into the secondary text, or into the main text when the name is
 * null or empty. A chain of equality checks on typeApp chooses an icon and a label. Most branches
 * show the matched constant itself, the roundabout branch shows a fixed literal, and unmatched
 * types show the raw typeApp with the start icon. Clicks report the index and the step to the
 * optional listener.
 */
package app.routes.ui

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.R

import io.ixrefen.app.model.routerApp.CONTINUE_ON_STREET
import io.ixrefen.app.model.routerApp.FINISH
import io.ixrefen.app.model.routerApp.KEEP_LEFT
import io.ixrefen.app.model.routerApp.KEEP_RIGHT
import io.ixrefen.app.model.routerApp.START
import io.ixrefen.app.model.routerApp.StepApp
import io.ixrefen.app.model.routerApp.TURN_LEFT
import io.ixrefen.app.model.routerApp.TURN_RIGHT
import io.ixrefen.app.model.routerApp.TURN_SHARP_LEFT
import io.ixrefen.app.model.routerApp.TURN_SHARP_RIGHT
import io.ixrefen.app.model.routerApp.TURN_SLIGHT_LEFT
import io.ixrefen.app.model.routerApp.TURN_SLIGHT_RIGHT
import io.ixrefen.app.model.routerApp.U_TURN_LEFT
import io.ixrefen.app.model.routerApp.USE_ROUNDABOUT
import io.ixrefen.app.ui.main.StepAdapter.StepSelectionListener

class StepViewHolder(
    private val context: Context,
    parent: ViewGroup,
) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.item_list_steps,
            parent,
            false,
        ),
    ) {
    private val rootLayout: LinearLayout = itemView.findViewById(R.id.container_lines)
    private val iconView: ImageView = itemView.findViewById(R.id.icon_view)
    private val mainTextView: TextView = itemView.findViewById(R.id.name_text_view)
    private val secondaryTextView: TextView = itemView.findViewById(R.id.name_secondary_text_view)

    fun bind(
        index: Int,
        selectedItemIndex: Int,
        item: StepApp,
        listener: StepSelectionListener?,
    ) {
        // Only the background changes with selection, and both branches set it, so a reused row
        // never keeps the grey.
        if (selectedItemIndex == index) {
            rootLayout.setBackgroundColor(Color.parseColor("#eeeeee"))
        } else {
            rootLayout.setBackgroundColor(Color.parseColor("#ffffff"))
        }
        // Null and empty names both become an empty string, so the main line never shows "null".
        mainTextView.text =
            if (item.name.isNullOrEmpty()) {
                ""
            } else {
                item.name
            }
        // Cleared on every bind, because it only gets text when a name exists. Otherwise a reused
        // row would keep an old type label.
        secondaryTextView.text = ""
        // Without a name, the type label takes the main line. For example, a step with an empty
        // name and type TURN_LEFT shows TURN_LEFT as its main text and nothing below.
        val typeText =
            if (item.name
                    .isNullOrEmpty()
            ) {
                mainTextView
            } else {
                secondaryTextView
            }
        if (item.typeApp == U_TURN_LEFT) {
            typeText.text = U_TURN_LEFT
            iconView.setImageResource(R.drawable.ic_u_turn_left)
        } else if (item.typeApp == KEEP_LEFT) {
            typeText.text = KEEP_LEFT
            iconView.setImageResource(R.drawable.ic_straight)
        } else if (item.typeApp == TURN_SHARP_LEFT) {
            typeText.text = TURN_SHARP_LEFT
            iconView.setImageResource(R.drawable.ic_turn_left)
        } else if (item.typeApp == TURN_LEFT) {
            typeText.text = TURN_LEFT
            iconView.setImageResource(R.drawable.ic_turn_left)
        } else if (item.typeApp == TURN_SLIGHT_LEFT) {
            typeText.text = TURN_SLIGHT_LEFT
            iconView.setImageResource(R.drawable.ic_turn_slight_left)
        } else if (item.typeApp == CONTINUE_ON_STREET) {
            typeText.text = CONTINUE_ON_STREET
            iconView.setImageResource(R.drawable.ic_straight)
        } else if (item.typeApp == TURN_SLIGHT_RIGHT) {
            typeText.text = TURN_SLIGHT_RIGHT
            iconView.setImageResource(R.drawable.ic_turn_slight_right)
        } else if (item.typeApp == TURN_RIGHT) {
            typeText.text = TURN_RIGHT
            iconView.setImageResource(R.drawable.ic_turn_right)
        } else if (item.typeApp == TURN_SHARP_RIGHT) {
            typeText.text = TURN_SHARP_RIGHT
            iconView.setImageResource(R.drawable.ic_turn_right)
        } else if (item.typeApp == FINISH) {
            typeText.text = FINISH
            iconView.setImageResource(R.drawable.ic_finish)
        } else if (item.typeApp == START) {
            typeText.text = START
            iconView.setImageResource(R.drawable.ic_start)
        } else if (item.typeApp == USE_ROUNDABOUT) {
            // This branch shows a literal string instead of the USE_ROUNDABOUT constant.
            typeText.text = "Đi vào vòng xuyến, ra ở lối thứ x"
            iconView.setImageResource(R.drawable.ic_roundabout)
        } else if (item.typeApp == KEEP_RIGHT) {
            typeText.text = KEEP_RIGHT
            iconView.setImageResource(R.drawable.ic_straight)
        } else {
            typeText.text = item.typeApp
            iconView.setImageResource(R.drawable.ic_start)
        }
        // The listener gets the index and step captured by this bind call. A null listener ignores
        // the click.
        itemView.setOnClickListener { view ->

            listener?.onStepSelected(index, item)
        }
    }
}
