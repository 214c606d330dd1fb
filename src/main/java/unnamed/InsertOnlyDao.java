/*
 * Base for single-row inserts: a subclass binds one row's values to an acquired statement, then
 * insert runs executeInsert.
 */
package unnamed;

public abstract class InsertOnlyDao<T> extends SharedStatement {

	public InsertOnlyDao(Database database) {
		super(database);
	}

	public abstract void bindValues(DbStatement statement, T row);

	public final void insert(T row) {
		DbStatement statement = acquire();
		try {
			bindValues(statement, row);
			statement.delegate.executeInsert();
		} catch (Throwable e) {
			// On any failure the statement is released before the error is rethrown.
			release(statement);
			throw e;
		}
		// On success the shared statement is released inline.
		if (statement == cachedStatement) {
			lock.set(false);
		}
	}
}
