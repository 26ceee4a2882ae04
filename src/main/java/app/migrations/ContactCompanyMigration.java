package app.migrations;

public final class ContactCompanyMigration extends p1.b_2 {
    public ContactCompanyMigration() {
        // The 3→4 step between the two variant chains. Both columns are nullable, so existing rows
        // get NULL.
        super(3, 4);
    }
    @Override
    public final void a(t1.a_2 supportDatabase) {
        u1.a_2 db = (u1.a_2)supportDatabase;
        db.u("ALTER TABLE `Contact` ADD COLUMN `Company` TEXT DEFAULT NULL");
        db.u("ALTER TABLE `Contact` ADD COLUMN `Mobile` TEXT DEFAULT NULL");
    }
}
