/*
 * Thin Kotlin wrappers, each forwarding its receiver and arguments unchanged to the matching
 * static in AppExtensionsKt. Kotlin callers can therefore use receiver syntax and properties. None
 * adds logic of its own, so every result and failure is whatever AppExtensionsKt produces.
 */
package app.utils

import android.content.Context
import android.net.Uri
import java.time.LocalDateTime

// Kotlin forms (extensions, properties, named parameters) of the helpers in AppExtensionsKt.

fun String.removeLeadingSlash() = AppExtensionsKt.removeLeadingSlash(this)

fun String.removeWhitespace() = AppExtensionsKt.removeWhitespace(this)

fun String.isMobileNumber(countryCode: String) = AppExtensionsKt.isMobileNumber(this, countryCode)

fun String.toE164() = AppExtensionsKt.toE164(this)

fun String.md5Hash() = AppExtensionsKt.md5Hash(this)

/**
 * A custom getter, so the hash is computed again on every read rather than stored.
 */
val String.stringHashCode get() = AppExtensionsKt.stringHashCode(this)

fun LocalDateTime.formatMessageTime(context: Context) = AppExtensionsKt.formatMessageTime(this, context)

fun LocalDateTime.formatShortRelativeTime(context: Context) = AppExtensionsKt.formatShortRelativeTime(this, context)

/**
 * This getter and the two below it call through on every read, so nothing is cached on the
 * LocalDateTime.
 */
val LocalDateTime.isToday get() = AppExtensionsKt.isToday(this)

val LocalDateTime.isYesterday get() = AppExtensionsKt.isYesterday(this)

val LocalDateTime.isThisYear get() = AppExtensionsKt.isThisYear(this)

fun LocalDateTime.toUtc() = AppExtensionsKt.toUtc(this)

fun LocalDateTime.fromUtc() = AppExtensionsKt.fromUtc(this)

fun isDebugBuild() = AppExtensionsKt.isDebugBuild()

fun isQaBuild() = AppExtensionsKt.isQaBuild()

fun isLifecycleStarted() = AppExtensionsKt.isLifecycleStarted()

fun getNotificationSoundUri(context: Context) = AppExtensionsKt.getNotificationSoundUri(context)

/**
 * Arguments pass through in the same order; sound is nullable here and handed on as it is.
 */
fun buildNotificationBuilder(context: Context, id: String, importance: Int, name: String, description: String, sound: Uri?, onlyAlertOnce: Boolean) =
    AppExtensionsKt.buildNotificationBuilder(context, id, importance, name, description, sound, onlyAlertOnce)

fun buildDefaultNotificationBuilder(context: Context, id: String, importance: Int, name: String, description: String, sound: Uri?) =
    AppExtensionsKt.buildDefaultNotificationBuilder(context, id, importance, name, description, sound)
