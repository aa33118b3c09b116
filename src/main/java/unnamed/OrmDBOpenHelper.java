/*
 * greenDAO open helper for the app database that delegates creation and upgrades to the generated
 * code and logs each version change.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.database.Database;

/**
 * database create helper
 */
public class OrmDBOpenHelper extends AppDaoMaster.OpenHelper {

    private static final String TAG = "StoneOrmDBOpenHelper";

    public OrmDBOpenHelper(Context context, String name) {
        super(context, name);
    }

    /**
     * DatabaseManager uses this form with a null cursor factory.
     */
    public OrmDBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onCreate(Database db) {
        super.onCreate(db);

    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // The generated upgrade runs before the log line, e.g. "old version:1,new version:2".
        super.onUpgrade(db, oldVersion, newVersion);

        Log.i(TAG, "old version:" + oldVersion + ",new version:" + newVersion );
        switch (oldVersion){
            default:
                break;
        }
    }
}
