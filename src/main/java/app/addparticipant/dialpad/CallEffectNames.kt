package app.addparticipant.dialpad

import app.dialpad.CallEffect

/** The string resource of the message, under the name the dial-pad page reads. */
internal val CallEffect.ShowMessage.messageResId: Int get() = messageRes
