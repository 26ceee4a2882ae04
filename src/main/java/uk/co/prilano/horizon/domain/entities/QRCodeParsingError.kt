/*
 * Exception with a fixed message for QR code content in the wrong Base64 format.
 */
package uk.co.prilano.horizon.domain.entities

class QRCodeParsingError : Exception("Wrong QR code Base64 format")
