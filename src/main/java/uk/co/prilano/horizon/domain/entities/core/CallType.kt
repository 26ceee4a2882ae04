package uk.co.prilano.horizon.domain.entities.core

/**
 * The direction of a logged call; codes 1 and 2 in the order declared.
 */
enum class CallType {
    INCOMING,
    OUTGOING
}
