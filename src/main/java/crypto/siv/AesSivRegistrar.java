/*
 * Registers the AES-SIV key manager and its Aead wrapper with the registry when the class is first
 * initialized; the flag always reads 0.
 */
package crypto.siv;

import java.security.GeneralSecurityException;

import keyset.Registry;

import com.google.crypto.tink.proto.RegistryConfig;

public final class AesSivRegistrar {
    public static final int registrationFlag;

    static {
        registrationFlag = 0;
        new AesSivKeyManager();
        int configNameFieldNumber = RegistryConfig.CONFIG_NAME_FIELD_NUMBER;
        try {
            if (false) {
                throw (GeneralSecurityException) null;
            }
            Registry.registerKeyManager(new AesSivKeyManager(), true);
            Registry.registerPrimitiveWrapper(new AesSivPrimitiveWrapper());
        } catch (GeneralSecurityException e) {
            // A registration failure makes class initialization fail, so every later use of the
            // class errors too.
            throw new ExceptionInInitializerError(e);
        }
    }
}
