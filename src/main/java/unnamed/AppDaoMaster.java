/*
 * Ties the greenDAO schema for MessageBeanDao and SubscribeBeanDao to a database. The constructor
 * registers both DAO classes, and newSession hands the resulting config map to an AppDaoSession.
 * OpenHelper creates both tables when the database is first made. UpgradeOpenHelper reacts to any
 * version change by dropping and recreating them, which loses stored rows. createDevSession chains
 * these steps: it opens a writable database, wraps it in a master and returns a session.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.branolix.app.greendao.MessageBeanDao;
import cn.branolix.app.greendao.SubscribeBeanDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
*/
public class AppDaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the open helper and the master; raising it makes UpgradeOpenHelper wipe both
     * tables on the next open.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        MessageBeanDao.createTable(db, ifNotExists);
        SubscribeBeanDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        MessageBeanDao.dropTable(db, ifExists);
        SubscribeBeanDao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is used because a newly created database holds none of these tables yet.
            createAllTables(db, false);
        }
    }

    public AppDaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public AppDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // AppDaoSession looks up and clones the config of each of these classes from this map, so
        // every DAO it builds must be registered here first.
        registerDaoClass(MessageBeanDao.class);
        registerDaoClass(SubscribeBeanDao.class);
    }
    
    @Override
    public AppDaoSession newSession() {
        // Each call builds a separate session with its own identity scope, here the default
        // Session scope.
        return new AppDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public AppDaoSession newSession(IdentityScopeType type) {
        return new AppDaoSession(db, type, daoConfigMap);
    }

    public static class UpgradeOpenHelper extends OpenHelper {
        public UpgradeOpenHelper(Context context, String name) {
            super(context, name);
        }

        public UpgradeOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion
                    + " to " + newVersion + " by dropping all tables");
            // Drops with ifExists true so a table absent from the old schema does not abort the
            // upgrade, then recreates both tables through onCreate.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * WARNING: Drops all table on Upgrade!
     * Convenience method using a {@link UpgradeOpenHelper}.
     */
    public static AppDaoSession createDevSession(Context context, String name) {
        // getWritableDb() yields the Database the UpgradeOpenHelper opens for this name.
        Database db = new UpgradeOpenHelper(context,name).getWritableDb();
        AppDaoSession daoSession = new AppDaoMaster(db).newSession();
        return daoSession;
    }


}
