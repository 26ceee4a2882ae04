package app.calllog;

import app.data.model.LocalGroup;

import java.util.concurrent.Callable;

/**
 * Inserts a single group for insertGroup, using the dao's shared insert adapter.
 */
public final class GroupInsertTask implements Callable<l9.p_2> {
    public final LocalGroupDaoImpl dao;
    public final LocalGroup group;

    public GroupInsertTask(LocalGroupDaoImpl localGroupDaoImpl, LocalGroup localGroup) {
        this.dao = localGroupDaoImpl;
        this.group = localGroup;
    }

    @Override // java.util.concurrent.Callable
    public l9.p_2 call() {
        this.dao.database.c();
        try {
            // p() follows only a successful insert, and l() runs on every path.
            this.dao.insertAdapter.g(this.group);
            this.dao.database.p();
            return l9.p_2.a;
        } finally {
            this.dao.database.l();
        }
    }
}
