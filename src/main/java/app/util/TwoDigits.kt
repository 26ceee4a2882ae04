package app.util

/**
 * Zero-padded to at least two digits, e.g. 5 gives "05" and 125 gives "125".
 */
fun Long.toTwoDigits(): String = toString().padStart(2, '0')
