/*
 * Declares the single call that injects dependencies into a TelecomConnectionService.
 */
package telecom;

import uk.co.prilano.horizon.data.call.telecom.TelecomConnectionService;

public interface TelecomInjector {
    void injectService(TelecomConnectionService service);
}
