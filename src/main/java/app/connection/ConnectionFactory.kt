/*
 * Declares ConnectionFactory, a class with no members and an empty companion object.
 */
package app.connection

class ConnectionFactory() {

    companion object {

    }
}
