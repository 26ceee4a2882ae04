package ringtone

import ringtonelist.RingtoneAdapter

/** The ringtone screen's list adapter while its view lives (null before and after). */
object RingtoneAdapterHolder {
    var adapter: RingtoneAdapter? = null
}
