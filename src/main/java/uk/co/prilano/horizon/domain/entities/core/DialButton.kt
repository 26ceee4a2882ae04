package uk.co.prilano.horizon.domain.entities.core

import kotlinx.serialization.Serializable

@Serializable
data class DialButton(val number: String, val longPressValue: String, val letters: String) {
	companion object {
		/**
		 * Twelve keys in keypad order: 1 to 9, then *, 0, #. An empty longPressValue or letters
		 * means the key has none.
		 */
		@JvmField
		val buttons = listOf(
			DialButton("1", "", ""),
			DialButton("2", "", "abc"),
			DialButton("3", "", "def"),
			DialButton("4", "", "ghi"),
			DialButton("5", "", "jkl"),
			DialButton("6", "", "mno"),
			DialButton("7", "", "pqrs"),
			DialButton("8", "", "tuv"),
			DialButton("9", "", "wxyz"),
			DialButton("*", ",", ","),
			DialButton("0", "+", "+"),
			DialButton("#", "", "")
		)
		/**
		 * Same order and long presses as buttons; only the letter labels are blank.
		 */
		@JvmField
		val keypadWithoutLetters = listOf(
			DialButton("1", "", ""),
			DialButton("2", "", ""),
			DialButton("3", "", ""),
			DialButton("4", "", ""),
			DialButton("5", "", ""),
			DialButton("6", "", ""),
			DialButton("7", "", ""),
			DialButton("8", "", ""),
			DialButton("9", "", ""),
			DialButton("*", ",", ","),
			DialButton("0", "+", "+"),
			DialButton("#", "", "")
		)
	}
}
