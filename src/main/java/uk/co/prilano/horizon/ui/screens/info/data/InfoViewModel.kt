package uk.co.prilano.horizon.ui.screens.info.data

import app.udf.UdfViewModel
import app.udf.ViewEvent
import infostate.InfoEffect
import infostate.InfoState

/**
 * The app info tab of About: the fragment reads the version values itself, so this view model
 * holds nothing and handles no events.
 */
class InfoViewModel : UdfViewModel<InfoState, ViewEvent, InfoEffect>("Info", InfoState)
