package app.util2;

public final class StringBuilders {

    /** Appends first, label, second and tail to builder, in that order. */
    public static StringBuilder appendBooleans(StringBuilder builder, boolean first, String label, boolean second, String tail) {
        return builder.append(first).append(label).append(second).append(tail);
    }
}
