/*
 * Holds the shared secret and QR code bytes along with a loading flag. The no-argument constructor
 * gives Loading with both values null, and the two-argument one gives Loaded.
 */
package app.mfa.setup

import app.udf.ViewState

data class SharedSecretState(
    val sharedSecret: String?,
    val qrCode: ByteArray?,
    val screenState : QrCodeScreenState
) : ViewState {

    constructor() : this(null,null, QrCodeScreenState.Loading)

    constructor(sharedSecret: String?, qrCode: ByteArray?) : this(sharedSecret, qrCode, QrCodeScreenState.Loaded)

    /**
     * contentToString prints the byte values, and prints "null" for a null array.
     */
    override fun toString(): String =
        "State(sharedSecret=$sharedSecret, qrCode=${qrCode.contentToString()}, screenState=$screenState)"

    companion object
}
