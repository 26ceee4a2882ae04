package app.calllog;

import app.data.model.LocalRoom;

import java.util.concurrent.Callable;

import l9.Unit;

/**
 * Writes one LocalRoom through the DAO's insertAdapter. l() runs in finally even if g throws, and
 * p() follows only a successful g.
 */
public final class DeleteSingleTask implements Callable<Unit> {
    public final RoomDao dao;
    public final LocalRoom entry;

    @Override
    public final Unit call() {
        dao.database.c();
        try {
            dao.insertAdapter.g(entry);
            dao.database.p();
            return Unit.a;
        } finally {
            dao.database.l();
        }
    }

    public DeleteSingleTask(RoomDao dao, LocalRoom entry) {

        this.dao = dao;
        this.entry = entry;
    }
}
