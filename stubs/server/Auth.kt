/*
 * Stand-in for the service's sign-in back end: password (MD5) and TOTP checks, the MFA set-up,
 * signed access tokens (JWT, HS256, payload in the app's auth User shape) and refresh tokens.
 */
package stubserver

import com.google.common.io.BaseEncoding
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.security.SecureRandom
import java.time.Duration
import java.util.Base64
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import javax.imageio.ImageIO
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

object Auth {
    private val key = ByteArray(32).also { SecureRandom().nextBytes(it) }
    private val b64 = Base64.getUrlEncoder().withoutPadding()
    var lifetime: Duration = Duration.ofHours(1)
    /** host:port of this server, named in the token's cslServers. */
    var cslServer = ""
    private val refreshTokens = mutableMapOf<String, Pair<String, JsonObject?>>()
    /** The checksum of the access token issued with each refresh token: a session. */
    private val sessions = mutableMapOf<String, String>()
    private val revoked = mutableSetOf<String>()
    private val setupTokens = mutableMapOf<String, String>()

    fun reset() { refreshTokens.clear(); sessions.clear(); revoked.clear(); setupTokens.clear() }

    /** An access and a refresh token for u (AuthRS). */
    fun issue(u: User, client: JsonObject?): JsonObject {
        val iat = Store.now().epochSecond
        val payload = obj(
            "user" to obj("id" to u.id, "username" to u.username, "capabilities" to
                mapOf("chat" to u.chat, "video" to true, "audio" to true, "screenshare" to false, "room" to true)),
            "tenant" to Store.domain,
            "device" to mapOf("deviceId" to (client?.str("deviceId") ?: ""), "version" to (client?.str("version") ?: ""),
                              "deviceType" to client?.str("type"), "deviceOs" to "android"),
            "cslServers" to listOf(mapOf("name" to cslServer, "port" to cslServer.substringAfterLast(':').toInt(),
                                         "priority" to 1, "weight" to 100)),
            "checksum" to UUID.randomUUID().toString(), "iat" to iat, "exp" to iat + lifetime.seconds, "migrated" to true,
        )
        val head = b64.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray()) + "." +
            b64.encodeToString(payload.toString().toByteArray())
        val refresh = UUID.randomUUID().toString()
        refreshTokens[refresh] = u.id to client
        sessions[refresh] = payload.str("checksum")!!
        return obj("token" to "$head.${b64.encodeToString(hmac(head))}", "refreshToken" to refresh)
    }

    /** The user an access token names, or the CSL error code: 10 invalid, 11 expired. */
    fun verify(token: String): Pair<User?, Int> {
        val parts = token.split('.')
        if (parts.size != 3 || b64.encodeToString(hmac("${parts[0]}.${parts[1]}")) != parts[2]) return null to 10
        val payload = Json.parseToJsonElement(String(Base64.getUrlDecoder().decode(parts[1]))).jsonObject
        if (payload.str("checksum") in revoked) return null to 10
        if (payload.str("exp")!!.toLong() < Store.now().epochSecond) return null to 11
        return Store.user(payload.obj("user")!!.str("id")) to 0
    }

    fun revoke(token: String) {
        val payload = token.split('.').getOrNull(1) ?: return
        runCatching { Json.parseToJsonElement(String(Base64.getUrlDecoder().decode(payload))).jsonObject.str("checksum") }
            .getOrNull()?.let { revoked += it }
    }

    /** Ends the session of a refresh token: it and the access token issued with it stop working. */
    fun logOut(refreshToken: String): Boolean {
        sessions.remove(refreshToken)?.let { revoked += it }
        return refreshTokens.remove(refreshToken) != null
    }

    /** New tokens for a refresh token; the old refresh token is used up. */
    fun refresh(token: String): JsonObject? = refreshTokens.remove(token)?.also { sessions.remove(token) }?.let { (id, client) -> issue(Store.user(id)!!, client) }

    fun setupToken(u: User) = UUID.randomUUID().toString().also { setupTokens[it] = u.id }
    fun setupUser(token: String) = Store.user(setupTokens[token])
    fun useSetupToken(token: String, u: User) = (setupTokens[token] == u.id).also { if (it) setupTokens.remove(token) }

    private fun hmac(s: String) = Mac.getInstance("HmacSHA256").run { init(SecretKeySpec(key, "HmacSHA256")); doFinal(s.toByteArray()) }

    // ---- TOTP (RFC 6238: SHA-1, 30 s steps, 6 digits) ----

    fun newSecret(): String = BaseEncoding.base32().omitPadding().encode(ByteArray(20).also { SecureRandom().nextBytes(it) })

    fun totp(secret: String, step: Long = System.currentTimeMillis() / 30_000): String {
        val mac = Mac.getInstance("HmacSHA1")
        mac.init(SecretKeySpec(BaseEncoding.base32().omitPadding().decode(secret.uppercase()), "HmacSHA1"))
        val h = mac.doFinal(ByteBuffer.allocate(8).putLong(step).array())
        val o = h[19].toInt() and 0xf
        val bin = ByteBuffer.wrap(h, o, 4).int and 0x7fffffff
        return "%06d".format(bin % 1_000_000)
    }

    /** One step of clock drift is allowed either way. */
    fun totpValid(secret: String, code: String?): Boolean {
        val now = System.currentTimeMillis() / 30_000
        return code != null && (-1..1).any { totp(secret, now + it) == code }
    }

    /** The PNG of a QR code holding the otpauth URI of the secret, base64 (RegisterMfaRS.qrCode). */
    fun qrCode(u: User, secret: String): String {
        val m = QRCodeWriter().encode("otpauth://totp/Horizon:${u.username}?secret=$secret&issuer=Horizon", BarcodeFormat.QR_CODE, 200, 200)
        val img = BufferedImage(m.width, m.height, BufferedImage.TYPE_BYTE_BINARY)
        for (x in 0 until m.width) for (y in 0 until m.height) img.setRGB(x, y, if (m[x, y]) 0 else 0xffffff)
        return Base64.getEncoder().encodeToString(ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray())
    }
}
