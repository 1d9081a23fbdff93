/*
 * Produces an opened database from a DatabaseConfiguration.
 */
package app.database;

public interface DatabaseOpener {

  SupportDatabase getOpenDatabase(DatabaseConfiguration configuration);

}
