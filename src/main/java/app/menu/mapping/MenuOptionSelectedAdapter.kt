/*
 * Function object that passes each selected MoreMenuType unchanged to the wrapped block.
 */
package app.menu.mapping

import app.indicator.MoreMenuType
import kotlin.jvm.internal.Lambda

class MenuOptionSelectedAdapter(val block: (MoreMenuType) -> Unit) :
    Lambda<Unit>(1), (MoreMenuType) -> Unit {
    override fun invoke(menuType: MoreMenuType) {
        block(menuType)
    }
}
