package app.calllog;

public final class DeleteMessagesBySenderStatement
extends o1.g0_2 {
    public DeleteMessagesBySenderStatement(o1.z roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String c() {
        return "DELETE from Message WHERE (SenderID = ? AND GroupID is null AND RoomID is null)";
    }
}
