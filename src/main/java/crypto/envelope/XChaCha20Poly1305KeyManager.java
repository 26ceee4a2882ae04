/*
 * Creates, checks and parses XChaCha20Poly1305 keys and turns them into Aead primitives. createKey
 * fills a new key with a version and 32 random bytes. validateKey accepts only keys whose version
 * passes Validators and whose value is exactly 32 bytes. getPrimitive hands the raw key bytes to
 * XChaCha20Poly1305Aead. Keys made by the factory therefore meet the length rule that validateKey
 * enforces.
 */
package crypto.envelope;

import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.MessageLite;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.util.Objects;

import keyset.Aead;
import keyset.KeyManager;

import proto.KeyMaterial;
import com.google.crypto.tink.proto.XChaCha20Poly1305Key;
import com.google.crypto.tink.proto.XChaCha20Poly1305KeyFormat;

import bytes.ByteString;

import com.google.crypto.tink.subtle.Random;
import com.google.crypto.tink.subtle.Validators;
import subtle.XChaCha20Poly1305Aead;

public final class XChaCha20Poly1305KeyManager extends KeyManager {
    public XChaCha20Poly1305KeyManager() {
        super(XChaCha20Poly1305Key.class, new KeyManager.PrimitiveFactory(Aead.class) {
            @Override
            public final Object getPrimitive(Object primitive) throws InvalidKeyException {
                var key = (XChaCha20Poly1305Key) primitive;
                // getPrimitive checks nothing itself; any length rule at this point comes from
                // validateKey or from the XChaCha20Poly1305Aead constructor.
                return new XChaCha20Poly1305Aead(key.getKeyValue().toByteArray());
            }
        });
    }

    @Override
    public final void validateKey(MessageLite key) throws GeneralSecurityException {
        var x = (XChaCha20Poly1305Key) key;
        // The version is checked first, so a key with a bad version is reported for that before
        // its length is looked at.
        Validators.validateVersion(x.getVersion());
        // The key must be exactly 32 bytes; a 16-byte or 33-byte value fails here.
        if (x.getKeyValue().size() != 32) {
            throw new GeneralSecurityException("invalid XChaCha20Poly1305Key: incorrect key length");
        }
    }

    @Override
    public final String getKeyType() {
        return "type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key";
    }

    @Override
    public final KeyManager.KeyFactory<XChaCha20Poly1305KeyFormat, XChaCha20Poly1305Key> getKeyFactory() {
        return new KeyManager.KeyFactory(XChaCha20Poly1305KeyFormat.class) {
            @Override
            public final Object createKey(MessageLite mes) {
                XChaCha20Poly1305KeyFormat keyFormat = (XChaCha20Poly1305KeyFormat) mes;
                GeneratedMessageLite.Builder b = XChaCha20Poly1305Key.newBuilder();
                Objects.requireNonNull(XChaCha20Poly1305KeyManager.this);
                // copyOnWrite gives the builder its own instance before each static setter writes
                // to b.instance.
                b.copyOnWrite();
                XChaCha20Poly1305Key.setVersion((XChaCha20Poly1305Key) b.instance);
                // 32 random bytes, the exact size that validateKey requires.
                byte[] rand = Random.randBytes(32);
                // Offset 0 and the full length take all 32 random bytes.
                ByteString value = ByteString.copyFrom(rand, 0, rand.length);
                b.copyOnWrite();
                XChaCha20Poly1305Key.setKeyValue((XChaCha20Poly1305Key) b.instance, value);
                return (XChaCha20Poly1305Key) b.build();
            }

            @Override
            public final MessageLite parseKeyFormat(ByteString serialized) {
                return XChaCha20Poly1305KeyFormat.parseFrom(serialized, ExtensionRegistryLite.getEmptyRegistry());
            }

            @Override
            public final void validateKeyFormat(MessageLite format) {
                // The cast is the only check; a message of another type throws ClassCastException.
                XChaCha20Poly1305KeyFormat keyFormat = (XChaCha20Poly1305KeyFormat) format;
            }
        };
    }

    @Override
    public final KeyMaterial.KeyMaterialType getKeyMaterialType() {
        // SYMMETRIC because the key stores its raw secret bytes directly.
        return KeyMaterial.KeyMaterialType.SYMMETRIC;
    }

    @Override
    public final MessageLite parseKey(ByteString byteString) {
        return XChaCha20Poly1305Key.parseFrom(byteString, ExtensionRegistryLite.getEmptyRegistry());
    }
}
