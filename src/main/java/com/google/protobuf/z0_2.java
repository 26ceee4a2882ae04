/*
 * Caches one schema per message class in a shared registry, building it on first lookup from the
 * message info the factory returns. b(message) forwards to a(Class) with the message's runtime
 * class. a validates the class, then chooses how to construct the schema from three facts: whether
 * the class is an x subtype, what messageInfo.a() returns, and whether messageInfo.c() equals 1.
 * The map is concurrent, so lookups from many threads need no outside locking.
 */
package com.google.protobuf;

import java.util.concurrent.ConcurrentHashMap;

import java.nio.charset.Charset;
import java.util.Objects;

public final class z0_2 {
    public static final z0_2 c;
    public final h0_2 a;
    /**
     * Keyed by message class; this class adds entries and never removes them.
     */
    public final ConcurrentHashMap<Class<?>, d1_2<?>> b;

    static {
        z0_2 registry = new z0_2();
        c = registry;
    }

    public z0_2() {
        this.b = new ConcurrentHashMap();
        this.a = new h0_2();
    }

    public final <T> d1_2<T> b(T message) {
        return a((Class<T>) message.getClass());
    }

    public final <T> d1_2<T> a(Class<T> messageType) {
        Charset charset = z.a;
        Objects.requireNonNull(messageType, "messageType");
        d1_2 schema = this.b.get(messageType);
        if (schema == null) {
            h0_2 factory = this.a;
            Objects.requireNonNull(factory);
            // A class that is not an x subtype must extend e1_2.a when that class is present; if
            // e1_2.a is null the check is skipped.
            if (!x.class.isAssignableFrom(messageType)) {
                Class generatedMessageClass = e1_2.a;
                if (generatedMessageClass != null && !generatedMessageClass.isAssignableFrom(messageType)) {
                    throw new IllegalArgumentException("Message classes must extend GeneratedMessage or GeneratedMessageLite");
                }
            }
            n0_2 messageInfo = factory.a.a(messageType);
            if (messageInfo.a()) {
                if (x.class.isAssignableFrom(messageType)) {
                    schema = new t0_2<>(e1_2.d, s_2.a, messageInfo.b());
                } else {
                    j1_2 unknownFieldSchema = e1_2.b;
                    q_2 runtimeSupport = s_2.b;
                    // The non-x path needs s_2.b; when it is null no schema can be built and
                    // lookup fails here.
                    if (runtimeSupport == null) {
                        throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
                    }
                    schema = new t0_2<>(unknownFieldSchema, runtimeSupport, messageInfo.b());
                }
            } else if (x.class.isAssignableFrom(messageType)) {
                if (messageInfo.c() == 1) {
                    schema = s0_2.A(messageInfo, w0_2.b, f0_2.b, e1_2.d, s_2.a, m0_2.b);
                } else {
                    // When messageInfo.c() is not 1, null is passed in place of the
                    // runtime-support argument.
                    schema = s0_2.A(messageInfo, w0_2.b, f0_2.b, e1_2.d, null, m0_2.b);
                }
            } else if (messageInfo.c() == 1) {
                j1_2 unknownFieldSchema = e1_2.b;
                q_2 runtimeSupport = s_2.b;
                if (runtimeSupport == null) {
                    throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
                }
                schema = s0_2.A(messageInfo, w0_2.a, f0_2.a, unknownFieldSchema, runtimeSupport, m0_2.a);
            } else {
                schema = s0_2.A(messageInfo, w0_2.a, f0_2.a, e1_2.c, null, m0_2.a);
            }
            // Two threads may build schemas for one class at once; putIfAbsent keeps the first one
            // stored and the other thread returns that one, so every caller shares a single
            // instance per class.
            d1_2 existing = this.b.putIfAbsent(messageType, schema);
            if (existing != null) {
                schema = existing;
            }
        }
        return schema;
    }
}
