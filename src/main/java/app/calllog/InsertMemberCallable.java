package app.calllog;

import app.data.model.LocalGroupCrossRef;

import java.util.concurrent.Callable;

/**
 * Writes one member through the dao's replacing adapter.
 */
public final class InsertMemberCallable implements Callable<l9.p_2> {
    public final GroupMemberDaoImpl dao;
    public final LocalGroupCrossRef member;

    public InsertMemberCallable(GroupMemberDaoImpl groupMemberDaoImpl, LocalGroupCrossRef localGroupCrossRef) {
        this.dao = groupMemberDaoImpl;
        this.member = localGroupCrossRef;
    }

    @Override // java.util.concurrent.Callable
    public l9.p_2 call() throws Exception {
        this.dao.database.c();
        try {
            // p() runs only if this write returns normally. l() always runs in finally.
            this.dao.insertAdapter.g(this.member);
            this.dao.database.p();
            return l9.p_2.a;
        } finally {
            this.dao.database.l();
        }
    }
}
