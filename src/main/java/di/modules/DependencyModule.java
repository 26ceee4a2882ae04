package di.modules;

import app.http.AppModuleProvider;
import app.http.CallDispatcher;

import dispatchers.DefaultCallDispatcher;

import java.util.Objects;

import javax.inject.Provider;

public final class DependencyModule implements Provider {
    /**
     * Hands out the shared defaultDispatcher. A null value fails here with a message instead of
     * being injected.
     */
    public static CallDispatcher provideDependency() {
        DefaultCallDispatcher provideDependency = AppModuleProvider.defaultDispatcher;
        Objects.requireNonNull(provideDependency, "Cannot return null from a non-@Nullable @Provides method");
        return provideDependency;
    }
}
