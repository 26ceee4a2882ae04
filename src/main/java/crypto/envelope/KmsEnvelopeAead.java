/*
 * Encrypts each message under a freshly created data key and stores that key, encrypted under a
 * second Aead, ahead of the payload. encrypt builds the new key from the remoteKey template while
 * holding the Registry class lock. It wraps the key bytes with dataAead and encrypts the plaintext
 * with a primitive that the Registry builds from those same bytes. decrypt reads the four-byte
 * length prefix, unwraps the key with dataAead and decrypts the rest with the caller's associated
 * data. Both fields are set once in the constructor and are read without locking.
 */
package crypto.envelope;

import com.google.crypto.tink.shaded.protobuf.MessageLite;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.logging.Logger;

import keyset.Aead;
import keyset.KeyCreator;
import keyset.Registry;
import keyset.UntypedKeyManager;

import com.google.crypto.tink.proto.KeyData;

import bytes.ByteString;

public final class KmsEnvelopeAead implements Aead {
    /**
     * Associated data for wrapping and unwrapping the data key; both directions pass this same
     * empty array, so a wrapped key authenticates only against it.
     */
    public static final byte[] EMPTY_ASSOCIATED_DATA = new byte[0];

    /**
     * Key template whose type URL and value drive both new-key creation and the Registry primitive
     * lookup.
     */
    public final KeyData remoteKey;
    public final Aead dataAead;

    public KmsEnvelopeAead(KeyData kmsEnvelopeAeadKey, Aead aead) {
        remoteKey = kmsEnvelopeAeadKey;
        dataAead = aead;
    }

    @Override
    public final byte[] encrypt(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
        var remoteKey = this.remoteKey;
        Logger logger = Registry.logger;
        MessageLite newKey;
        // Create a fresh data key while holding the registry lock.
        synchronized (Registry.class) {
            UntypedKeyManager keyManager = Registry.getKeyManagerContainer(remoteKey.getTypeUrl()).getUntypedKeyManager();
            // Key creation is refused unless the Registry map marks this type URL as allowed.
            if (!(Boolean) Registry.newKeyAllowedMap.get(remoteKey.getTypeUrl())) {
                throw new GeneralSecurityException("newKey-operation not permitted for key type " + remoteKey.getTypeUrl());
            }
            ByteString value = remoteKey.getValue();
            newKey = ((KeyCreator) keyManager).newKey(value);
        }
        byte[] keyBytes = newKey.toByteArray();
        // The wrapped key comes from dataAead with empty associated data; the caller's associated
        // data is applied only to the payload.
        byte[] encryptedValue = dataAead.encrypt(keyBytes, EMPTY_ASSOCIATED_DATA);
        // A new data key is made on every call, so each message has its own key. Example: a
        // 60-byte wrapped key and a 100-byte payload give 4 + 60 + 100 = 164 bytes, with 60 in the
        // big-endian prefix.
        byte[] encryptedKey = ((Aead) Registry.getPrimitive(this.remoteKey.getTypeUrl(), keyBytes)).encrypt(plaintext, associatedData);
        // Layout: length of the wrapped key, the wrapped key, then the payload.
        return ByteBuffer.allocate(Integer.BYTES + encryptedValue.length + encryptedKey.length)
                .putInt(encryptedValue.length)
                .put(encryptedValue)
                .put(encryptedKey)
                .array();
    }

    @Override
    public final byte[] decrypt(byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException {
        try {
            var buffer = ByteBuffer.wrap(ciphertext);
            int keyCipherTextLen = buffer.getInt();
            // The prefix must be positive and must fit in what follows it. For a 50-byte input the
            // largest accepted value is 46, which leaves an empty payload for the primitive to
            // judge.
            if (keyCipherTextLen <= 0 || keyCipherTextLen > (ciphertext.length - Integer.BYTES)) {
                throw new GeneralSecurityException("invalid ciphertext");
            } else {
                byte[] keyCiphertext = new byte[keyCipherTextLen];
                buffer.get(keyCiphertext, 0, keyCipherTextLen);
                var encryptedKeyset = new byte[buffer.remaining()];
                buffer.get(encryptedKeyset, 0, buffer.remaining());
                // The unwrapped bytes are the serialized data key, from which the Registry
                // rebuilds the matching primitive.
                var aead = dataAead.decrypt(keyCiphertext, EMPTY_ASSOCIATED_DATA);
                var primitiveSet = (Aead) Registry.getPrimitive(remoteKey.getTypeUrl(), aead);
                return primitiveSet.decrypt(encryptedKeyset, associatedData);
            }
        } catch (IndexOutOfBoundsException | BufferUnderflowException | NegativeArraySizeException e) {
            // Input shorter than four bytes makes getInt throw BufferUnderflowException; every
            // parsing error is turned into the same GeneralSecurityException as the failed length
            // check.
            throw new GeneralSecurityException("invalid ciphertext", e);
        }
    }
}
