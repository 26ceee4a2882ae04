/*
 * Holds shared protobuf runtime helpers: a UTF-8 charset, an empty byte array, hash helpers for
 * boolean and long values, a merge helper, and interfaces for typed repeated-field lists, enum
 * number lookup and a list view that converts elements on read.
 */
package com.google.protobuf;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.AbstractList;
import java.util.List;
import java.util.RandomAccess;

public final class z {
    public static final Charset a = Charset.forName("UTF-8");
    public static final byte[] b;

    static {
        Charset.forName("ISO-8859-1");
        b = new byte[0];
        ByteBuffer.wrap(b);
        com.google.protobuf.j_2.h(b, 0, b.length, false);
    }

    public interface g_2 extends j_2<Integer> {

    }

    public interface i_2 extends j_2<Long> {

    }

    public interface a_2 extends j_2<Boolean> {

    }

    public interface b_2 extends j_2<Double> {

    }

    public interface f_2 extends j_2<Float> {

    }

    /**
     * Converts on every get rather than caching, so the view follows changes in the backing list
     * and its size always matches it.
     */
    public static final class h_2<F, T> extends AbstractList<T> {
        public final List<F> l;
        public final a_2<F, T> m;

        public h_2(List<F> list, a_2<F, T> converter) {
            this.l = list;
            this.m = converter;
        }

        public final T get(int index) {
            return this.m.convert(this.l.get(index));
        }

        public final int size() {
            return this.l.size();
        }

        public interface a_2<F, T> {
            T convert(F f);
        }
    }

    public interface j_2<E> extends List<E>, RandomAccess {
        void d();

        boolean n();

        j_2<E> f(int i);
    }

    public interface d_2<T extends c_2> {
        T findValueByNumber(int i);
    }

    public interface c_2 {
        int getNumber();
    }

    public interface e_2 {
        boolean isInRange(int i);
    }

    public static int a(boolean value) {
        // Gives the same values as Boolean.hashCode.
        return value ? 1231 : 1237;
    }

    public static int b(long value) {
        // Folds the high 32 bits into the low ones, as Long.hashCode does; 1L << 32 hashes to 1.
        return (int) (value ^ (value >>> 32));
    }

    public static Object c(Object source, Object other) {
        // Merges other into a builder made from source, then builds the result with buildPartial.
        return ((p0_2) source).toBuilder().mergeFrom((p0_2) other).buildPartial();
    }
}
