/*
 * Groups stateless Android and Kotlin helpers: replacing a span on a Spannable, building a codec
 * header list from native-order longs, parsing a long from a map with a fallback value, loading a
 * drawable that must exist, getting a view-model scope and navigation options, strict string
 * interleaving, and creating a lock. The only shared state is the constant state marker objects.
 */
package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.navigation.NavOptions;
import androidx.navigation.NavOptionsBuilderKt;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ExtensionUtils {
    public static final Object lockedState = "LOCKED";
    /**
     * Aliases the same object as lockedState, so an identity check against either field matches.
     */
    public static final Object lockedStateProvider = lockedState;
    public static final Object unlockFailState = "UNLOCK_FAIL";
    public static final Object unlockedState = "UNLOCKED";
    /**
     * Aliases the same object as unlockedState, so an identity check against either field matches.
     */
    public static final Object unlockedStateProvider = unlockedState;

    public static void setUniqueSpan(Spannable spannable, Object span, int start, int end) {
        Object[] spans = spannable.getSpans(start, end, span.getClass());
        for (Object existing : spans) {
            // Only a span of the same class with exactly this range and flag value is removed;
            // spans with other bounds stay, so repeated calls on one range keep a single span set
            // by this method.
            if (spannable.getSpanStart(existing) == start && spannable.getSpanEnd(existing) == end && spannable.getSpanFlags(existing) == 33) {
                spannable.removeSpan(existing);
            }
        }
        spannable.setSpan(span, start, end, 33);
    }

    public static List createCodecHeaders(byte[] header) {
        List<byte[]> list = new ArrayList(3);
        list.add(header);
        // Bytes 10 and 11 are read as a little-endian 16-bit count and scaled by 1e9/48000; for
        // bytes 0x38 and 0x01 the count is 312 and the stored value is 6,500,000. A header shorter
        // than 12 bytes throws on indexing.
        list.add(longToBytes(((header[11] & 0xff) << 8 | header[10] & 0xff) * 1000000000L / 48000L));
        list.add(longToBytes(80000000L));
        return list;
    }

    /**
     * Byte order follows the platform, so the eight bytes differ between little-endian and
     * big-endian hosts.
     */
    public static byte[] longToBytes(long value) {
        return ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(value).array();
    }

    public static long parseLongOrDefault(Map map, String key) {
        try {
            String value = (String) map.get(key);
            if (value != null) {
                return Long.parseLong(value);
            }
        } catch (NumberFormatException ignored) {
        }
        // Returned both for a missing key and for text Long.parseLong rejects; it equals
        // Long.MIN_VALUE + 1. A non-String value throws ClassCastException, which is not caught.
        return -9223372036854775807L;
    }

    public static final Drawable getDrawableOrThrow(Context context, int resId) {
        Drawable drawable = AppCompatResources.getDrawable(context, resId);
        if (drawable != null) {
            return drawable;
        }
        // A null result becomes an IllegalStateException naming the id, for example "Invalid
        // resource ID: 42".
        throw new IllegalStateException(Intrinsics.stringPlus("Invalid resource ID: ", Integer.valueOf(resId)).toString());
    }

    public static final CoroutineScope getViewModelCoroutineScope(ViewModel viewModel) {
        Intrinsics.checkNotNullParameter(viewModel, "<this>");
        // The scope is stored in the view model's tags under
        // "androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY" and created once, on
        // Dispatchers.Main.immediate with a SupervisorJob.
        return ViewModelKt.getViewModelScope(viewModel);
    }

    public static String interleaveStrings(String first, String second) {
        // first must be the same length as second or exactly one longer; "ace" and "bd" give
        // "abcde", two empty strings give "", and "ab" with "abc" throws.
        int difference = first.length() - second.length();
        if (difference < 0 || difference > 1) {
            throw new IllegalArgumentException("Invalid input received");
        }
        StringBuilder sb = new StringBuilder(first.length() + second.length());
        for (int i = 0; i < first.length(); i++) {
            sb.append(first.charAt(i));
            if (second.length() > i) {
                sb.append(second.charAt(i));
            }
        }
        return sb.toString();
    }

    public static Mutex createDefaultLock() {
        // false means the mutex starts unlocked.
        return MutexKt.Mutex(false);
    }

    public static final NavOptions buildRequestConfig(Function1 block) {
        // The block fills in the options before any of them are read. A pop-up-to route takes
        // precedence over a pop-up-to destination id.
        return NavOptionsBuilderKt.navOptions(block);
    }
}
