package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.branolix.app.StoneApp;

/**
 * The app's plain SQLite database holding the MessageCenter read-state table
 * (MessageCenterDbManager). One instance per process.
 */
public class StoneDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "stone.db";
    private static final int DB_VERSION = 1;
    private static volatile StoneDbHelper instance;

    private StoneDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static StoneDbHelper getInstance() {
        if (instance == null) {
            synchronized (StoneDbHelper.class) {
                if (instance == null) {
                    instance = new StoneDbHelper(StoneApp.getAppContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(MessageCenterDbManager.getCreateTableSql());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public MessageCenterDbManager getRecordDao() {
        return new MessageCenterDbManager(this);
    }
}
