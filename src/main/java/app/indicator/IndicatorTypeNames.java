/*
 * Returns the name for indicator code 1 or 2, else the text null.
 */
package app.indicator;

public final class IndicatorTypeNames {
    public static String indicatorTypeName(int i) {
        if (i == 1) {
            return "CHEVRON";
        }
        return i == 2 ? "NONE" : "null";
    }
}
