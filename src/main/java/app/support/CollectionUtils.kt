package app.support

object CollectionUtils {


    @JvmStatic
    fun isSameContent(first: Collection<*>, second: Collection<*>): Boolean {
        var result = true
        if (first !== second) {
            if (first.size != second.size) {
                result = false
            } else
            {
                val hasMissingElement = first.asSequence()
                    .map { second.contains(it) }
                    .contains(false)

                if (hasMissingElement) {
                    result = false
                }
            }
        }
        return result
    }
}
