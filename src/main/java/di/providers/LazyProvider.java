package di.providers;

public final class LazyProvider<T> implements k9.a_2<T> {
    public static final Object UNINITIALIZED = new Object();
    public volatile k9.a_2<T> delegate;
    public volatile Object instance = UNINITIALIZED;

    public LazyProvider(k9.a_2<T> delegate) {
        this.delegate = delegate;
    }

    public static <P extends k9.a_2<T>, T> k9.a_2<T> wrap(P delegate) {
        // Neither provider type is wrapped again, so a SingleCheckProvider keeps its locking
        // behaviour.
        return ((delegate instanceof LazyProvider) || (delegate instanceof SingleCheckProvider)) ? delegate : new LazyProvider<>(delegate);
    }

    // Unsynchronised caching: the delegate may be invoked more than once under contention.
    @Override
    public final T get() {
        T value = (T) this.instance;
        Object uninitialized = UNINITIALIZED;
        if (value == uninitialized) {
            k9.a_2<T> provider = this.delegate;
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
