package app.text

/**
 * Phone number text helpers.
 */
object PhoneNumbers {
    /**
     * The number as a dialler takes it: digits, '*', '#' and a leading '+', without spaces or
     * other separators.
     */
    fun normalise(number: String): String =
        number.filterIndexed { index, c -> c.isDigit() || c == '*' || c == '#' || (c == '+' && index == 0) }
}
