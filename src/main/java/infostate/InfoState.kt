package infostate

import app.udf.ViewState

/** The app info tab shows only fixed build values, so it has one state. */
object InfoState : ViewState
