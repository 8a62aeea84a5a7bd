/*
 * Supplies the insert SQL and binds an entity's tag and workSpecId to its two placeholders, in the
 * same column order as the query.
 */
package unnamed;

import android.database.sqlite.SQLiteStatement;

/** Inserts WorkTagEntity rows; a row already there is left as is. */
public class WorkTagInsertionAdapter extends InsertionAdapter<WorkTagEntity> {
    public final WorkTagDao dao;

    public WorkTagInsertionAdapter(WorkTagDao dao, BaseDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "INSERT OR IGNORE INTO worktag (tag, work_spec_id) VALUES (?, ?)";
    }

    @Override
    public void bind(SQLiteStatement statement, WorkTagEntity entity) {
        // SQLiteStatement.bindString rejects null, so neither field may be null here.
        statement.bindString(1, entity.tag);
        statement.bindString(2, entity.workSpecId);
    }
}
