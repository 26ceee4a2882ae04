/*
 * Chooses whether createSessionDescription builds an answer or an offer.
 */
package webrtc.call

enum class SdpType {
    ANSWER,
    OFFER
}
