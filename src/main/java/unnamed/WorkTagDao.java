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

    public List<String> getTagsForWorkSpecId(String str) {
        String query = "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?";
        SqlStatement query2 = SqlStatement.acquire(query, 1);
        // A null id binds SQL NULL, and work_spec_id = NULL never matches, so the result is an
        // empty list.
        if (str == null) {
            query2.bindNull(1);
        } else {
            query2.bindString(1, str);
        }
        database.assertNotSuspendingTransaction();
        Cursor query3 = DbUtil.query(database, query2, false, null);
        try {
            // Sized to the row count, and DISTINCT leaves no duplicate tags.
            List<String> arrayList = new ArrayList<>(query3.getCount());
            while (query3.moveToNext()) {
                arrayList.add(query3.getString(0));
            }
            return arrayList;
        } finally {
            query3.close();
            query2.release();
        }
    }
}
