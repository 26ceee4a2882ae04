package app.calllog;

import app.data.model.ContactEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Writes one ContactEntity through the OR IGNORE adapter. endTransaction() runs in finally even if insert throws,
 * and setTransactionSuccessful() follows only a successful insert.
 */
public final class DeleteContactTask implements Callable<Unit> {
    public final ContactDaoImpl dao;
    public final ContactEntity entry;

    @Override
    public final Unit call() {
        dao.__db.beginTransaction();
        try {
            dao.__insertionAdapterOfContactEntity_1.insert(entry);
            dao.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.__db.endTransaction();
        }
    }

    public DeleteContactTask(ContactDaoImpl dao, ContactEntity entry) {

        this.dao = dao;
        this.entry = entry;
    }
}
