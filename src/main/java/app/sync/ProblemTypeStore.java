/*
 * Holds the database helper used to save problem types; ProblemTypeCallback sets its single
 * instance.
 */
package app.sync;

import com.evvitra.guide.app.App;

import app.common2.DatabaseHelper;

public class ProblemTypeStore {

    final public DatabaseHelper dbHelper = new DatabaseHelper(App.instance);
    public static ProblemTypeStore instance;

    public ProblemTypeStore() {}
}
