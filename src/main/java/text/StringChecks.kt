package text

object StringChecks {
    /** True for null, empty or whitespace-only text. */
    @JvmStatic fun isBlankString(s: CharSequence?): Boolean = s.isNullOrBlank()
}
