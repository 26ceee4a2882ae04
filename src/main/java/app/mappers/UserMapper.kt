package app.mappers

/**
 * Built by AppComponent and handed to the stores' converters, which call none of its members.
 */
class UserMapper
