/*
 * Creates workers by looking up the requested class name in a map of providers of assisted
 * factories. It then builds the worker from the given context and parameters.
 */
package app.worker;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import futures.WorkerFactory;

import java.util.Map;

import javax.inject.Provider;

public final class HiltWorkerFactory extends WorkerFactory {
    public final Map<String, Provider<WorkerAssistedFactory<? extends ListenableWorker>>> workerProviders;

    public HiltWorkerFactory(
        Map<String, Provider<WorkerAssistedFactory<? extends ListenableWorker>>> workerProviders
    ) {
        this.workerProviders = workerProviders;
    }

    @Override
    public final ListenableWorker createWorker(
        Context context,
        String workerClassName,
        WorkerParameters workerParameters
    ) {
        Provider<WorkerAssistedFactory<? extends ListenableWorker>> provider =
            workerProviders.get(
                workerClassName
            );

        // An unmapped class name yields null instead of throwing. A mapped one asks its provider
        // for a factory on every call and creates the worker from it.
        return provider == null
            ? null
            : ((WorkerAssistedFactory<?>) provider.get()).create(context, workerParameters);
    }
}
