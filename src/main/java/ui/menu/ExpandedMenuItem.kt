/*
 * Holds an icon, a name and a nullable tint; the short constructor leaves the tint null.
 */
package ui.menu

data class ExpandedMenuItem(
    var icon: Int,
    var name: String,
    var iconTint: Int?
) {
    constructor(icon: Int, name: String) : this(icon, name, null)
}
