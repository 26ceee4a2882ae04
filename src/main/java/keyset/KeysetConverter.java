package keyset;

import java.nio.charset.Charset;

import com.google.crypto.tink.proto.KeyStatusType;
import com.google.crypto.tink.proto.Keyset;
import com.google.crypto.tink.proto.KeysetInfo;
import com.google.crypto.tink.proto.OutputPrefixType;

/**
 * Builds a KeysetInfo from a Keyset, copying each key's fields one by one.
 */
public final class KeysetConverter {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static final int DEFAULT_VALUE = 0;
    /**
     * Converts {@link Keyset} to {@link KeysetInfo}
     *
     * @param keyset The {@link Keyset} proto buffer to convert
     * @return The converted {@link KeysetInfo} proto buffer
     */
    public static KeysetInfo toProto(Keyset keyset) {
        KeysetInfo.Builder protoKeysetBuilder = KeysetInfo.newBuilder();
        protoKeysetBuilder.setPrimaryKeyId(keyset.getPrimaryKeyId());
        // Each source key becomes one proto key, appended in the order the source keyset lists
        // them. With no keys, the result holds no key entries.
        for (Keyset.Key key : keyset.getKeyList()) {
            KeysetInfo.KeyInfo.Builder protoKeyBuilder = KeysetInfo.KeyInfo.newBuilder();
            protoKeyBuilder.setTypeUrl(key.getKeyData().getTypeUrl());
            KeyStatusType status = key.getStatus();
            // Status and prefix type are passed through unchanged.
            protoKeyBuilder.setStatus(status);
            OutputPrefixType prefixType = key.getOutputPrefixType();
            protoKeyBuilder.setOutputPrefixType(prefixType);
            protoKeyBuilder.setKeyId(key.getKeyId());
            KeysetInfo.KeyInfo protoKey = protoKeyBuilder.build();
            protoKeysetBuilder.addKeyInfo(protoKey);
        }
        return protoKeysetBuilder.build();
    }
}
