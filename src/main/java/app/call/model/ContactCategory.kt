/*
 * Enumerates four categories a contact can belong to, with no data.
 */
package app.call.model

enum class ContactCategory {
    PHONE,
    COMMON_DIRECTORY,
    STANDARD,
    PERSONAL
}
