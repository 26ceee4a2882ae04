package jwt

import android.util.Base64

/**
 * The JSON text of a JSON Web Token's payload (its second, base64url-encoded part), or null when
 * the token has no such part.
 */
fun String.decodeTokenPayload(): String? =
    split('.').getOrNull(1)?.let { String(Base64.decode(it, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)) }
