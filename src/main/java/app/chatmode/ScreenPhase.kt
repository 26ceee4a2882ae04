/*
 * Three screen phases, each with a fixed integer code.
 */
package app.chatmode

enum class ScreenPhase(val code: Int) {
    LOADING(0),
    CHAT(1),
    GROUP(2)
}
