/*
 * Builds the table-creation statements for AppDatabaseHelper: a list of two statement lists,
 * upload tables first and local album tables second. AppDatabaseHelper runs the groups in that
 * order through its lazy schemaStatements.
 */
package unnamed;

import com.netease.boo.db.tables.UploadDAO;

import java.util.List;
import java.util.Objects;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SchemaStatementsProvider extends Lambda implements Function0 {
    public static final SchemaStatementsProvider INSTANCE = new SchemaStatementsProvider();

    public SchemaStatementsProvider() {
        super(0);
    }

	@Override
    public Object invoke() {
		List[] lists = new List[2];
		// Throws NullPointerException if the singleton is null, before its static statement list
		// is read.
		Objects.requireNonNull(UploadDAO.INSTANCE);
		lists[0] = UploadDAO.CREATE_STATEMENTS;
		Objects.requireNonNull(LocalAlbumRepository.INSTANCE);
		lists[1] = LocalAlbumRepository.CREATE_STATEMENTS;
        return GeneralUtils.listOf(lists);
    }
}
