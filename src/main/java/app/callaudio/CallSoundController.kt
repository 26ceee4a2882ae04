package app.callaudio

import androidx.annotation.AnyThread

/** Plays sounds for call events */
interface CallSoundController {
    /**
     * Every method here is marked callable from any thread, not only the main one.
     */
    @AnyThread
    fun playBusy()

    @AnyThread
    fun playDialingOut()

    /** play user negative action sound */
    @AnyThread
    fun playNegative()

    @AnyThread
    fun stop()

    /** play user positive action sound */
    @AnyThread
    fun playPositive()
}
