/*
 * Declares three singleton menu view effects: header, divider and footer.
 */
package app.menu

import app.udf.ViewEffect

sealed class MenuOption : ViewEffect {

    object MenuHeader : MenuOption()

    object MenuDivider : MenuOption()

    object MenuFooter : MenuOption()
}
