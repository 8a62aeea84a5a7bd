package unnamed;

import android.database.sqlite.SQLiteProgram;

import java.util.Arrays;

/** A query's SQL and its arguments (1-based, null for SQL NULL), bound when the query runs. */
public class SqlStatement {
    public final String sql;
    public final String[] args;

    public SqlStatement(String sql, int argCount) {
        this.sql = sql;
        this.args = new String[argCount];
    }

    public static SqlStatement acquire(String sql, int argCount) {
        return new SqlStatement(sql, argCount);
    }

    public void bindNull(int index) {
        args[index - 1] = null;
    }

    public void bindString(int index, String value) {
        args[index - 1] = value;
    }

    public void bindTo(SQLiteProgram program) {
        for (int i = 0; i < args.length; i++) {
            if (args[i] == null) {
                program.bindNull(i + 1);
            } else {
                program.bindString(i + 1, args[i]);
            }
        }
    }

    /** Drops the bound values. */
    public void release() {
        Arrays.fill(args, null);
    }
}
