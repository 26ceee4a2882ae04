/*
 * Supplies a fixed one-entry provider list, a new CallbacksProvider, instead of discovering
 * providers at run time; any Throwable thrown while building it is rethrown as
 * ServiceConfigurationError with the original as its cause.
 */
package app.services;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import ui.callbacks.CallbacksProvider;

public final class ServiceProviders
{
    /**
     * Returns the statically registered service providers.
     *
     * @return the iterator
     */
    public static Iterator providers()
    {
        try
        {
            return Arrays.asList(new ServiceProvider[]{new CallbacksProvider()}).iterator();
        }

        catch (Throwable throwable)
        {
            throw new ServiceConfigurationError(throwable.getMessage(), throwable);
        }
    }
}
