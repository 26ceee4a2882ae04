/*
 * Holds one mutable, process-wide DeferredJob reference, null until assigned.
 */
package newchat.add

import app.http.DeferredJob

object ViewStateHolder {
    @JvmField
    var sharedState: DeferredJob? = null
}
