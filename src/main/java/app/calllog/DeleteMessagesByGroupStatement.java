package app.calllog;

public final class DeleteMessagesByGroupStatement
extends o1.g0_2 {
    public DeleteMessagesByGroupStatement(o1.z roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String c() {
        return "DELETE from Message WHERE GroupID = ?";
    }
}
