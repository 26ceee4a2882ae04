/*
 * Builds cached Dagger providers and appends mixed values to a builder.
 */
package app.util2;

import app.di.AppComponent;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class TextUtils2 {

    public static Provider wrapIndexed(AppComponent component, int index) {
        // DoubleCheck caches the first get() result and returns it on later calls.
        return DoubleCheck.provider(new AppComponent.SwitchingProvider<>(component, index));
    }

    public static void appendAll(StringBuilder sb, boolean a, String b, boolean c, String d) {
        // Booleans are added as "true" or "false".
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
    }
}
