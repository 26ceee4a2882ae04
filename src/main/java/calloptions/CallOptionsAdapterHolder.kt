package calloptions

import app.britetro.BritetroLocationAdapter

/** The call options screen's extra ring number list adapter while its view lives (null before and after). */
var logger: BritetroLocationAdapter? = null
