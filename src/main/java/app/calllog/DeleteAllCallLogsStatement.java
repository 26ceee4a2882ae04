package app.calllog;

public final class DeleteAllCallLogsStatement extends o1.g0_2 {

    public DeleteAllCallLogsStatement(o1.z database) {
        super(database);
    }

    @Override
    public String c() {
        // Deletes every CallLog row. There is no WHERE clause or argument.
        return "DELETE from CallLog";
    }
}
