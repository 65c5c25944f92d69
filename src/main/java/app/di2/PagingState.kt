/*
 * Holds a page number, loaded items and a query, and reset clears all three together.
 */
package app.di2

class PagingState {
    var page: Int = 0
    var items: List<Any> = emptyList()
    private var query: String = ""

    fun reset() {
        page = 0
        items = emptyList()
        query = ""
    }
}
