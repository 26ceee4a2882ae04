/*
 * Holds a Request together with an HttpResponse in two read-only properties.
 */
package ringtone

import http.HttpResponse
import http.Request

internal class SettingsPair(val left: Request, val right: HttpResponse)
