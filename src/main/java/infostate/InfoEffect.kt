package infostate

import app.udf.ViewEffect

/** The app info tab is told to do nothing; no effect is ever sent. */
sealed class InfoEffect : ViewEffect
