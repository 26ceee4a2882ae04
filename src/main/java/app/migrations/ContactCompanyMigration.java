/*
 * Room migration from schema version 3 to 4 that adds nullable Company and Mobile text columns to
 * the Contact table; existing rows get NULL in both.
 */
package app.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class ContactCompanyMigration extends Migration {
    public ContactCompanyMigration() {
        super(3, 4);
    }
    @Override
    public final void migrate(SupportSQLiteDatabase supportDatabase) {
        SupportSQLiteDatabase db = (SupportSQLiteDatabase)supportDatabase;
        db.execSQL("ALTER TABLE `Contact` ADD COLUMN `Company` TEXT DEFAULT NULL");
        db.execSQL("ALTER TABLE `Contact` ADD COLUMN `Mobile` TEXT DEFAULT NULL");
    }
}
