@file:Suppress("UNCHECKED_CAST")

package app.chat

import a0.a0_2
import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.graphics.drawable.IconCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import avatar.AvatarUtils
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import divider.DrawableDividerDecoration
import app.http.e2_2
import app.http.k1_2
import app.http.n0_2
import app.http.s0_2
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.Socket
import java.util.Arrays
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import mb.b0_2
import mb.c0_2
import mb.g0_2
import mb.h0_2
import mb.i0_2
import mb.j0_2
import mb.y_2
import ta.e0_2
import ta.m0_2
import ta.r0_2
import ta.y0_2
import ta.z0_2
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.domain.entities.socket.SocketClosedReason
import x9.v_2
import kotlin.coroutines.Continuation
import timber.log.Timber

fun socketSink(socket: Socket): g0_2 {
    // The same timeout object is given to both the inner stream and its wrapper.
    val timeout = h0_2(socket)
    val outputStream = socket.getOutputStream()
    val sink = y_2(outputStream, timeout)
    return mb.b_2(timeout, sink)
}

fun inputStreamSource(stream: InputStream): i0_2 {
    return mb.s_2(stream, j0_2())
}

fun socketSource(socket: Socket): i0_2 {
    // Shares one timeout between the source and its wrapper, mirroring socketSink.
    val timeout = h0_2(socket)
    val inputStream = socket.getInputStream()
    val source = mb.s_2(inputStream, timeout)
    return mb.c_2(timeout, source)
}

fun resumeCancellable(coroutine: Continuation<Unit>, completion: Continuation<Any?>) {
    try {
        // A failure while starting is delivered to completion and also rethrown to the caller.
        la.j_2.a(x3.b_2.s(coroutine), Unit, null)
    } catch (first: Throwable) {
        completion.m(androidx.activity.n_2.e(first))
        throw first
    }
}

fun startCoroutineCancellable(
    block: (Any?, Continuation<Any?>) -> Any?,
    receiver: Any?,
    completion: Continuation<Any?>,
) {
    try {
        // Same contract as resumeCancellable: completion gets the failure, then it is rethrown.
        la.j_2.a(x3.b_2.s(x3.b_2.h(block, receiver, completion)), Unit, null)
    } catch (first: Throwable) {
        completion.m(androidx.activity.n_2.e(first))
        throw first
    }
}

fun closedReasonName(reason: SocketClosedReason): String {
    return when (reason) {
        SocketClosedReason.AuthError -> "AuthError"
        SocketClosedReason.Default -> "Default"
        SocketClosedReason.LocallyInitiated -> "LocallyInitiated"
        // The label for NoInternet also covers a stuck socket. The when is exhaustive, so a new
        // enum value must be added here.
        SocketClosedReason.NoInternet -> "NoInternet/StuckSocket"
        SocketClosedReason.ServerError -> "ServerError"
        SocketClosedReason.TempError -> "TempError"
    }
}

// region RecyclerView

fun RecyclerView.addActiveCallDivider() {
    val divider = DrawableDividerDecoration(
        b0.a_2.c_2.b(
            context,
            R.drawable.divider_active_call,
        ),
    )
    addItemDecoration(divider)
}

fun RecyclerView.addCallDivider() {
    val divider = DrawableDividerDecoration(
        b0.a_2.c_2.b(
            context,
            R.drawable.divider_call,
        ),
    )
    addItemDecoration(divider)
}

fun RecyclerView.addDivider() {
    val divider = DrawableDividerDecoration(
        b0.a_2.c_2.b(
            context,
            R.drawable.divider,
        ),
    )
    addItemDecoration(divider)
}

// endregion

internal fun g0_2.bufferedSink(): mb.f_2 = b0_2(this)

internal fun i0_2.bufferedSource(): mb.g_2 = c0_2(this)

// region Notification

fun photo(context: Context, contact: Contact): IconCompat {
    return runCatching {
        // runCatching also catches Errors, not only exceptions, and each one is logged.
        IconCompat.b(AvatarUtils.renderAvatarBitmap(context, contact))
    }.getOrElse { throwable ->
        val tree = Timber.Forest
        tree.tag("NotificationChatUtils")
        tree.e(throwable)
        // Fall back to the launcher icon when the avatar cannot be rendered.
        IconCompat.c(context, R.mipmap.ic_launcher)
    }
}

internal fun Contact.buildContactPerson(photo: IconCompat?): a0_2 {
    return a0_2.c_2().also { builder ->
        builder.a = name
        builder.d = id
        builder.b = photo

        details.email
            ?.let { email -> Uri.parse("mailto:$email") }
            ?.let { emailUri -> builder.c = emailUri.toString() }

        // Runs after the email step, so a phone number replaces the mailto URI when both exist.
        details.phoneNumber
            ?.let { number -> Uri.parse("tel:$number") }
            ?.let { uri -> builder.c = uri.toString() }

        builder.f = true
    }.let(::a0_2)
}

internal fun buildSelfPerson(
    context: Context,
    contact: Contact,
    photo: IconCompat?,
): a0_2 {
    return a0_2.c_2().also { builder ->
        builder.a = context.getString(R.string.you)
        builder.b = photo
        builder.d = contact.id
        builder.f = true
    }.let(::a0_2)
}

// endregion

internal fun Int.checkParallelism() {
    // Zero or negative values throw IllegalArgumentException.
    require(this >= 1) { "Expected positive parallelism level, but got $this" }
}

// region TabLayout

internal fun TabLayout.setTabsEnabled(enabled: Boolean) {
    // Only the first child is treated as the strip. If it is missing or not a ViewGroup, nothing
    // changes.
    val child = if (childCount > 0) getChildAt(0) else null
    val tabStrip = child as? ViewGroup

    if (tabStrip != null) {
        for (i in 0 until tabStrip.childCount) {
            tabStrip.getChildAt(i).apply {
                isEnabled = enabled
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
    // Never returns normally; the exception is always rethrown after completion receives it.
    completion.m(androidx.activity.n_2.e(exception))
    throw exception
}

/**
 * Created continuations use mode 2 for la.i_2 receivers and mode 1 otherwise. isCancellableMode
 * treats both as cancellable.
 */
fun <T> Continuation<T>.getOrCreateCancellableContinuation(): ga.j_2<T> = when (this) {
    // A reusable continuation is only taken when its state could be reset.
    is la.i_2<*> -> (this as la.i_2<T>).h()?.takeIf { continuation -> continuation.C() } ?: ga.j_2(this, 2)
    else -> ga.j_2(this, 1)
}

internal fun attachCancellationHandler(continuation: ga.i_2<*>, handle: ga.r0_2) {
    (continuation as ga.j_2<*>).w(s0_2(handle, 0))
}

fun serialDescriptorHash(descriptor: SerialDescriptor, typeParams: Array<out SerialDescriptor>): Int {
    // Int arithmetic wraps on overflow. A null element part adds 0, and a descriptor with no
    // elements adds 1 at each of the two folds below.
    var result = descriptor.a().hashCode() * 31 + Arrays.hashCode(typeParams)
    val namesHash = run {
        var hash = 1
        for (index in 0 until descriptor.g()) {
            hash = hash * 31 + (descriptor.k(index).a()?.hashCode() ?: 0)
        }
        hash
    }
    val kindsHash = run {
        var hash = 1
        for (index in 0 until descriptor.g()) {
            hash = hash * 31 + (descriptor.k(index).e()?.hashCode() ?: 0)
        }
        hash
    }
    result = result * 31 + namesHash
    result = result * 31 + kindsHash
    return result
}

// region Keyboard

internal fun Fragment.hideKeyboard(triggeringView: View? = null): Boolean {
    // Returns false when the service is unavailable.
    val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        ?: return false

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

    // Exact match only: this payload list in this order becomes "111 9 8 110 126". Any other order
    // falls through to the field filtering below.
    var modifiedDescription = description.replace(
        "UDP/TLS/RTP/SAVPF 111 103 104 9 102 0 8 106 105 13 110 112 113 126",
        "UDP/TLS/RTP/SAVPF 111 9 8 110 126",
    )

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
    if (audioLine != null) {
        val audioFields = audioLine.split(" ")
        // The first three fields of an m= line come before the payload types. A line with three or
        // fewer fields yields an empty list.
        val payloadTypes = if (audioFields.size >= 3) {
            audioFields
                .takeLast(audioFields.size - 3)
                .joinToString(" ")
        } else {
            ""
        }
        // For example, "m=audio 9 UDP/TLS/RTP/SAVPF 111 103 0 8" keeps "111 8".
        val keptPayloadTypes = payloadTypes
            .split(" ")
            .filter { type -> type !in unnecessaryCodecPayloadTypes }

        // Every copy of the audio line text is rewritten, not only the first.
        modifiedDescription = modifiedDescription.replace(
            audioLine,
            audioLine.replace(payloadTypes, keptPayloadTypes.joinToString(" ")),
        )
    }

    // Each attribute must match exactly, CRLF included. rtpmap lines for payload types not listed
    // here are kept.
    for (attribute in unnecessaryCodecAttributes) {
        modifiedDescription = modifiedDescription.replace(attribute, "")
    }

    if (host != null && serial != null) {
        try {
            // If "a=msid-semantic" is absent, indexOf gives -1 and substring throws. The catch
            // below logs it and keeps the codec edits only.
            val sessionTail = modifiedDescription.substring(modifiedDescription.indexOf("a=msid-semantic"))
            val remainder = fa.q_2.r0(sessionTail, "\r\n")
            val head = modifiedDescription.substring(0, modifiedDescription.indexOf(remainder))
            // With serial "100" and host "h", this inserts "a=conftype:mcu" and
            // "a=fsSipUri:sip:100@h:5060" just before the first occurrence of remainder.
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

fun h5.g_2.serializerFor(
    type: da.i_2,
    failOnMissingTypeArgSerializer: Boolean,
): KSerializer<Any?>? {
    val rootClass = z0_2.c(type)
    val isNullable = type.b()
    // A star projection throws IllegalArgumentException.
    val typeArguments = type.a().map { projection: da.j_2 ->
        requireNotNull(projection.b) { "Star projections in type arguments are not allowed, but had $type" }
    }

    val serializer: KSerializer<*>? = if (typeArguments.isEmpty()) {
        k1_2.J(rootClass) ?: P(rootClass)
    } else {
        val serializers: List<KSerializer<Any?>> = if (!failOnMissingTypeArgSerializer) {
            // The return is non-local: one missing argument serializer makes the whole result
            // null.
            typeArguments.map { argument -> serializerFor(argument, false) ?: return null }
        } else {
            typeArguments.map { argument -> k1_2.H(this, argument) }
        }

        when {
            rootClass == v_2.a(Collection::class.java) ||
                rootClass == v_2.a(List::class.java) ||
                rootClass == v_2.a(MutableList::class.java) ||
                rootClass == v_2.a(ArrayList::class.java) -> ta.e_2(serializers[0], 0)
            rootClass == v_2.a(HashSet::class.java) -> e0_2(serializers[0])
            rootClass == v_2.a(Set::class.java) ||
                rootClass == v_2.a(MutableSet::class.java) ||
                rootClass == v_2.a(LinkedHashSet::class.java) -> ta.e_2(serializers[0], 1)
            rootClass == v_2.a(HashMap::class.java) -> ta.c0_2(serializers[0], serializers[1])
            rootClass == v_2.a(Map::class.java) ||
                rootClass == v_2.a(MutableMap::class.java) ||
                rootClass == v_2.a(LinkedHashMap::class.java) -> m0_2(serializers[0], serializers[1])
            rootClass == v_2.a(Map.Entry::class.java) -> r0_2(serializers[0], serializers[1])
            rootClass == v_2.a(l9.g_2::class.java) -> y0_2(serializers[0], serializers[1])
            rootClass == v_2.a(l9.k_2::class.java) -> k1_2.k(serializers[0], serializers[1], serializers[2])
            // Array element class comes from the first type argument. Map-like types read two
            // serializers, and l9.k_2 reads three.
            u9.a_2.l(rootClass).isArray -> k1_2.a(typeArguments[0].c() as da.b_2<Any>, serializers[0])
            else -> k1_2.s(rootClass, *serializers.toTypedArray())
                ?: k1_2.J(rootClass)
                ?: P(rootClass, serializers)
        }
    }

    // Nullability is applied once, to whichever serializer was chosen.
    return serializer?.let { if (isNullable) k1_2.B(it) else it } as KSerializer<Any?>?
}

// endregion

fun AssertionError.isAndroidGetsocknameError(): Boolean =
    cause != null && message?.contains("getsockname failed") == true

/**
 * The exception from c(state) takes precedence over d(state). The failure is wrapped before
 * resuming.
 */
fun <T> n0_2<T>.resumeTask(delegate: Continuation<T>, undispatched: Boolean) {
    val state = g()
    val exception = c(state)
    val result: Any? = if (exception != null) androidx.activity.n_2.e(exception) else d(state)
    if (undispatched) {
        // The undispatched path requires la.i_2; any other delegate throws ClassCastException
        // here.
        val dispatched = delegate as la.i_2<T>
        val continuation = dispatched.p
        val countOrElement = dispatched.r
        val context = continuation.e()
        val oldValue = la.c0_2.c(context, countOrElement)
        val undispatchedCompletion: e2_2? = if (oldValue !== la.c0_2.a_5) {
            ga.y_2.d(continuation, context, oldValue)
        } else {
            null
        }
        try {
            dispatched.p.m(result)
        } finally {
            // The finally runs even if resuming throws. The restore is skipped only when a
            // completion exists and its D0() returns false.
            if (undispatchedCompletion == null || undispatchedCompletion.D0()) {
                la.c0_2.a(context, oldValue)
            }
        }
    } else {
        delegate.m(result)
    }
}

// region Snackbar

fun com.google.android.material.bottomsheet.b_2.showBottomSheetSnackbar(message: String) {
    // Does nothing when the dialog or its window is absent.
    val decorView = dialog?.window?.decorView ?: return
    val snackbar = Snackbar.k(decorView, message, 0)
    val text = snackbar.c.findViewById<TextView>(R.id.snackbar_text)
    if (text != null) {
        // Lets long messages wrap over up to five lines.
        text.maxLines = 5
        text.setSingleLine(false)
    }
    snackbar.m()
}

fun androidx.fragment.app.n_2.showDialogSnackbar(message: String) {
    val decorView = dialog?.window?.decorView ?: return
    val snackbar = Snackbar.k(decorView, message, 0)
    val text = snackbar.c.findViewById<TextView>(R.id.snackbar_text)
    if (text != null) {
        text.maxLines = 5
        text.setSingleLine(false)
    }
    snackbar.m()
}

fun Fragment.showSnackbar(message: String, duration: Int, withAction: Boolean) {
    // Anchored to the activity content view, so the fragment must be attached.
    val snackbar = Snackbar.k(requireActivity().findViewById<View>(android.R.id.content), message, duration)
    if (withAction) {
        snackbar.l(ze.g_2(snackbar, 0))
    }
    val text = snackbar.c.findViewById<TextView>(R.id.snackbar_text)
    if (text != null) {
        text.maxLines = 5
        text.setSingleLine(false)
    }
    snackbar.m()
}

// endregion

fun fileSink(file: File, append: Boolean): g0_2 {
    // append false truncates an existing file. FileNotFoundException propagates to the caller.
    val stream = FileOutputStream(file, append)
    return y_2(stream, j0_2())
}

fun ua.a_2.module(): va.j_2 = c

fun isCancellableMode(mode: Int): Boolean = mode == 1 || mode == 2
