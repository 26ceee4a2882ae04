package navhost

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

/** The navigation controller of the host this fragment sits in. */
fun Fragment.findNavController(): NavController = NavHostFragment.findNavController(this)
