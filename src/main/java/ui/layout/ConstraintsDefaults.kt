package ui.layout

import ui.scope.ConstraintsBuilder
import androidx.compose.ui.unit.Constraints

/**
 * A builder block that sets nothing, so every bound keeps its default.
 */
private val emptyBlock: (ConstraintsBuilder).() -> Unit = {}

/**
 * [Constraints] with every bound left at its default.
 */
val zeroConstraints = Constraints()
