/*
 * Collects a view model's SavedStateHandle and ViewModelLifecycle, as Hilt's builder contract
 * requires, then builds a ViewModelFactory around the app component and that handle.
 */
package app.di;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.internal.Preconditions;

/**
 * Hilt's view model factory builds one ViewModelFactory per view model through this, with that
 * view model's SavedStateHandle.
 */
public final class ComponentBuilder implements ViewModelComponentBuilder {
    public final AppComponent appComponent;

    public SavedStateHandle savedStateHandle;

    public ViewModelLifecycle viewModelLifecycle;

    public ComponentBuilder(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
        this.savedStateHandle = Preconditions.checkNotNull(handle);
        return this;
    }

    @Override
    public final ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
        this.viewModelLifecycle = Preconditions.checkNotNull(lifecycle);
        return this;
    }

    @Override
    public final ViewModelComponent build() {
        // Both setters must run first, or checkBuilderRequirement throws here instead of inside a
        // view model. The lifecycle is not passed as an argument of its own; ViewModelFactory
        // receives this builder, whose field holds it.
        Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
        Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
        return new ViewModelFactory(appComponent, this, savedStateHandle);
    }
}
