package ui.scope

import androidx.compose.ui.unit.Constraints

/** Receiver of a block that sets the bounds of a [Constraints]; a bound left unset keeps its default. */
class ConstraintsBuilder {
    var minWidth = 0
    var maxWidth = Constraints.Infinity
    var minHeight = 0
    var maxHeight = Constraints.Infinity

    fun build() = Constraints(minWidth, maxWidth, minHeight, maxHeight)
}
