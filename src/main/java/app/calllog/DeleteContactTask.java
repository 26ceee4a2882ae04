package app.calllog;

import app.data.model.ContactEntity;

import java.util.concurrent.Callable;

import l9.Unit;

/**
 * Writes one ContactEntity through insertOrIgnoreAdapter.g. l() runs in finally even if g throws,
 * and p() follows only a successful g.
 */
public final class DeleteContactTask implements Callable<Unit> {
    public final ContactDaoImpl dao;
    public final ContactEntity entry;

    @Override
    public final Unit call() {
        dao.database.c();
        try {
            dao.insertOrIgnoreAdapter.g(entry);
            dao.database.p();
            return Unit.a;
        } finally {
            dao.database.l();
        }
    }

    public DeleteContactTask(ContactDaoImpl dao, ContactEntity entry) {

        this.dao = dao;
        this.entry = entry;
    }
}
