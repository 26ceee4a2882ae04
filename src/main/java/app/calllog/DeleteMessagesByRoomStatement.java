package app.calllog;

public final class DeleteMessagesByRoomStatement
extends o1.g0_2 {
    public DeleteMessagesByRoomStatement(o1.z roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String c() {
        return "DELETE from Message WHERE RoomID = ?";
    }
}
