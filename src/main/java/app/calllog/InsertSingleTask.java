package app.calllog;

import app.data.model.LocalRoom;

import java.util.concurrent.Callable;

import l9.Unit;
import o1.EntityInsertionAdapter;
import t1.SupportSQLiteStatement;

/**
 * Writes one LocalRoom by binding it on a statement acquired from updateAdapter, rather than
 * through a list call.
 */
public final class InsertSingleTask implements Callable<Unit> {
    public final RoomDao dao;
    public final LocalRoom entry;

    @Override
    public final Unit call() {
        dao.database.c();
        try {
            EntityInsertionAdapter updateAdapter = dao.updateAdapter;
            LocalRoom localRoom = entry;
            SupportSQLiteStatement acquire = updateAdapter.a();
            // The inner finally returns the statement through d before the outer finally calls
            // l(). This holds even when e or F throws, and p() is then skipped.
            try {
                updateAdapter.e(acquire, localRoom);
                acquire.F();
            } finally {
                updateAdapter.d(acquire);
            }
            dao.database.p();
            return Unit.a;
        } finally {
            dao.database.l();
        }
    }

    public InsertSingleTask(RoomDao dao, LocalRoom entry) {

        this.dao = dao;
        this.entry = entry;
    }
}
