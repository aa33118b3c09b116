// Replacement for the com.luki.x toolkit (not served by any registry): DBSelection, a WHERE clause with its arguments.
package com.luki.x.db;

public class DBSelection<T> {
    /** WHERE clause with ? placeholders, e.g. "parentId=?"; null selects every row. */
    public String selection;
    public String[] selectionArgs;

    public DBSelection() {
    }
}
