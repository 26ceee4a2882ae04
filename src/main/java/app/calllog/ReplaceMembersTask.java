package app.calllog;

import app.data.model.CallLogDto;

import java.util.concurrent.Callable;

import l9.Unit;

/**
 * Writes one CallLogDto through the DAO's insertAdapter. l() runs in finally even if g throws, and
 * p() follows only a successful g.
 */
public final class ReplaceMembersTask implements Callable<Unit> {
    public final CallLogDao dao;
    public final CallLogDto members;

    @Override
    public final Unit call() {
        dao.database.c();
        try {
            dao.insertAdapter.g(members);
            dao.database.p();
            return Unit.a;
        } finally {
            dao.database.l();
        }
    }

    public ReplaceMembersTask(CallLogDao dao, CallLogDto members) {

        this.dao = dao;
        this.members = members;
    }
}
