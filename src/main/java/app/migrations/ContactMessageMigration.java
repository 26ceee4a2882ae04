package app.migrations;

public final class ContactMessageMigration extends p1.b_2 {
    public final int variant;

    public ContactMessageMigration(int variant) {
        // Variant 1 is the 5→6 step (TraceId). Any other variant is 2→3.
        super(variant != 1 ? 2 : 5, variant != 1 ? 3 : 6);
        this.variant = variant;
    }
    @Override
    public final void a(t1.a_2 supportDatabase) {
        switch (variant) {
            default: {
                ((u1.a_2)supportDatabase).u("ALTER TABLE `Message` ADD COLUMN `TraceId` TEXT DEFAULT NULL");
                return;
            }
            case 0: {
                ((u1.a_2)supportDatabase).u("ALTER TABLE `Contact` ADD COLUMN `Type` INTEGER NOT NULL DEFAULT 0");
                return;
            }
        }
    }
}
