/*
 * Collects standalone helpers for a chat and calling app: okio sinks and sources over sockets,
 * streams and files, and coroutine start helpers that report start-up failures both to a
 * completion continuation and to the caller. It also builds notification people and icons from a
 * contact, adds RecyclerView dividers, toggles TabLayout tabs, hides the keyboard and shows
 * multi-line snackbars. It rewrites WebRTC session descriptions to drop audio codecs and can add
 * conference attributes. The functions share no state and need no particular call order.
 */
@file:Suppress("UNCHECKED_CAST")

package app.chat

import androidx.core.app.Person
import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import avatar.AvatarUtils
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import app.listeners.ClickHandler
import app.chat.search.DividerDecoration as DrawableDividerDecoration
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.Socket
import java.util.Arrays
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.DisposableHandle
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.serializer
import kotlinx.serialization.serializerOrNull
import okio.BufferedSink
import okio.BufferedSource
import okio.Sink
import okio.Source
import okio.buffer
import okio.sink
import okio.source
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.domain.entities.socket.SocketClosedReason
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.resume
import kotlin.reflect.KType
import timber.log.Timber

fun socketSink(socket: Socket): Sink {
    // okio gives the same socket timeout object to both the inner stream and its wrapper.
    return socket.sink()
}

fun inputStreamSource(stream: InputStream): Source {
    return stream.source()
}

fun socketSource(socket: Socket): Source {
    // Shares one socket timeout between the source and its wrapper, mirroring socketSink.
    return socket.source()
}

/**
 * Resumes the coroutine through its interceptor. If that resume throws at once, the same throwable
 * first fails the completion and is then rethrown, so both the waiting continuation and the caller
 * see it.
 */
fun resumeCancellable(coroutine: Continuation<Unit>, completion: Continuation<Any?>) {
    try {
        coroutine.intercepted().resume(Unit)
    } catch (first: Throwable) {
        completion.resumeWith(Result.failure(first))
        throw first
    }
}

/**
 * The block is cast to a suspending lambda with a receiver and created without interception.
 * Wrapping it with intercepted() makes the first step run through the interceptor in the
 * completion's context. Start-up failures are handled the same way as in resumeCancellable.
 */
fun startCoroutineCancellable(
    block: (Any?, Continuation<Any?>) -> Any?,
    receiver: Any?,
    completion: Continuation<Any?>,
) {
    try {
        (block as suspend Any?.() -> Any?).createCoroutineUnintercepted(receiver, completion).intercepted().resume(Unit)
    } catch (first: Throwable) {
        completion.resumeWith(Result.failure(first))
        throw first
    }
}

/**
 * Gives log labels for closing reasons; NoInternet is reported as "NoInternet/StuckSocket". The
 * when has no else branch, so it must keep a case for every SocketClosedReason.
 */
fun closedReasonName(reason: SocketClosedReason): String {
    return when (reason) {
        SocketClosedReason.AuthError -> "AuthError"
        SocketClosedReason.Default -> "Default"
        SocketClosedReason.LocallyInitiated -> "LocallyInitiated"
        SocketClosedReason.NoInternet -> "NoInternet/StuckSocket"
        SocketClosedReason.ServerError -> "ServerError"
        SocketClosedReason.TempError -> "TempError"
    }
}

// region RecyclerView

fun RecyclerView.addActiveCallDivider() {
    // The three divider helpers differ only in their drawable. Each call adds another decoration,
    // so calling one twice on the same list draws two dividers.
    val divider = DrawableDividerDecoration(
        ContextCompat.getDrawable(
            context,
            R.drawable.divider_active_call,
        ),
    )
    addItemDecoration(divider)
}

fun RecyclerView.addCallDivider() {
    val divider = DrawableDividerDecoration(
        ContextCompat.getDrawable(
            context,
            R.drawable.divider_call,
        ),
    )
    addItemDecoration(divider)
}

fun RecyclerView.addDivider() {
    val divider = DrawableDividerDecoration(
        ContextCompat.getDrawable(
            context,
            R.drawable.divider,
        ),
    )
    addItemDecoration(divider)
}

// endregion

internal fun Sink.bufferedSink(): BufferedSink = buffer()

internal fun Source.bufferedSource(): BufferedSource = buffer()

// region Notification

fun photo(context: Context, contact: Contact): IconCompat {
    // runCatching catches any Throwable from rendering the avatar, so the caller always gets an
    // icon.
    return runCatching {
        IconCompat.createWithBitmap(AvatarUtils.renderAvatarBitmap(context, contact))
    }.getOrElse { throwable ->
        val tree = Timber.Forest
        // A Timber tag applies only to the next log call, so it is set right before e().
        tree.tag("NotificationChatUtils")
        tree.e(throwable)
        // Fall back to the launcher icon when the avatar cannot be rendered.
        IconCompat.createWithResource(context, R.mipmap.ic_launcher)
    }
}

internal fun Contact.buildContactPerson(photo: IconCompat?): Person {
    return Person.Builder().also { builder ->
        builder.setName(name)
        builder.setKey(id)
        builder.setIcon(photo)

        // setUri replaces any earlier value, so when the contact has both an email and a primary
        // number the person keeps the tel: URI.
        correspondence.emailAddress
            ?.let { email -> Uri.parse("mailto:$email") }
            ?.let { emailUri -> builder.setUri(emailUri.toString()) }

        getPrimaryNumber()
            ?.let { number -> Uri.parse("tel:$number") }
            ?.let { uri -> builder.setUri(uri.toString()) }

        builder.setImportant(true)
    }.build()
}

/**
 * Builds the local user's person: the name is the localized "you" string, not the contact's name,
 * and no URI is set.
 */
internal fun buildSelfPerson(
    context: Context,
    contact: Contact,
    photo: IconCompat?,
): Person {
    return Person.Builder().also { builder ->
        builder.setName(context.getString(R.string.you))
        builder.setIcon(photo)
        builder.setKey(contact.id)
        builder.setImportant(true)
    }.build()
}

// endregion

internal fun Int.checkParallelism() {
    // Zero or negative values throw IllegalArgumentException; for example 0 gives "Expected
    // positive parallelism level, but got 0".
    require(this >= 1) { "Expected positive parallelism level, but got $this" }
}

// region TabLayout

internal fun TabLayout.setTabsEnabled(enabled: Boolean) {
    // Treats the TabLayout's first child as the strip that holds the tab views. If there are no
    // children, or the first child is not a ViewGroup, nothing changes.
    val child = if (childCount > 0) getChildAt(0) else null
    val tabStrip = child as? ViewGroup

    if (tabStrip != null) {
        for (i in 0 until tabStrip.childCount) {
            tabStrip.getChildAt(i).apply {
                isEnabled = enabled
                // Disabled tabs are half transparent, so they look inactive and ignore input.
                alpha = if (enabled) {
                    1.0f
                } else {
                    0.5f
                }
            }
        }
    }
}

// endregion

fun resumeWithError(completion: Continuation<Any?>, exception: Throwable) {
    // Never returns normally: the completion is failed and the same exception is then thrown to
    // the caller.
    completion.resumeWith(Result.failure(exception))
    throw exception
}

internal fun attachCancellationHandler(continuation: CancellableContinuation<*>, handle: DisposableHandle) {
    // kotlinx allows only one cancellation handler per continuation, so registering a second one
    // throws IllegalStateException.
    continuation.invokeOnCancellation { handle.dispose() }
}

fun serialDescriptorHash(descriptor: SerialDescriptor, typeParams: Array<out SerialDescriptor>): Int {
    // Starts from the serial name and the type-parameter array hash, then folds in a hash of the
    // element names and one of the element kinds. With zero elements both inner hashes are 1, so
    // the result is ((name*31 + params)*31 + 1)*31 + 1. Int overflow wraps silently.
    var result = descriptor.serialName.hashCode() * 31 + Arrays.hashCode(typeParams)
    val namesHash = run {
        var hash = 1
        for (index in 0 until descriptor.elementsCount) {
            hash = hash * 31 + (descriptor.getElementDescriptor(index).serialName?.hashCode() ?: 0)
        }
        hash
    }
    val kindsHash = run {
        var hash = 1
        for (index in 0 until descriptor.elementsCount) {
            hash = hash * 31 + (descriptor.getElementDescriptor(index).kind?.hashCode() ?: 0)
        }
        hash
    }
    result = result * 31 + namesHash
    result = result * 31 + kindsHash
    return result
}

// region Keyboard

internal fun Fragment.hideKeyboard(triggeringView: View? = null): Boolean {
    // Returns false when the input method service is unavailable. requireContext and
    // requireActivity throw if the fragment is not attached.
    val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        ?: return false

    // Falls back to the focused view, then to a new detached View, whose window token is null.
    val view = triggeringView ?: requireActivity().currentFocus
    return imm.hideSoftInputFromWindow(
        (view ?: View(requireContext())).windowToken,
        0,
    )
}

// endregion

// region SessionDescription

internal fun transformSdp(
    description: String,
    host: String? = null,
    serial: String? = null,
): String {
    // Full rtpmap lines, including the CRLF, that are deleted from the description further down.
    val unnecessaryCodecAttributes = listOf(
        "a=rtpmap:103 ISAC/16000\r\n",
        "a=rtpmap:104 ISAC/32000\r\n",
        "a=rtpmap:102 ILBC/8000\r\n",
        "a=rtpmap:106 CN/32000\r\n",
        "a=rtpmap:105 CN/16000\r\n",
        "a=rtpmap:13 CN/8000\r\n",
        "a=rtpmap:112 telephone-event/32000\r\n",
        "a=rtpmap:113 telephone-event/16000\r\n",
        "a=rtpmap:0 PCMU/8000\r\n",
    )

    // Changes the audio media line only when its payload list matches this exact text; any other
    // ordering is handled by the filtering below.
    var modifiedDescription = description.replace(
        "UDP/TLS/RTP/SAVPF 111 103 104 9 102 0 8 106 105 13 110 112 113 126",
        "UDP/TLS/RTP/SAVPF 111 9 8 110 126",
    )

    // Payload type numbers removed from any m=audio line; this list matches the rtpmap lines
    // above.
    val unnecessaryCodecPayloadTypes = listOf(
        "103",
        "104",
        "102",
        "106",
        "105",
        "13",
        "112",
        "113",
        "0",
    )

    // Drop the unwanted payload types from the audio media line.
    val audioLine = modifiedDescription
        .split("\r\n")
        .firstOrNull { line -> line.startsWith("m=audio") }
    // An m= line is "m=audio <port> <proto> <payloads...>", so takeLast(size - 3) takes the
    // payloads. For "m=audio 9 UDP/TLS/RTP/SAVPF 111 103 0" the payloads are "111 103 0", and only
    // "111" is kept.
    if (audioLine != null) {
        val audioFields = audioLine.split(" ")
        val payloadTypes = if (audioFields.size >= 3) {
            audioFields
                .takeLast(audioFields.size - 3)
                .joinToString(" ")
        } else {
            ""
        }
        val keptPayloadTypes = payloadTypes
            .split(" ")
            .filter { type -> type !in unnecessaryCodecPayloadTypes }

        modifiedDescription = modifiedDescription.replace(
            audioLine,
            audioLine.replace(payloadTypes, keptPayloadTypes.joinToString(" ")),
        )
    }

    // Removes only exact matches, so an rtpmap line with other spacing or line endings stays in
    // place.
    for (attribute in unnecessaryCodecAttributes) {
        modifiedDescription = modifiedDescription.replace(attribute, "")
    }

    // Inserts two attribute lines right after the a=msid-semantic line. For serial "s" and host
    // "h" it adds "a=conftype:mcu" and "a=fsSipUri:sip:s@h:5060". If the description has no
    // a=msid-semantic line, indexOf returns -1 and substring throws, so the error is logged and
    // the codec-stripped description is returned unchanged.
    if (host != null && serial != null) {
        try {
            val sessionTail = modifiedDescription.substring(modifiedDescription.indexOf("a=msid-semantic"))
            val remainder = sessionTail.substringAfter("\r\n")
            val head = modifiedDescription.substring(0, modifiedDescription.indexOf(remainder))
            modifiedDescription = head + "a=conftype:mcu\r\na=fsSipUri:sip:" + serial + "@" + host + ":5060\r\n" + remainder
        } catch (exception: IndexOutOfBoundsException) {
            val tree = Timber.Forest
            tree.tag("WebRTCExtensions")
            tree.e(exception)
        }
    }

    return modifiedDescription
}

// endregion

// region Serialization

fun SerializersModule.serializerFor(
    type: KType,
    failOnMissingTypeArgSerializer: Boolean,
): KSerializer<Any?>? {
    // The library resolves the class, its type-argument serializers (collections, maps, pairs,
    // triples, arrays, contextual and polymorphic classes) and applies nullability once. With
    // failOnMissingTypeArgSerializer a missing serializer throws; otherwise the result is null.
    return if (failOnMissingTypeArgSerializer) serializer(type) else serializerOrNull(type)
}

// endregion

fun AssertionError.isAndroidGetsocknameError(): Boolean =
    cause != null && message?.contains("getsockname failed") == true

// region Snackbar

fun com.google.android.material.bottomsheet.BottomSheetDialogFragment.showBottomSheetSnackbar(message: String) {
    // Anchors the snackbar to the dialog's decor view so it shows above the sheet. It returns
    // silently when there is no dialog or window. A duration of 0 is Snackbar.LENGTH_LONG, and the
    // message may wrap to five lines.
    val decorView = dialog?.window?.decorView ?: return
    val snackbar = Snackbar.make(decorView, message, 0)
    val text = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
    if (text != null) {
        text.maxLines = 5
        text.setSingleLine(false)
    }
    snackbar.show()
}

/**
 * Same as the bottom-sheet variant, for any DialogFragment.
 */
fun androidx.fragment.app.DialogFragment.showDialogSnackbar(message: String) {
    val decorView = dialog?.window?.decorView ?: return
    val snackbar = Snackbar.make(decorView, message, 0)
    val text = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
    if (text != null) {
        text.maxLines = 5
        text.setSingleLine(false)
    }
    snackbar.show()
}

/**
 * Anchors to the activity's content view; the !! throws if that view is missing. With withAction,
 * taps on the whole snackbar view go to ClickHandler.
 */
fun Fragment.showSnackbar(message: String, duration: Int, withAction: Boolean) {
    val snackbar = Snackbar.make(requireActivity().findViewById<View>(android.R.id.content)!!, message, duration)
    if (withAction) {
        snackbar.view.setOnClickListener(ClickHandler(snackbar, 0))
    }
    val text = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
    if (text != null) {
        text.maxLines = 5
        text.setSingleLine(false)
    }
    snackbar.show()
}

// endregion

fun fileSink(file: File, append: Boolean): Sink {
    // With append false, an existing file is truncated. Opening fails with FileNotFoundException
    // if the file cannot be created or written. The caller owns the returned sink and must close
    // it.
    val stream = FileOutputStream(file, append)
    return stream.sink()
}

fun Json.module(): SerializersModule = serializersModule

fun isCancellableMode(mode: Int): Boolean = mode == 1 || mode == 2
