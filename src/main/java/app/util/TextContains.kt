package app.util

/** True when text is present and contains part. */
fun textContains(part: String, text: String?): Boolean = text?.contains(part) == true
