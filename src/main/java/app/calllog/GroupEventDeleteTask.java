/*
 * Callable that writes one LocalMessage through the owner MessageDaoImpl's
 * __insertionAdapterOfLocalMessage, inside a transaction on the owner's database.
 * setTransactionSuccessful runs only after the insert returns, so an exception makes
 * endTransaction roll back.
 */
package app.calllog;

import app.data.model.LocalMessage;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class GroupEventDeleteTask implements Callable<Unit> {
    public final LocalMessage entity;
    public final MessageDaoImpl owner;

    public GroupEventDeleteTask(MessageDaoImpl owner, LocalMessage entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public Unit call() throws Exception {
        this.owner.__db.beginTransaction();
        try {
            this.owner.__insertionAdapterOfLocalMessage.insert(this.entity);
            this.owner.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.owner.__db.endTransaction();
        }
    }
}
