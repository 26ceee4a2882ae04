/*
 * Manages keys whose material stays in a remote key service: a stored key holds only params with a
 * key-encryption key URI and a data-key template. getPrimitive asks KmsClients for an Aead bound
 * to that URI and pairs it with the template in a KmsEnvelopeAead, which creates a new data key
 * per encryption. The key factory copies a format into a new key's params and sets its version.
 * The parse methods read serialized keys and formats with an empty extension registry.
 */
package crypto.envelope;

import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.MessageLite;

import java.security.GeneralSecurityException;
import java.util.Objects;

import keyset.Aead;
import keyset.KeyManager;
import keyset.KmsClients;

import proto.KeyMaterial;
import com.google.crypto.tink.proto.KmsEnvelopeAeadKey;
import com.google.crypto.tink.proto.KmsEnvelopeAeadKeyFormat;

import bytes.ByteString;

import com.google.crypto.tink.subtle.Validators;

public final class KmsEnvelopeAeadKeyManager extends KeyManager {
    public KmsEnvelopeAeadKeyManager() {
        // The factory receives a parsed KmsEnvelopeAeadKey and returns an Aead built from its
        // params.
        super(KmsEnvelopeAeadKey.class, new KeyManager.PrimitiveFactory(Aead.class) {
            @Override
            public final Object getPrimitive(Object primitive) throws GeneralSecurityException {
                var kmsEnvelopeAeadKey = (KmsEnvelopeAeadKey) primitive;
                var keyUri = kmsEnvelopeAeadKey.getParams().getKekUri();
                // The same URI both selects the client and names the remote key; the lookup runs
                // on each primitive creation.
                var aead = KmsClients.get(keyUri).getAead(keyUri);
                return new KmsEnvelopeAead(kmsEnvelopeAeadKey.getParams().getDekTemplate(), aead);
            }
        });
    }

    @Override
    public final void validateKey(MessageLite key) throws GeneralSecurityException {
        // Only the version is checked; the KEK URI and template are used as stored.
        Validators.validateVersion(((KmsEnvelopeAeadKey) key).getVersion());
    }

    @Override
    public final String getKeyType() {
        return "type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey";
    }

    @Override
    public final KeyManager.KeyFactory<KmsEnvelopeAeadKeyFormat, KmsEnvelopeAeadKey> getKeyFactory() {
        return new KeyManager.KeyFactory(KmsEnvelopeAeadKeyFormat.class) {
            @Override
            public final Object createKey(MessageLite mes) {
                var kekFormat = (KmsEnvelopeAeadKeyFormat) mes;
                GeneratedMessageLite.Builder b;
                b = KmsEnvelopeAeadKey.newBuilder();
                // copyOnWrite gives the builder its own instance before the static setter writes
                // to b.instance directly; the same step is repeated before the second setter.
                b.copyOnWrite();
                // The whole format becomes the params, so the KEK URI and DEK template carry over
                // unchanged.
                KmsEnvelopeAeadKey.setParams((KmsEnvelopeAeadKey) b.instance, kekFormat);
                Objects.requireNonNull(KmsEnvelopeAeadKeyManager.this);
                b.copyOnWrite();
                KmsEnvelopeAeadKey.setVersion((KmsEnvelopeAeadKey) b.instance);
                return (KmsEnvelopeAeadKey) b.build();
            }

            @Override
            public final MessageLite parseKeyFormat(ByteString serialized) {
                return KmsEnvelopeAeadKeyFormat.parseFrom(serialized, ExtensionRegistryLite.getEmptyRegistry());
            }

            @Override
            public final void validateKeyFormat(MessageLite format) {
                // The cast is the only check here: a message of another type throws
                // ClassCastException.
                KmsEnvelopeAeadKeyFormat keyFormat = (KmsEnvelopeAeadKeyFormat) format;
            }
        };
    }

    @Override
    public final KeyMaterial.KeyMaterialType getKeyMaterialType() {
        // REMOTE because the key holds a reference and a template, not secret bytes.
        return KeyMaterial.KeyMaterialType.REMOTE;
    }

    @Override
    public final MessageLite parseKey(ByteString byteString) {
        // Parsed with an empty extension registry, so only the message's own fields are read.
        return KmsEnvelopeAeadKey.parseFrom(byteString, ExtensionRegistryLite.getEmptyRegistry());
    }
}
