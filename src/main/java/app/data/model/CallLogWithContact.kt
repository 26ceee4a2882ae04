package app.data.model

/**
 * A call log with the Contact row whose ContactID it names, or null when there is none.
 */
data class CallLogWithContact(
    val callLog: CallLogDto,
    val contact: ContactEntity?
)
