package app.calllog;

import app.data.model.LocalRoomAccessRequest;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class TransactionCallable implements Callable {

    public final LocalRoomAccessRequest entity;
    public final RoomAccessRequestDaoImpl repository;

    // Inserts the entity inside a database transaction
    @Override
    public final Object call() {
        repository.__db.beginTransaction();
        try {
            repository.__insertionAdapterOfLocalRoomAccessRequest.insert(entity);
            // Reached only if the insert returns normally, so a throwing insert skips this call.
            repository.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // Runs on every path, including when the insert or setTransactionSuccessful() throws.
            repository.__db.endTransaction();
        }
    }

    public TransactionCallable(RoomAccessRequestDaoImpl repository, LocalRoomAccessRequest entity) {
        this.repository = repository;
        this.entity = entity;
    }
}
