/*
 * Navigation arguments for the error-report screen, holding one boolean,
 * useDefaultBackgroundColor, in a map.
 */
package app.errorreport;

import android.os.Bundle;

import java.util.HashMap;
import androidx.navigation.NavArgs;

public final class ErrorReportFragmentArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    public static ErrorReportFragmentArgs fromBundle(Bundle bundle) {
        ErrorReportFragmentArgs args = new ErrorReportFragmentArgs();
        bundle.setClassLoader(ErrorReportFragmentArgs.class.getClassLoader());
        // A missing key defaults to true, so fromBundle always stores a value that the getter can
        // unbox.
        if (bundle.containsKey("useDefaultBackgroundColor")) {
            args.arguments.put("useDefaultBackgroundColor", Boolean.valueOf(bundle.getBoolean("useDefaultBackgroundColor")));
        } else {
            args.arguments.put("useDefaultBackgroundColor", Boolean.valueOf(true));
        }
        return args;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            ErrorReportFragmentArgs that = (ErrorReportFragmentArgs) obj;
            // Two instances are equal when their maps agree on having the key and on its value.
            if (arguments.containsKey("useDefaultBackgroundColor") != that.arguments.containsKey("useDefaultBackgroundColor") || getUseDefaultBackgroundColor() != that.getUseDefaultBackgroundColor()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final String toString() {
        return "ErrorReportFragmentArgs{useDefaultBackgroundColor=" + getUseDefaultBackgroundColor() + "}";
    }

    public final boolean getUseDefaultBackgroundColor() {
        return ((Boolean) arguments.get("useDefaultBackgroundColor")).booleanValue();
    }

    @Override
    public final int hashCode() {
        // The fixed base of 31 plus the flag gives 32 for true and 31 for false, consistent with
        // equals.
        return 31 + (getUseDefaultBackgroundColor() ? 1 : 0);
    }
}
