package menu

/** Told which entry of the expanded menu was picked, by its position. */
interface ModeSelectionListener {
    fun onModeSelected(id: Int)
}
