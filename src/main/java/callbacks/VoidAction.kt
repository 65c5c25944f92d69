package callbacks

/** A callback with no argument and no result. */
typealias VoidAction = () -> Unit
