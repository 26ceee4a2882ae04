/*
 * Room migration chosen by variant: variant 1 runs from version 4 to 5, and any other value runs
 * from 1 to 2.
 */
package app.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class RoomMessageMigration extends Migration {
    public final int variant;

    public RoomMessageMigration(int variant) {
        super(variant != 1 ? 1 : 4, variant != 1 ? 2 : 5);
        this.variant = variant;
    }
    @Override
    public final void migrate(SupportSQLiteDatabase supportDatabase) {
        // Variant 0 adds nullable ParticipantID and UpdatesUrl columns to Room; every other
        // variant adds the error and transmit-count columns to Message.
        switch (variant) {
            default: {
                SupportSQLiteDatabase db = (SupportSQLiteDatabase)supportDatabase;
                // SQLite accepts ADD COLUMN with NOT NULL only when a non-null default is given.
                // Error and TxCount therefore start at 0 for existing rows, while
                // ErrorNextTransmitTime stays NULL.
                db.execSQL("ALTER TABLE `Message` ADD COLUMN `Error` INTEGER NOT NULL DEFAULT 0");
                db.execSQL("ALTER TABLE `Message` ADD COLUMN `ErrorNextTransmitTime` INTEGER DEFAULT NULL");
                db.execSQL("ALTER TABLE `Message` ADD COLUMN `TxCount` INTEGER NOT NULL DEFAULT 0");
                return;
            }
            case 0: {
                SupportSQLiteDatabase db = (SupportSQLiteDatabase)supportDatabase;
                db.execSQL("ALTER TABLE `Room` ADD COLUMN `ParticipantID` TEXT DEFAULT NULL");
                db.execSQL("ALTER TABLE `Room` ADD COLUMN `UpdatesUrl` TEXT DEFAULT NULL");
                return;
            }
        }
    }
}
