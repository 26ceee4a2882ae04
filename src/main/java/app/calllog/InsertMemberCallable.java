/*
 * Runs a single GroupMember write for upsert inside its own transaction. It uses the DAO's
 * replacing adapter and returns Unit when the write has finished.
 */
package app.calllog;

import app.data.model.LocalGroupCrossRef;

import java.util.concurrent.Callable;
import kotlin.Unit;

public final class InsertMemberCallable implements Callable<Unit> {
    public final GroupMemberDaoImpl dao;
    public final LocalGroupCrossRef member;

    public InsertMemberCallable(GroupMemberDaoImpl groupMemberDaoImpl, LocalGroupCrossRef localGroupCrossRef) {
        this.dao = groupMemberDaoImpl;
        this.member = localGroupCrossRef;
    }

    @Override // java.util.concurrent.Callable
    public Unit call() throws Exception {
        // The transaction is opened on the DAO's database and is always closed by the finally
        // block below.
        this.dao.database.beginTransaction();
        try {
            // setTransactionSuccessful() runs only if this write returns normally. endTransaction() always runs in finally.
            this.dao.insertAdapter.insert(this.member);
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
        }
    }
}
