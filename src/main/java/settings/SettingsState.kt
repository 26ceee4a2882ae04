package settings

import app.udf.ViewState

/** The settings screen shows only its fixed entries, so it has one state. */
object SettingsState : ViewState
