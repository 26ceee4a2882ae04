/*
 * Hilt first hands this builder a SavedStateHandleHolder and then calls build(), so the setter
 * must run before build(). build() returns a RetainedComponentImpl that shares the same
 * AppComponent. That component gives out a fresh activity component builder on each request, and
 * each of those builders is also wired to that AppComponent. It also owns one
 * RetainedLifecycleImpl for its whole life, which Hilt reads through the lifecycle entry point.
 */
package app.di;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.Preconditions;

/**
 * Builds the component an activity keeps across configuration changes; each activity component
 * is built from it.
 */
public final class RetainedComponentBuilderImpl implements ActivityRetainedComponentBuilder {
    /**
     * The app-wide component. It is passed unchanged into every retained component this builder
     * makes.
     */
    public final AppComponent appComponent;

    /**
     * Null until savedStateHandleHolder() is called; build() refuses to run while it is still
     * unset.
     */
    public SavedStateHandleHolder savedStateHandleHolder;

    public RetainedComponentBuilderImpl(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
        // checkNotNull throws NullPointerException on a null holder here, at the setter, rather
        // than later in build().
        this.savedStateHandleHolder = Preconditions.checkNotNull(holder);
        return this;
    }

    @Override
    public final ActivityRetainedComponent build() {
        // Throws IllegalStateException when the setter was never called, so a builder missing its
        // holder never produces a component.
        Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
        return new RetainedComponentImpl(appComponent);
    }

    public static final class RetainedComponentImpl implements ActivityRetainedComponent, GeneratedComponent,
            ActivityComponentManager.ActivityComponentBuilderEntryPoint,
            HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
        public final AppComponent appComponent;

        /** Cleared by Hilt when the activity is finished for good. */
        public final RetainedLifecycleImpl lifecycle = new RetainedLifecycleImpl();

        public RetainedComponentImpl(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public final ActivityComponentBuilder activityComponentBuilder() {
            // Every call makes a new builder, so each activity component is separate while all of
            // them read the same AppComponent.
            return new ActivityComponentImpl.Builder(appComponent);
        }

        @Override
        public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            // Hands back the one lifecycle created with this component, so every caller registers
            // on and clears the same object.
            return lifecycle;
        }
    }
}
