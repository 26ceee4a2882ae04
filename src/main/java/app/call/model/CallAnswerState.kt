package app.call.model

// If call is answered by the user, possible value will be ANSWERED, otherwise UNANSWERED
enum class CallAnswerState {

    /**
     * Reordering these entries changes their ordinal values.
     */
    ANSWERED,
    UNANSWERED;
}
