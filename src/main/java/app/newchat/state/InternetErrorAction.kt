/*
 * Lambda that builds a HandleError effect with the internet error string resource.
 */
package app.newchat.state

import uk.co.prilano.horizon.R

internal val InternetErrorAction = { NewChatEvent.HandleError(R.string.error_internet) }
