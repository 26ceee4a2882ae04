package app.search3

import unnamed.QueryTextWatcher

// The sign-in screens' text watchers: each passes the whole text to its listener on every edit.

typealias TextChangeNotifier = QueryTextWatcher

typealias TextChangeCallback = QueryTextWatcher

typealias TextChangeDispatcher = QueryTextWatcher
