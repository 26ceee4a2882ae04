/*
 * Supplies the coroutine default dispatcher, both from a static method and from the Provider's
 * get.
 */
package di.modules;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;


import java.util.Objects;

import javax.inject.Provider;

public final class DependencyModule implements Provider {
    public static CoroutineDispatcher provideDependency() {
        CoroutineDispatcher provideDependency = Dispatchers.getDefault();
        // Fails at once with NullPointerException rather than handing out null.
        Objects.requireNonNull(provideDependency, "Cannot return null from a non-@Nullable @Provides method");
        return provideDependency;
    }

    /** The shared default dispatcher, as the Provider hands it out. */
    @Override
    public Object get() {
        return provideDependency();
    }
}
