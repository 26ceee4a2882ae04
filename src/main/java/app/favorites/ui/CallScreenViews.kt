package app.favorites.ui

import androidx.recyclerview.widget.GridLayoutManager
import app.calls3.CallListController
import app.contacts.list2.DialPadAdapter

/**
 * The ongoing call screen's call list controller, in-call dial pad adapter and its layout manager,
 * kept outside the fragment; each is null until the screen sets it up.
 * (FavoritesBindings.kt, not built yet, declares gridLayoutManager too: when it comes into the
 * build one of the two declarations goes.)
 */
var callListController: CallListController? = null
var dialPadAdapter: DialPadAdapter? = null
var gridLayoutManager: GridLayoutManager? = null
