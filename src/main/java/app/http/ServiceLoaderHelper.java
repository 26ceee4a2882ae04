/*
 * Supplies HttpService implementations as an iterator over a fixed one-element list holding a
 * DefaultCallback.
 */
package app.http;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

import ui.callbacks.DefaultCallback;

public final class ServiceLoaderHelper {

    public static Iterator<HttpService> loadServices() {
        try {
            List<HttpService> services = Arrays.asList(new HttpService[] { new DefaultCallback() });
            return services.iterator();
        } catch (Throwable th) {
            // Any failure building the list is rethrown as ServiceConfigurationError, keeping its
            // message and cause.
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
    }
}
