/*
 * The contract for a single suspending logout action, run through execute.
 */
package app.usecase.logout

interface LogOutUseCase {

    suspend fun execute()
}
