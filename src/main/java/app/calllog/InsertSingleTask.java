package app.calllog;

import app.data.model.LocalRoom;

import java.util.concurrent.Callable;

import kotlin.Unit;
import androidx.room.EntityDeletionOrUpdateAdapter;

/**
 * Writes one LocalRoom by binding it on a statement acquired from updateAdapter, rather than
 * through a list call.
 */
public final class InsertSingleTask implements Callable<Unit> {
    public final RoomDao dao;
    public final LocalRoom entry;

    @Override
    public final Unit call() {
        dao.database.beginTransaction();
        try {
            EntityDeletionOrUpdateAdapter updateAdapter = dao.updateAdapter;
            LocalRoom localRoom = entry;
            // handle() binds the entry on the adapter's statement, runs the update and releases the
            // statement before the outer finally calls endTransaction(). This holds even when the
            // update throws, and setTransactionSuccessful() is then skipped.
            updateAdapter.handle(localRoom);
            dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
        }
    }

    public InsertSingleTask(RoomDao dao, LocalRoom entry) {

        this.dao = dao;
        this.entry = entry;
    }
}
