// Replacement for the com.luki.x toolkit (not served by any registry): XParser, the entry point holding the
// application context and the one shared DBHelper.
package com.luki.x;

import android.content.Context;

import com.luki.x.db.DBHelper;

public enum XParser {
    INSTANCE;

    private final DBHelper dbHelper = new DBHelper();
    private Context context;

    /** Called once by the application with its context; the shared DBHelper opens its database from it. */
    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        dbHelper.setContext(this.context);
    }

    public Context getContext() {
        return context;
    }

    public DBHelper getDBHelper() {
        return dbHelper;
    }
}
