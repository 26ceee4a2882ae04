package uk.co.prilano.horizon.domain.entities.core

/**
 * Whether a logged call was answered; codes 1 and 2 in the order declared.
 */
enum class CallStatus {
    UNANSWERED,
    ANSWERED
}
