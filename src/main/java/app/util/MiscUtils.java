/*
 * Collects small independent helpers: API-guarded trace sections, hex and byte conversion, hint
 * lookup for input connections, set, list and map factories that favour immutable results,
 * argument and state checks that throw on failure, a preferences file path, and navigation and
 * view-model-owner wiring for fragments and views. beginTrace and endTrace must be called in pairs
 * on the same thread, since each endSection closes the most recent open section. bytesToHex undoes
 * hexToBytes for lowercase input.
 */
package app.util;

import android.content.Context;
import android.os.Trace;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.WithHint;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.exoplayer2.util.Util;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import uk.co.prilano.horizon.R;
import kotlin.jvm.internal.Intrinsics;

public class MiscUtils {
    public static Thread tracingThread;

    public static void beginTrace(String sectionName) {
        // android.os.Trace exists from API 18, so on older devices both trace calls do nothing and
        // stay balanced.
        if (Util.SDK_INT >= 18) {
            Trace.beginSection(sectionName);
        }
    }

    public static void endTrace() {
        if (Util.SDK_INT >= 18) {
            Trace.endSection();
        }
    }

    public static byte[] hexToBytes(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("Expected a string of even length");
        }
        int length = hex.length() / 2;
        byte[] bytes = new byte[length];
        int highDigit;
        for (int index = 0; index < length; index++) {
            int offset = index * 2;
            // Character.digit accepts either letter case and returns -1 for a non-hex character,
            // checked below; "0aFF" gives bytes 0x0a and 0xff, which is -1 as a signed byte.
            highDigit = Character.digit(hex.charAt(offset), 16);
            int lowDigit = Character.digit(hex.charAt(offset + 1), 16);
            if (highDigit == -1 || lowDigit == -1) {
                throw new IllegalArgumentException("input is not hexadecimal");
            }
            // Two digits in 0..15 give 0..255, which the cast narrows to a signed byte.
            bytes[index] = (byte) ((highDigit * 16) + lowDigit);
        }
        return bytes;
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 255 maps a negative byte into 0..255 so both table indexes stay in
            // range; -1 becomes 255 and prints "ff". Output is always lowercase.
            int i = b & 255;
            sb.append("0123456789abcdef".charAt(i / 16));
            sb.append("0123456789abcdef".charAt(i % 16));
        }
        return sb.toString();
    }

    public static InputConnection applyHintFromParent(InputConnection inputConnection, EditorInfo editorInfo, View view) {
        // Runs only for a non-null connection with no hint yet; the nearest WithHint ancestor supplies
        // the hint.
        if (!(inputConnection == null || editorInfo.hintText != null)) {
            // The walk ends at the nearest WithHint ancestor or at the first parent that is not a
            // View, where the view hierarchy stops.
            for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
                if (parent instanceof WithHint) {
                    editorInfo.hintText = ((WithHint) parent).getHint();
                    break;
                }
            }
        }
        return inputConnection;
    }

    /**
     * An empty set becomes the shared empty set, and one element becomes an immutable singleton.
     * Larger sets are returned as-is without a copy, so later changes to them show through.
     */
    public static final Set normalizeSet(Set set) {
        int size = set.size();
        if (size == 0) {
            return SetsKt.emptySet();
        }
        if (size != 1) {
            return set;
        }
        return singletonSet(set.iterator().next());
    }

    public static final File getPreferencesFile(Context context, String name) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(name, "name");
        // The file sits under the application's files directory; name "settings" gives
        // files/datastore/settings.preferences_pb. Both parameters are null-checked first.
        return new File(context.getApplicationContext().getFilesDir(), Intrinsics.stringPlus("datastore/", Intrinsics.stringPlus(name, ".preferences_pb")));
    }

    public static final Set setOf(Object... elements) {
        Set set;
        // Zero elements yield the shared empty set, one yields an immutable singleton, and more
        // yield a mutable LinkedHashSet that keeps first-seen order and drops duplicates, so ("a",
        // "a") gives a one-element LinkedHashSet.
        if (elements.length > 0) {
            int length = elements.length;
            if (length == 0) {
                set = SetsKt.emptySet();
            } else if (length != 1) {
                // mapCapacity sizes the hash table for the element count so filling it does not
                // rehash.
                LinkedHashSet linkedHashSet = new LinkedHashSet(MapsKt.mapCapacity(elements.length));
                ArraysKt.toCollection(elements, linkedHashSet);
                set = linkedHashSet;
            } else {
                set = singletonSet(elements[0]);
            }
        } else {
            set = SetsKt.emptySet();
        }
        return set;
    }

    public static final List unmodifiableListCopy(List list) {
        int size = list.size();
        if (size == 0) {
            return CollectionsKt.emptyList();
        }
        if (size != 1) {
            // Unlike normalizeSet, the list is copied before wrapping, so later changes to the
            // argument do not show through.
            return Collections.unmodifiableList(new ArrayList(list));
        }
        return Collections.singletonList(CollectionsKt.first(list));
    }

    public static final Map unmodifiableMapCopy(Map map) {
        int size = map.size();
        if (size == 0) {
            return MapsKt.emptyMap();
        }
        if (size != 1) {
            // LinkedHashMap keeps the source map's iteration order in the copy.
            return Collections.unmodifiableMap(new LinkedHashMap(map));
        }
        // The single entry is read once and its key and value copied into an immutable singleton
        // map.
        java.util.Map.Entry entry = (java.util.Map.Entry) CollectionsKt.first(map.entrySet());
        return Collections.singletonMap(entry.getKey(), entry.getValue());
    }

    public static void checkArgument(boolean condition, Object message) {
        if (!condition) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }

    public static int checkNonNegative(int value) {
        if (value >= 0) {
            return value;
        }
        throw new IllegalArgumentException();
    }

    public static int checkNonNegativeWithMessage(int value, String message) {
        if (value >= 0) {
            return value;
        }
        throw new IllegalArgumentException(message);
    }

    public static void checkFieldSet(Object value, Class type) {
        if (value == null) {
            throw new IllegalStateException(type.getCanonicalName() + " must be set");
        }
    }

    public static Object requireNotNull(Object value, Object message) {
        if (value != null) {
            return value;
        }
        throw new NullPointerException(String.valueOf(message));
    }

    public static void checkState(boolean condition, String message) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }

    /**
     * min is tested first, so clampInt(1, 3, 5) gives 3 and clampInt(7, 3, 5) gives 5; when min
     * exceeds max, low values return min and all others return max.
     */
    public static int clampInt(int value, int min, int max) {
        if (value < min) {
            return min;
        }
        return value > max ? max : value;
    }

    public static final NavController findNavController(Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        return NavHostFragment.findNavController(fragment);
    }

    public static final Set linkedSetOf(Object... elements) {
        // Unlike setOf, this always returns a new mutable LinkedHashSet, even for zero or one
        // element.
        LinkedHashSet linkedHashSet = new LinkedHashSet(MapsKt.mapCapacity(elements.length));
        ArraysKt.toCollection(elements, linkedHashSet);
        return linkedHashSet;
    }

    public static void setViewModelStoreOwner(View view, ViewModelStoreOwner owner) {
        // Stored under the view-tree owner tag id, where lookups of the view-model store owner for
        // this view read it.
        view.setTag(R.id.view_tree_view_model_store_owner, owner);
    }

    public static final Set singletonSet(Object element) {
        Set singleton = Collections.singleton(element);
        Intrinsics.areEqual(singleton, "singleton(element)");
        return singleton;
    }

}
