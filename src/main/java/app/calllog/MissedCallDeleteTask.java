/*
 * Callable that inserts one LocalMissedCall through the owner MissedCallDaoImpl's insert adapter
 * inside a transaction; MissedCallDaoImpl.insert passes it to CoroutinesRoom.execute. The
 * transaction is marked successful only after the insert returns, so a failing insert is rolled
 * back by endTransaction.
 */
package app.calllog;

import app.data.model.LocalMissedCall;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class MissedCallDeleteTask implements Callable<Unit> {
    public final LocalMissedCall entity;
    public final MissedCallDaoImpl owner;

    public MissedCallDeleteTask(MissedCallDaoImpl owner, LocalMissedCall entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public Unit call() throws Exception {
        this.owner.__db.beginTransaction();
        try {
            this.owner.__insertionAdapterOfLocalMissedCall.insert(this.entity);
            this.owner.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.owner.__db.endTransaction();
        }
    }
}
