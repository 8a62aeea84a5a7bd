/*
 * Runs a statement as a read query and returns either the live database cursor or an in-memory
 * copy of all its rows.
 */
package unnamed;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteCursor;
import android.os.CancellationSignal;

/** Runs statements on a BaseDatabase. */
public class DbUtil {
    /** Runs the query; with copy, its rows are read into memory and the database cursor closed. */
    public static Cursor query(BaseDatabase db, SqlStatement statement, boolean copy,
                               CancellationSignal signal) {
        // The arguments come from the statement's own bindTo, run on the compiled query before the
        // cursor is built; the empty array adds none.
        Cursor cursor = db.getReadableDatabase().rawQueryWithFactory((database, driver, table, query) -> {
            statement.bindTo(query);
            return new SQLiteCursor(driver, table, query);
        }, statement.sql, new String[0], null, signal);
        if (!copy) {
            return cursor;
        }
        // getCount sizes the copy up front.
        MatrixCursor rows = new MatrixCursor(cursor.getColumnNames(), cursor.getCount());
        while (cursor.moveToNext()) {
            Object[] row = new Object[cursor.getColumnCount()];
            for (int i = 0; i < row.length; i++) {
                int type = cursor.getType(i);
                // Each cell keeps its SQLite type: integers become Long, floats Double and blobs
                // byte[]; text and NULL go through getString, so NULL stays null.
                row[i] = type == Cursor.FIELD_TYPE_INTEGER ? cursor.getLong(i)
                        : type == Cursor.FIELD_TYPE_FLOAT ? cursor.getDouble(i)
                        : type == Cursor.FIELD_TYPE_BLOB ? cursor.getBlob(i)
                        : cursor.getString(i);
            }
            rows.addRow(row);
        }
        // The copy no longer needs the database cursor; the caller closes the returned one.
        cursor.close();
        return rows;
    }
}
