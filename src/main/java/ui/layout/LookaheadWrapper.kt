/*
 * Keeps a LookaheadDelegate in a private field and adds no members.
 */
package ui.layout

import ui.node.LookaheadDelegate

internal class LookaheadWrapper(private val lookaheadDelegate: LookaheadDelegate)
