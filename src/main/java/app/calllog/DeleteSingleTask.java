package app.calllog;

import app.data.model.LocalRoom;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Writes one LocalRoom through the DAO's insertAdapter. endTransaction() runs in finally even if insert throws, and
 * setTransactionSuccessful() follows only a successful insert.
 */
public final class DeleteSingleTask implements Callable<Unit> {
    public final RoomDao dao;
    public final LocalRoom entry;

    @Override
    public final Unit call() {
        dao.database.beginTransaction();
        try {
            dao.insertAdapter.insert(entry);
            dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
        }
    }

    public DeleteSingleTask(RoomDao dao, LocalRoom entry) {

        this.dao = dao;
        this.entry = entry;
    }
}
