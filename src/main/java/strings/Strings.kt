package strings

/** String helpers the screens use for their analytics names. */
object Strings {
    fun concat(first: String, second: String): String = first + second
}
