package navigation

import app.menu2.MenuState

/** Sign out has been asked for: the menu shows its progress until the host signs the user out. */
object LogoutConfirmationNavigation : (MenuState) -> MenuState {
    override fun invoke(state: MenuState): MenuState = state.copy(isInProgress = true)
}
