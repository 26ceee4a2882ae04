/*
 * Room migration whose versions and change depend on variant: variant 1 covers versions 5 to 6,
 * and any other value covers 2 to 3.
 */
package app.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class ContactMessageMigration extends Migration {
    public final int variant;

    public ContactMessageMigration(int variant) {
        super(variant != 1 ? 2 : 5, variant != 1 ? 3 : 6);
        this.variant = variant;
    }
    @Override
    public final void migrate(SupportSQLiteDatabase supportDatabase) {
        // Variant 0 adds a non-null Type column to Contact, defaulting to 0; every other variant
        // adds a nullable TraceId column to Message.
        switch (variant) {
            default: {
                ((SupportSQLiteDatabase)supportDatabase).execSQL("ALTER TABLE `Message` ADD COLUMN `TraceId` TEXT DEFAULT NULL");
                return;
            }
            case 0: {
                ((SupportSQLiteDatabase)supportDatabase).execSQL("ALTER TABLE `Contact` ADD COLUMN `Type` INTEGER NOT NULL DEFAULT 0");
                return;
            }
        }
    }
}
