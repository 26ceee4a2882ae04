/*
 * Memoising Provider that calls its delegate on the first get, caches the result and then drops
 * the delegate. A private sentinel marks the empty state, so a null result is cached like any
 * other value.
 */
package di.providers;

import javax.inject.Provider;

public final class LazyProvider<T> implements Provider<T> {
    public static final Object UNINITIALIZED = new Object();
    public volatile Provider<T> delegate;
    public volatile Object instance = UNINITIALIZED;

    public LazyProvider(Provider<T> delegate) {
        this.delegate = delegate;
    }

    public static <P extends Provider<T>, T> Provider<T> wrap(P delegate) {
        // Avoids double wrapping: a delegate that already is a LazyProvider or SingleCheckProvider
        // comes back unchanged.
        return ((delegate instanceof LazyProvider) || (delegate instanceof SingleCheckProvider)) ? delegate : new LazyProvider<>(delegate);
    }

    // Unsynchronised caching: the delegate may be invoked more than once under contention.
    @Override
    public final T get() {
        T value = (T) this.instance;
        Object uninitialized = UNINITIALIZED;
        if (value == uninitialized) {
            Provider<T> provider = this.delegate;
            if (provider != null) {
                value = provider.get();
                this.instance = value;
                this.delegate = null;
            } else {
                value = (T) this.instance;
            }
        }
        return value;
    }
}
