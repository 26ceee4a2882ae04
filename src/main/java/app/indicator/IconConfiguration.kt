package app.indicator

/**
 * What a More menu row shows at its end: nothing (an action such as sign out) or a chevron (a row
 * that opens another screen).
 */
enum class IconConfiguration {
    NONE,
    CHEVRON
}
