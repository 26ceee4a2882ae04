/*
 * Makes a new insertion-ordered set that holds the receiver's elements and then the iterable's.
 * The receiver is left unchanged.
 */
package app.collections;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import app.util.MiscUtils;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class SetExtensions extends MiscUtils {

    public static final Set plus(Set set, Iterable iterable) {
        Intrinsics.checkNotNullParameter(set, "<this>");
        // The iterable must be a Collection, or this cast throws ClassCastException.
        Integer sizeElements = ((Collection) iterable).size();
        // Presize for the elements of both inputs
        int capacity = sizeElements != null ? set.size() + sizeElements.intValue() : set.size() * 2;
        // mapCapacity turns the expected count into a table size so the set need not grow. For
        // example, 3 set items plus 2 list items gives an expected count of 5.
        Set combined = new LinkedHashSet(MapsKt.mapCapacity(capacity));
        combined.addAll(set);
        // Items already present are skipped, so each one keeps its first position.
        CollectionsKt.addAll(combined, iterable);
        return combined;
    }
}
