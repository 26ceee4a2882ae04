package data.repository

/**
 * The kind of list a store keeps. USER stores count as connected at all times.
 */
enum class StoreType {
    USER,
    CHAT,
    GROUP,
    HISTORY
}
