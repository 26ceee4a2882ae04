/*
 * Turns seek-bar events into one progress callback. Only changes made by the user are forwarded,
 * so progress set from code does not call back.
 */
package app.voicemail.ui

import android.widget.SeekBar

class SeekBarListener(private val callback: (progress: Int) -> Unit) :
    SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            callback.invoke(progress)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
