package app.instruction

/** Icon offsets (x, y in pixels) of the route arrow heads. */
internal object WeatherView {
    val ARROW_HEAD_OFFSET = arrayOf(0f, -7f)
    val ARROW_HEAD_CASING_OFFSET = arrayOf(0f, -7f)

    /** Speed-camera popups sit just above their point. */
    val popupIconValue = arrayOf(0f, -8f)
}

/** Instruction popups sit just above the maneuver point. */
internal object PopupLayerDefaults {
    val iconOffset = arrayOf(0f, -8f)
}
