/*
 * Suspending contract whose execute returns the navigation directions to follow.
 */
package login.usecase

import app.navigation.NavDirections

interface AfterLoginUseCase {
    suspend fun execute(): NavDirections
}
