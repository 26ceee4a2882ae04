/*
 * Deletes Message rows one entity at a time, matching only on MessageID; the other fields of the
 * passed LocalMessage are ignored.
 */
package app.calllog;

import app.data.model.LocalMessage;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;

public final class MessageDeleteAdapter
extends EntityDeletionOrUpdateAdapter {
    public MessageDeleteAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object object) {
        // The object parameter is reused to hold the extracted ID; a null ID binds NULL, which
        // matches no row since NULL never equals anything.
        if ((object = ((LocalMessage)object).getMessageId()) == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, (String)object);
        }
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `Message` WHERE `MessageID` = ?";
    }
}
