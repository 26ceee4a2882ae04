/*
 * Holds one global RecentCallsAdapter; reading service before anything assigns it throws.
 */
package app.di2

import app.recentcalls.RecentCallsAdapter

object AppServices {
    lateinit var service: RecentCallsAdapter
}
