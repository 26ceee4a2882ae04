package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;

import androidx.lifecycle.i0_2;

import app.http.d0_2;
import app.http.m1_2;

import config.b0_2;

import app.services.a0_2;
import app.services.r_2;

import o9.f_2;

import kotlin.jvm.internal.Intrinsics;

import w9.l_2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ExtensionUtils {
    public static final a0_2 lockedState = new a0_2("LOCKED");
    public static final oa.b_2 lockedStateProvider = new oa.b_2(lockedState);
    public static final a0_2 unlockFailState = new a0_2("UNLOCK_FAIL");
    public static final a0_2 unlockedState = new a0_2("UNLOCKED");
    public static final oa.b_2 unlockedStateProvider = new oa.b_2(unlockedState);

    public static void setUniqueSpan(Spannable spannable, Object span, int start, int end) {
        // Only spans of the same class are examined.
        Object[] spans = spannable.getSpans(start, end, span.getClass());
        for (Object existing : spans) {
            // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. Removing an exact match first stops repeated
            // calls from stacking duplicate spans.
            if (spannable.getSpanStart(existing) == start && spannable.getSpanEnd(existing) == end && spannable.getSpanFlags(existing) == 33) {
                spannable.removeSpan(existing);
            }
        }
        spannable.setSpan(span, start, end, 33);
    }

    public static List createCodecHeaders(byte[] header) {
        List<byte[]> list = new ArrayList(3);
        list.add(header);
        // Reads bytes 10–11 as a little-endian 16-bit value and scales it by 1e9/48000; 312 gives
        // 6,500,000. The header must be at least 12 bytes long.
        list.add(longToBytes(((header[11] & 0xff) << 8 | header[10] & 0xff) * 1000000000L / 48000L));
        list.add(longToBytes(80000000L));
        return list;
    }

    public static byte[] longToBytes(long value) {
        // Uses native byte order, so the resulting bytes depend on the platform.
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
        // Returns one above Long.MIN_VALUE when the key is missing or its value does not parse.
        return -9223372036854775807L;
    }

    public static final Drawable getDrawableOrThrow(Context context, int resId) {
        Drawable drawable = f.a_2.a(context, resId);
        if (drawable != null) {
            return drawable;
        }
        throw new IllegalStateException(Intrinsics.stringPlus("Invalid resource ID: ", Integer.valueOf(resId)).toString());
    }

    public static final d0_2 getViewModelCoroutineScope(i0_2 viewModel) {
        Intrinsics.checkNotNullParameter(viewModel, "<this>");
        HashMap tags = viewModel.a_5;
        Object stored = null;
        if (tags != null) {
            // Reads the tag map under its own monitor.
            synchronized (tags) {
                stored = viewModel.a_5.get("androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY");
            }
        }
        d0_2 coroutineScope = (d0_2) stored;
        if (coroutineScope != null) {
            return coroutineScope;
        }
        return (d0_2) viewModel.d("androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY", new androidx.lifecycle.d_2(f_2.a_2.a_3.c((m1_2) u9.a_2.c(), r_2.a.g0())));
    }

    /**
     * first must be equal in length to second or one character longer; "abc" and "xy" give
     * "axbyc".
     */
    public static String interleaveStrings(String first, String second) {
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

    public static oa.c_2 createDefaultLock() {
        return new oa.d_2(false);
    }

    public static final k1.a0_2 buildRequestConfig(l_2 block) {
        b0_2 optionsBuilder = new b0_2();
        // The block fills in the options before any of them are read.
        block.c(optionsBuilder);
        k1.a0_2.a_2 builder = optionsBuilder.a;
        builder.a = optionsBuilder.b;
        builder.b = false;
        String target = optionsBuilder.d;
        // A non-null d takes precedence: the fields are set directly with c = -1, and
        // optionsBuilder.c is ignored.
        if (target != null) {
            boolean flag = optionsBuilder.e;
            builder.d = target;
            builder.c = -1;
            builder.e = false;
            builder.f = flag;
        } else {
            builder.b(optionsBuilder.c, optionsBuilder.e);
        }
        return builder.a();
    }
}
