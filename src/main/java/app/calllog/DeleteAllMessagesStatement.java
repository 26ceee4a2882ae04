package app.calllog;

public final class DeleteAllMessagesStatement
extends o1.g0_2 {
    public DeleteAllMessagesStatement(o1.z roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String c() {
        return "DELETE from Message";
    }
}
