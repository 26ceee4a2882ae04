package app.mappers

/**
 * The britetro location mapper the call settings repository is built with.
 */
class CallSettingsMapper
