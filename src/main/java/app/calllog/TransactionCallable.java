package app.calllog;

import app.data.model.LocalRoomAccessRequest;

import java.util.concurrent.Callable;

import l9.p_2;

public final class TransactionCallable implements Callable {

    public final LocalRoomAccessRequest entity;
    public final RoomAccessRequestDaoImpl repository;

    // Inserts the entity inside a database transaction
    @Override
    public final Object call() {
        repository.database.c();
        try {
            repository.insertionAdapter.g(entity);
            // Reached only if the insert returns normally, so a throwing insert skips this call.
            repository.database.p();
            return p_2.a;
        } finally {
            // Runs on every path, including when the insert or p() throws.
            repository.database.l();
        }
    }

    public TransactionCallable(RoomAccessRequestDaoImpl repository, LocalRoomAccessRequest entity) {
        this.repository = repository;
        this.entity = entity;
    }
}
