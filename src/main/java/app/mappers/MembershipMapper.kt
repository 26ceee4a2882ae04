package app.mappers

/**
 * Built by AppComponent with the contact mapper and handed to the room mappers, which call none of
 * its members.
 */
class MembershipMapper(val contactMapper: CurrentUserMapper)
