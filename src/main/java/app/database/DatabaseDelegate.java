/*
 * Supplies a database name and a hook that runs on open.
 */
package app.database;

import app.sql.SqlDatabase;

public interface DatabaseDelegate {

  String getDatabaseName();

  void onOpen(SqlDatabase db);
}
