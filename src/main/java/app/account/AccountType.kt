/*
 * Two kinds of account a holder can have: personal or business.
 */
package app.account

enum class AccountType {
    PERSONAL,
    BUSINESS
}
