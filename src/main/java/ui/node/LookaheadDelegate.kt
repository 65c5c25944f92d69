package ui.node

/** The lookahead (pre-measure) pass of a layout node; nothing measures ahead yet, so it has no members. */
abstract class LookaheadDelegate
