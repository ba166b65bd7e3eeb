/* Stand-in for the sqlite.org bindings' native library: empty, so that System.loadLibrary("sqliteX")
 * in KeyLayoutDatabase succeeds; the stand-in classes in stubs/org/sqlite hand on to android.database.sqlite. */
