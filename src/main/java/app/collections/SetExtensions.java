package app.collections;

import androidx.activity.n_2;

import app.util.MiscUtils;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import app.collections.m_2;
import w.g_2;

public final class SetExtensions extends MiscUtils {

    public static final Set plus(Set set, Iterable iterable) {
        g_2.f(set, "<this>");
        Integer sizeElements = ((Collection) iterable).size();
        // Presize for the elements of both inputs
        int capacity = sizeElements != null ? set.size() + sizeElements.intValue() : set.size() * 2;
        // Insertion order puts the receiver's elements first, then the iterable's; a duplicate is
        // kept once. For example, sizes 3 and 2 request capacity 5.
        Set combined = new LinkedHashSet(n_2.k(capacity));
        combined.addAll(set);
        m_2.L(combined, iterable);
        return combined;
    }
}
