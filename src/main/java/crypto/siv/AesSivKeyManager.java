/*
 * Manages AES-SIV keys for the registry. It parses and validates serialized keys and key formats,
 * creates fresh random keys, and turns a key into an AesSiv primitive exposed as Aead. Keys and
 * formats are accepted only at 64 bytes, and keys must also pass the version check. The type URL
 * ties stored key data to this manager, and key material is marked symmetric.
 */
package crypto.siv;

import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.MessageLite;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Objects;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import keyset.Aead;
import keyset.KeyManager;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.proto.AesSivKey;
import com.google.crypto.tink.proto.AesSivKeyFormat;
import com.google.crypto.tink.proto.KeyData;
import com.google.crypto.tink.subtle.AesSiv;
import com.google.crypto.tink.subtle.Random;
import com.google.crypto.tink.subtle.Validators;

public final class AesSivKeyManager extends KeyManager {
    @Override
    public final void validateKey(MessageLite messageLite) throws GeneralSecurityException {
        AesSivKey aesSivKey = (AesSivKey) messageLite;
        Validators.validateVersion(aesSivKey.getVersion());
        // Only 64-byte keys pass; AES-SIV splits them into two 32-byte halves, one for the MAC and
        // one for counter-mode encryption, so shorter SIV keys are rejected here.
        if (aesSivKey.getKeyValue().size() != 64) {
            throw new InvalidKeyException("invalid key size: " + aesSivKey.getKeyValue().size() + ". Valid keys must have 64 bytes.");
        }
    }

    public AesSivKeyManager() {
        super(AesSivKey.class, new KeyManager.PrimitiveFactory(Aead.class) {
            @Override
            public final Object getPrimitive(Object key) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
                // The raw key bytes are copied out of the protobuf message and handed to AesSiv,
                // whose constructor can throw the listed exceptions.
                return new AesSiv(((AesSivKey) key).getKeyValue().toByteArray());
            }
        });
    }

    @Override
    public final String getKeyType() {
        // This must match the type URL stored in key data for the registry to route that key here.
        return "type.googleapis.com/google.crypto.tink.AesSivKey";
    }

    @Override
    public final KeyManager.KeyFactory<AesSivKeyFormat, AesSivKey> keyFactory() {
        return new KeyManager.KeyFactory(AesSivKeyFormat.class) {
            @Override
            public final Object createKey(MessageLite messageLite) {
                AesSivKeyFormat aesSivKeyFormat = (AesSivKeyFormat) messageLite;
                GeneratedMessageLite.Builder builder = AesSivKey.newBuilder();
                // The key length comes from the format, and validateKeyFormat accepts only 64, so
                // a validated format yields 64 random bytes.
                byte[] keyBytes = Random.randBytes(aesSivKeyFormat.getKeySize());
                int length = keyBytes.length;
                ByteString keyValue = ByteString.copyFrom(keyBytes, 0, length);
                // Protobuf-lite builders copy their instance before each mutation so that a
                // message already built from this builder is not changed.
                builder.copyOnWrite();
                AesSivKey.setKeyValue((AesSivKey) builder.instance, keyValue);
                Objects.requireNonNull(AesSivKeyManager.this);
                builder.copyOnWrite();
                // Gives a created key the version field that validateKey later checks.
                AesSivKey.setDefaultVersion((AesSivKey) builder.instance);
                return (AesSivKey) builder.build();
            }

            @Override
            public final void validateKeyFormat(MessageLite messageLite) throws InvalidAlgorithmParameterException {
                AesSivKeyFormat aesSivKeyFormat = (AesSivKeyFormat) messageLite;
                if (aesSivKeyFormat.getKeySize() != 64) {
                    throw new InvalidAlgorithmParameterException("invalid key size: " + aesSivKeyFormat.getKeySize() + ". Valid keys must have 64 bytes.");
                }
            }

            @Override
            public final MessageLite parseKeyFormat(ByteString byteString) {
                // The empty extension registry means no protobuf extensions are parsed.
                return AesSivKeyFormat.parseFrom(byteString, ExtensionRegistryLite.getEmptyRegistry());
            }
        };
    }

    @Override
    public final KeyData.KeyMaterialType keyMaterialType() {
        return KeyData.KeyMaterialType.SYMMETRIC;
    }

    @Override
    public final MessageLite parseKey(ByteString byteString) {
        return AesSivKey.parseFrom(byteString, ExtensionRegistryLite.getEmptyRegistry());
    }
}
