/*
 * A closeable handle that exposes the SQL database and toggles write-ahead logging.
 */
package app.database;

import java.io.Closeable;

import app.sql.SqlDatabase;

public interface SupportDatabase extends Closeable {

  SqlDatabase getDatabase();

  void setWriteAheadLoggingEnabled(boolean enabled);
}
