package app.calllog;

import app.data.model.LocalGroup;

import java.util.concurrent.Callable;
import kotlin.Unit;

/**
 * Inserts a single group for insert, using the dao's shared insert adapter.
 */
public final class GroupInsertTask implements Callable<Unit> {
    public final LocalGroupDaoImpl dao;
    public final LocalGroup group;

    public GroupInsertTask(LocalGroupDaoImpl localGroupDaoImpl, LocalGroup localGroup) {
        this.dao = localGroupDaoImpl;
        this.group = localGroup;
    }

    @Override // java.util.concurrent.Callable
    public Unit call() {
        this.dao.database.beginTransaction();
        try {
            // setTransactionSuccessful() follows only a successful insert, and endTransaction() runs on every path.
            this.dao.insertAdapter.insert(this.group);
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
        }
    }
}
