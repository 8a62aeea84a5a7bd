/*
 * Base class for inserting rows into a table: a subclass supplies the INSERT text and binds one
 * entity's fields to its placeholders.
 */
package unnamed;

import android.database.sqlite.SQLiteStatement;

/** Inserts entities with the adapter's INSERT statement, binding each entity's values. */
public abstract class InsertionAdapter<T> {
    public final BaseDatabase database;

    public InsertionAdapter(BaseDatabase database) {
        this.database = database;
    }

    public abstract String createQuery();

    public abstract void bind(SQLiteStatement statement, T entity);

    public void insert(T entity) {
        // A new statement is compiled for every insert and closed in finally, so it is still
        // released when bind or executeInsert throws.
        SQLiteStatement statement = database.getWritableDatabase().compileStatement(createQuery());
        try {
            bind(statement, entity);
            statement.executeInsert();
        } finally {
            statement.close();
        }
    }
}
