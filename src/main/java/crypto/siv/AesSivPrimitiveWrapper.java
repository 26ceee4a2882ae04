/*
 * Combines every AES-SIV key in a keyset into one Aead. Encryption always uses the primary key and
 * prefixes its identifier. Decryption uses that identifier to pick candidate keys and falls back
 * to raw keys. Input and output primitive types are both Aead, so the wrapper only adds key
 * routing.
 */
package crypto.siv;

import common.Preconditions;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.logging.Logger;

import keyset.Aead;
import keyset.PrimitiveSet;
import keyset.PrimitiveWrapper;

public final class AesSivPrimitiveWrapper implements PrimitiveWrapper {
    public static final Logger logger = Logger.getLogger(AesSivPrimitiveWrapper.class.getName());

    @Override
    public final Class<Aead> getPrimitiveClass() {
        return Aead.class;
    }

    @Override
    public final Class<Aead> getInputPrimitiveClass() {
        return Aead.class;
    }

    @Override
    public final Object wrap(PrimitiveSet primitiveSet) {
        return new SivAeadWrapper(primitiveSet);
    }

    public static final class SivAeadWrapper implements Aead {
        public PrimitiveSet<Aead> primitiveSet;

        @Override
        public final byte[] encrypt(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
            // The output is the primary entry's identifier followed by its ciphertext.
            return Preconditions.concat(this.primitiveSet.primary.getIdentifier(), ((Aead) this.primitiveSet.primary.primitive).encrypt(plaintext, associatedData));
        }

        public SivAeadWrapper(PrimitiveSet<Aead> primitiveSet) {
            this.primitiveSet = primitiveSet;
        }

        @Override
        public final byte[] decrypt(byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException {
            // Keys matching the 5-byte prefix are tried first, then raw keys on the whole ciphertext.
            if (ciphertext.length > 5) {
                // Example: a 40-byte ciphertext splits into a 5-byte prefix and 35 bytes passed to
                // the matching keys. A ciphertext of 5 bytes or fewer skips this and goes straight
                // to the raw keys.
                byte[] prefix = Arrays.copyOfRange(ciphertext, 0, 5);
                byte[] ciphertextNoPrefix = Arrays.copyOfRange(ciphertext, 5, ciphertext.length);
                for (PrimitiveSet.Entry<Aead> entry : this.primitiveSet.getPrimitive(prefix)) {
                    try {
                        return entry.primitive.decrypt(ciphertextNoPrefix, associatedData);
                    } catch (GeneralSecurityException e) {
                        // A failure here is logged and the next matching key is tried; it does not
                        // end decryption.
                        AesSivPrimitiveWrapper.logger.info("ciphertext prefix matches a key, but cannot decrypt: " + e);
                    }
                }
            }
            for (PrimitiveSet.Entry<Aead> rawEntry : this.primitiveSet.getRawPrimitives()) {
                try {
                    // Raw keys get the whole input, prefix bytes included, and their failures are
                    // swallowed silently.
                    return rawEntry.primitive.decrypt(ciphertext, associatedData);
                } catch (GeneralSecurityException unused) {
                }
            }
            throw new GeneralSecurityException("decryption failed");
        }
    }
}
