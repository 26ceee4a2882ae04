package app.calllog;

import app.data.model.LocalMessage;

public final class MessageDeleteAdapter
extends o1.n_2 {
    public MessageDeleteAdapter(o1.z roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final void e(t1.e_2 supportSQLiteStatement, Object object) {
        if ((object = ((LocalMessage)object).getMessageId()) == null) {
            supportSQLiteStatement.b1(1);
        } else {
            supportSQLiteStatement.w(1, (String)object);
        }
    }

    @Override
    public final String c() {
        return "DELETE FROM `Message` WHERE `MessageID` = ?";
    }
}
