/*
 * Callable that runs one LocalMessage through the owner MessageDaoImpl's MessageDeleteAdapter
 * inside a transaction. It acquires the adapter's statement, binds the message, runs
 * executeUpdateDelete and releases the statement.
 */
package app.calllog;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.model.LocalMessage;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class GroupEventInsertTask implements Callable<Unit> {
    public final LocalMessage entity;
    public final MessageDaoImpl owner;

    public GroupEventInsertTask(MessageDaoImpl owner, LocalMessage entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public Unit call() throws Exception {
        this.owner.__db.beginTransaction();
        try {
            MessageDeleteAdapter adapter = this.owner.__deletionAdapterOfLocalMessage;
            LocalMessage message = this.entity;
            SupportSQLiteStatement statement = adapter.acquire();
            try {
                adapter.bind(statement, message);
                statement.executeUpdateDelete();
            } finally {
                // Released in its own finally block, so the shared statement goes back even when
                // bind or the update throws, before the outer transaction ends.
                adapter.release(statement);
            }
            this.owner.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.owner.__db.endTransaction();
        }
    }
}
