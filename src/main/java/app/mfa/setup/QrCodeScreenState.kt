/*
 * Two-state loading flag for the QR code screen.
 */
package app.mfa.setup

sealed class QrCodeScreenState {
    object Loading : QrCodeScreenState()
    object Loaded : QrCodeScreenState()
}
