package app.call.model

/** The account kinds, under the package the room search and the room provider import them from. */
typealias AccountType = app.account.AccountType
