package app.di.cache;

import app.di.AppComponent;
import app.util2.TextUtils2;

import javax.inject.Provider;

/**
 * Scoped bindings of AppComponent: the provider builds its binding once and hands the same object
 * back on every later get().
 */
public final class CachedProviders {
    @SuppressWarnings("unchecked")
    public static <T> Provider<T> create(AppComponent component, int providerId) {
        return TextUtils2.wrapIndexed(component, providerId);
    }
}
