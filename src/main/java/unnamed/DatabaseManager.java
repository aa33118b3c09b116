/*
 * Process-wide singleton that lazily opens the greenDAO database file stlcDB.db and hands out one
 * shared DAO session. setContext must run before the first getOrmDatabase or getDaoSession call,
 * because the open helper is built from appContext. getDaoSession creates the master through
 * getOrmDatabase on first use. close drops the helper, master and session, so the next request
 * reopens all three.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Project DB
 */

public class DatabaseManager {
    private static final String TAG = DatabaseManager.class.getSimpleName();
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile DatabaseManager instance;
    private Context appContext;

    private volatile OrmDBOpenHelper openHelper;
    private volatile AppDaoMaster ormDatabase;
    private volatile AppDaoSession daoSession;
    public static final String DB_NAME = "stlcDB.db";
    private volatile SQLiteDatabase sqliteDatabase;

    public static DatabaseManager getInstance() {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager();
                }
            }
        }
        return instance;
    }

    public void setContext(Context context) {
        this.appContext = context;
    }

    public AppDaoMaster getOrmDatabase() {
        if (ormDatabase == null) {
            synchronized (OrmDBOpenHelper.class) {
                if (ormDatabase == null) {
                    openHelper = new OrmDBOpenHelper(appContext, DB_NAME, null);
                    // getWritableDatabase opens or creates the file and runs the helper's create
                    // or upgrade step when needed.
                    ormDatabase = new AppDaoMaster(openHelper.getWritableDatabase());
                }
            }
        }
        return ormDatabase;
    }

    public AppDaoSession getDaoSession() {
        if (daoSession == null) {
            synchronized (AppDaoSession.class) {
                if (daoSession == null) {
                    ormDatabase = getOrmDatabase();
                    daoSession = ormDatabase.newSession();
                }
            }
        }
        return daoSession;
    }

    public void setDebugMode(boolean enabled) {
        // The flags are static, so this affects every greenDAO query in the process.
        QueryBuilder.LOG_SQL = enabled;
        QueryBuilder.LOG_VALUES = enabled;
    }

    public void close() {
        // Each step nulls its fields, so a later getDaoSession rebuilds the helper, master and
        // session from scratch.
        closeOpenHelper();
        closeDaoSession();
    }

    private void closeDaoSession() {
        if (daoSession != null) {
            daoSession.clear();
            daoSession = null;
        }
    }

    private void closeOpenHelper() {
        if (openHelper != null) {
            openHelper.close();
            openHelper = null;
            ormDatabase = null;
        }
    }
}
