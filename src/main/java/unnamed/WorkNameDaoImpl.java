/*
 * DAO implementation holding the database and an adapter that inserts WorkName rows into the
 * WorkName table.
 */
package unnamed;

public final class WorkNameDaoImpl implements WorkNameDao {
    public final Database database;

    public final InsertionAdapter < WorkName > insertionAdapter;

    public WorkNameDaoImpl (Database database){
        this.database = database;
        this.insertionAdapter = new InsertionAdapter < WorkName > (database) {
            // Binds name to placeholder 1 and workSpecId to placeholder 2, matching the column
            // order in createQuery; null fields bind SQL NULL.
            @Override

            public void bind(BindableStatement statement, WorkName entity) {
                String name = entity.name;
                if (name == null) {

                    statement.delegate.bindNull(1);
                } else {

                    statement.delegate.bindString(1, name);
                }
                String workSpecId = entity.workSpecId;
                if (workSpecId == null) {
                    statement.delegate.bindNull(2);
                } else {
                    statement.delegate.bindString(2, workSpecId);
                }
            }

            @Override

            public String createQuery() {
                // INSERT OR IGNORE skips a row that would break a uniqueness or other constraint
                // instead of failing.
                return "INSERT OR IGNORE INTO `WorkName` (`name`,`work_spec_id`) VALUES (?,?)";
            }
        };
    }
}
