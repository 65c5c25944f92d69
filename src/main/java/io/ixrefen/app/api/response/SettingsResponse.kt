/*
 * Mutable settings entry without Gson annotations; codeClick starts at -1, and the other numbers
 * start at zero.
 */
package io.ixrefen.app.api.response

class SettingsResponse {
    var title: String = ""
    var icon: Int = 0
    var statellites: Int = 0
    var codeClick = -1
}
