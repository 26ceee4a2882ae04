package app.groupinfo

import uk.co.prilano.horizon.ui.screens.groupinfo.presentation.GroupInfoFragment

/**
 * Gives the group info screen the factory of its view model.
 */
interface GroupInfoFragmentInjector {
    fun inject(fragment: GroupInfoFragment)
}
