/*
 * Plain holder pairing an Android Context with a PreferencesStore, both exposed read-only.
 */
package app.host.events

import android.content.Context
import preferences.PreferencesStore

class ServiceBundle(
    val context: Context,
    val preferences: PreferencesStore)
