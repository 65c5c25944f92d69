package app.support

/** "1.2.10" -> 1002010: up to three dotted parts of three digits each, so versions compare as numbers. */
fun String.toVersionNumber(): Long = split('.').let { p ->
    (0..2).fold(0L) { n, i -> n * 1000 + (p.getOrNull(i)?.filter(Char::isDigit)?.take(3)?.toIntOrNull() ?: 0) }
}
