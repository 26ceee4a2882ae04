/*
 * Wraps a MoreMenuType lambda as a Function1 whose invoke forwards each call unchanged.
 */
package app.callback

import app.indicator.MoreMenuType

class CallbackAdapter(private val callback: (MoreMenuType) -> Unit) : Function1<MoreMenuType, Unit> {

    override fun invoke(menuType: MoreMenuType) {
        return callback(menuType)
    }

}
