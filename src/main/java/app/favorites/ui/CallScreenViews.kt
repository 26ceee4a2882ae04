package app.favorites.ui

import app.calls3.CallListController
import app.contacts.list2.DialPadAdapter

/**
 * The ongoing call screen's call list controller and in-call dial pad adapter, kept outside the
 * fragment under the names the screen reads; each is null until the screen sets it up. The dial
 * pad's layout manager is FavoritesBindings.kt's gridLayoutManager.
 */
var callListController: CallListController? = null
var dialPadAdapter: DialPadAdapter? = null
