package app.mfa

import unnamed.QueryTextWatcher

// The MFA code field's text watcher: passes the whole text to its listener on every edit.
typealias TextChangeListener = QueryTextWatcher
