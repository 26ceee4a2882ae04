package app.about

import app.tabs.HiddenState
import app.udf.ViewEffect
import app.udf.ViewEvent
import uk.co.prilano.horizon.ui.screens.about.data.AboutViewModel
import uk.co.prilano.horizon.ui.screens.about.databinding.FragmentAboutBinding

/**
 * The About screen's Hilt base with its type arguments, made from the screen name and layout the
 * About screen passes by name.
 */
abstract class AboutScreenFragment(screenName: String, layoutRes: Int) :
    BaseAboutFragment<FragmentAboutBinding, HiddenState, ViewEffect, ViewEvent, AboutViewModel>(screenName, layoutRes)
