/*
 * Reads the tags attached to a work spec id from the worktag table; an insertion adapter for tag
 * rows is built at construction.
 */
package unnamed;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WorkTagDao implements WorkTagDaoInterface {
    public final BaseDatabase database;

    public final InsertionAdapter<WorkTagEntity> insertionAdapter;

    public WorkTagDao(BaseDatabase database) {
        this.database = database;
        this.insertionAdapter = new WorkTagInsertionAdapter(this, database);
    }

    public List<String> getTagsForWorkSpecId(String workSpecId) {
        String query = "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?";
        SqlStatement statement = SqlStatement.acquire(query, 1);
        // A null id binds SQL NULL; since = never matches NULL, the result is then an empty list.
        if (workSpecId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, workSpecId);
        }
        database.assertNotSuspendingTransaction();
        Cursor cursor = DbUtil.query(database, statement, false, null);
        try {
            // Pre-sized to the row count; column 0 is the tag, and DISTINCT removes duplicates.
            List<String> tags = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                tags.add(cursor.getString(0));
            }
            return tags;
        } finally {
            // Closes the cursor and releases the statement even when reading throws.
            cursor.close();
            statement.release();
        }
    }
}
