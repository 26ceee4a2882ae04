package app.migrations;

public final class RoomMessageMigration extends p1.b_2 {
    public final int variant;

    public RoomMessageMigration(int variant) {
        // Variant 1 is the 4→5 step and runs the Message columns through default. Any other
        // variant is declared as 1→2.
        super(variant != 1 ? 1 : 4, variant != 1 ? 2 : 5);
        this.variant = variant;
    }
    @Override
    public final void a(t1.a_2 supportDatabase) {
        switch (variant) {
            default: {
                u1.a_2 db = (u1.a_2)supportDatabase;
                // SQLite needs a DEFAULT to add a NOT NULL column to existing rows.
                db.u("ALTER TABLE `Message` ADD COLUMN `Error` INTEGER NOT NULL DEFAULT 0");
                db.u("ALTER TABLE `Message` ADD COLUMN `ErrorNextTransmitTime` INTEGER DEFAULT NULL");
                db.u("ALTER TABLE `Message` ADD COLUMN `TxCount` INTEGER NOT NULL DEFAULT 0");
                return;
            }
            case 0: {
                u1.a_2 db = (u1.a_2)supportDatabase;
                db.u("ALTER TABLE `Room` ADD COLUMN `ParticipantID` TEXT DEFAULT NULL");
                db.u("ALTER TABLE `Room` ADD COLUMN `UpdatesUrl` TEXT DEFAULT NULL");
                return;
            }
        }
    }
}
