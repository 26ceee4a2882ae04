/*
 * Scoped Provider that calls its delegate under the instance's monitor and caches the first result
 * for all later calls. The wrap method rejects null and returns an existing SingleCheckProvider
 * unwrapped. The checkRecursion method throws when a re-entrant call during the delegate's get has
 * already stored a different object.
 */
package di.providers;

import java.util.Objects;
import javax.inject.Provider;

public final class SingleCheckProvider<T> implements Provider<T> {
    public static final Object UNINITIALIZED = new Object();
    public volatile Provider<T> delegate;
    public volatile Object instance = UNINITIALIZED;

    public SingleCheckProvider(Provider<T> delegate) {
        this.delegate = delegate;
    }

    public static <P extends Provider<T>, T> Provider<T> wrap(P delegate) {
        Objects.requireNonNull(delegate);
        return delegate instanceof SingleCheckProvider ? delegate : new SingleCheckProvider<>(delegate);
    }

    /**
     * Example: previous UNINITIALIZED with new X returns X; previous X with new X returns X;
     * previous X with new Y throws IllegalStateException.
     */
    public static Object checkRecursion(Object previousInstance, Object newInstance) {
        if (previousInstance != UNINITIALIZED && previousInstance != newInstance) {
            throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + previousInstance + " & " + newInstance + ". This is likely due to a circular dependency.");
        }
        return newInstance;
    }

    // Double-checked lazy initialisation; the delegate is released once the value is cached.
    @Override
    public final T get() {
        Object result = this.instance;
        Object uninitialized = UNINITIALIZED;
        if (result == uninitialized) {
            synchronized (this) {
                result = this.instance;
                if (result == uninitialized) {
                    // The monitor is reentrant, so the delegate may call get on this provider
                    // again in the same thread and store a value before this line returns;
                    // instance is therefore read afresh below.
                    result = this.delegate.get();
                    Object previousInstance = this.instance;
                    checkRecursion(previousInstance, result);
                    this.instance = result;
                    // Clearing the delegate releases it; it is not read again because instance no
                    // longer holds the sentinel, even when the cached result is null.
                    this.delegate = null;
                }
            }
        }
        return (T) result;
    }
}
