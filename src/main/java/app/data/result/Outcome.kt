package app.data.result

/**
 * A nullable T lets a Success carry no value (Outcome<Room?>, Outcome<Void?>).
 */
sealed class Outcome<out T> {
  data class Success<out T>(val body: T) : Outcome<T>()

  /**
   * Typed as Nothing, so it fits any Outcome<T>.
   */
  object Empty : Outcome<Nothing>()

  // code and failType are printed through ErrorCodeNames and ErrorSourceNames
  data class Failure(
    val code: Int = 1,
    val message: String? = null,
    val failType: Int = 3
  ) : Outcome<Nothing>() {
    override fun toString(): String {
      return "Failure(code=${ErrorCodeNames.nameOf(code)}, message=$message, failType=${ErrorSourceNames.nameOf(
        failType)})"
    }
  }
}
