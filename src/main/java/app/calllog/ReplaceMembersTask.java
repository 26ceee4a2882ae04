package app.calllog;

import app.data.model.CallLogDto;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Writes one CallLogDto through the DAO's insertAdapter. endTransaction() runs in finally even if insert throws, and
 * setTransactionSuccessful() follows only a successful insert.
 */
public final class ReplaceMembersTask implements Callable<Unit> {
    public final CallLogDao dao;
    public final CallLogDto members;

    @Override
    public final Unit call() {
        dao.database.beginTransaction();
        try {
            dao.insertAdapter.insert(members);
            dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
        }
    }

    public ReplaceMembersTask(CallLogDao dao, CallLogDto members) {

        this.dao = dao;
        this.members = members;
    }
}
