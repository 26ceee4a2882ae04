package app.data.result

/**
 * A nullable T lets a Success carry no value (Outcome<Room?>, Outcome<Void?>).
 */
sealed class Outcome<out T> {
  data class Success<out T>(val body: T) : Outcome<T>() {
    val data: T get() = body
  }

  /**
   * Typed as Nothing, so it fits any Outcome<T>.
   */
  object Empty : Outcome<Nothing>()

  // code and failType are printed through ErrorCodeNames and ErrorSourceNames
  data class Failure(
    val extraInfo: Int = 1,
    val message: String? = null,
    val failType: FailType = FailType.UNKNOWN
  ) : Outcome<Nothing>() {
    /** The failure's code, one of [ErrorType] (ErrorCodeNames prints them). */
    val code: Int get() = extraInfo

    val errorType: Int get() = extraInfo

    override fun toString(): String {
      return "Failure(code=${ErrorCodeNames.nameOf(code)}, message=$message, failType=${ErrorSourceNames.nameOf(
        failType.ordinal + 1)})"
    }
  }
}
