/*
 * Lets greenDAO read and write SubscribeBean objects in the SUBSCRIBE_BEAN table, which stores an
 * ID and a CAN_SUBSCRIBE flag. The DAO's key type is Void, and neither property is marked as the
 * primary key. Because of that, every key method returns null or false and never ties an entity to
 * a row id. createTable and dropTable manage the schema. bindValues and readEntity move the two
 * columns between entity and database in the order ID, then CAN_SUBSCRIBE.
 */
package cn.branolix.app.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.branolix.app.model.entities.SubscribeBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import unnamed.AppDaoSession;

public class SubscribeBeanDao extends AbstractDao<SubscribeBean, Void> {

    public static final String TABLENAME = "SUBSCRIBE_BEAN";

    /**
     * Properties of entity SubscribeBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * ID is not flagged as a primary key here. That is why the key methods below have no key
         * to return.
         */
        public final static Property Id = new Property(0, long.class, "id", false, "ID");
        public final static Property CanSubscribe = new Property(1, int.class, "canSubscribe", false, "CAN_SUBSCRIBE");
    }


    public SubscribeBeanDao(DaoConfig config) {
        super(config);
    }
    
    public SubscribeBeanDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is NOT NULL UNIQUE, so inserting a second row with an ID already in the table fails
        // with a constraint error. CAN_SUBSCRIBE must also be non-null.
        db.execSQL("CREATE TABLE " + constraint + "\"SUBSCRIBE_BEAN\" (" + //
                "\"ID\" INTEGER NOT NULL UNIQUE ," + // 0: id
                "\"CAN_SUBSCRIBE\" INTEGER NOT NULL );"); // 1: canSubscribe
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SUBSCRIBE_BEAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SubscribeBean entity) {
        // Positions 1 and 2 match the column order ID, CAN_SUBSCRIBE. Clearing first drops any
        // values left from a reused statement.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getCanSubscribe());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SubscribeBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getCanSubscribe());
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With no key column there is nothing to read, so null is returned whatever the cursor
        // holds.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public SubscribeBean readEntity(Cursor cursor, int offset) {
        // Builds the entity from the column at offset and the one after it. With offset 0, for
        // example, id comes from column 0 and canSubscribe from column 1.
        SubscribeBean entity = new SubscribeBean( //
            cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1) // canSubscribe
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SubscribeBean entity, int offset) {
        // Fills an existing entity in place, in the same column order as the constructor path
        // above.
        entity.setId(cursor.getLong(offset + 0));
        entity.setCanSubscribe(cursor.getInt(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(SubscribeBean entity, long rowId) {
        // The SQLite row id is ignored, so the entity's id field stays as the caller set it.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(SubscribeBean entity) {
        // Every entity, null included, reports a null key.
        return null;
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(SubscribeBean entity) {
        // Returns false for every entity, matching the null key above.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
