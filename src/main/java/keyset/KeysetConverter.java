package keyset;

import java.nio.charset.Charset;

import com.google.crypto.tink.shaded.protobuf.n_2;

import w7.c0_2;
import w7.d0_2;
import w7.i0_2;
import w7.z;

/**
 * Builds a d0_2 keyset from a c0_2 keyset, copying each key's fields one by one.
 */
public final class KeysetConverter {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static final int DEFAULT_VALUE = 0;
    /**
     * Converts {@link c0_2} to {@link d0_2}
     *
     * @param keyset The {@link c0_2} proto buffer to convert
     * @return The converted {@link d0_2} proto buffer
     */
    public static d0_2 toProto(c0_2 keyset) {
        // Every change goes through a copy-on-write of the builder's message first.
        n_2.a_2 protoKeysetBuilder = d0_2.v();
        protoKeysetBuilder.e();
        d0_2.s((d0_2) protoKeysetBuilder.m, keyset.x());
        // Each source key becomes one proto key, appended in the order the source keyset lists
        // them. With no keys, the result holds no key entries.
        for (c0_2.b_2 key : keyset.w()) {
            n_2.a_2 protoKeyBuilder = d0_2.b_2.x();
            protoKeyBuilder.e();
            d0_2.b_2.s((d0_2.b_2) protoKeyBuilder.m, key.w().x());
            z status = key.z();
            protoKeyBuilder.e();
            // Status and prefix type are passed through unchanged.
            d0_2.b_2.u((d0_2.b_2) protoKeyBuilder.m, status);
            i0_2 prefixType = key.y();
            protoKeyBuilder.e();
            d0_2.b_2.t((d0_2.b_2) protoKeyBuilder.m, prefixType);
            protoKeyBuilder.e();
            d0_2.b_2.v((d0_2.b_2) protoKeyBuilder.m, key.x());
            d0_2.b_2 protoKey = (d0_2.b_2) protoKeyBuilder.c();
            protoKeysetBuilder.e();
            d0_2.t((d0_2) protoKeysetBuilder.m, protoKey);
        }
        return (d0_2) protoKeysetBuilder.c();
    }
}
