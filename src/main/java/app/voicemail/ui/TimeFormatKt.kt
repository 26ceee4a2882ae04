/*
 * Formats milliseconds as MM:SS, with whole hours dropped: 3,725,000 ms gives "02:05".
 */
package app.voicemail.ui

fun formatDuration(millis: Long): String {
    val seconds = millis / 1000
    val minutes = (seconds / 60) % 60
    val secondsLeft = seconds % 60
    return String.format("%02d:%02d", minutes, secondsLeft)
}
