/*
 * Lets greenDAO read and write AmountStatus objects in the MESSAGE_BEAN table, which has an
 * integer primary key column and an IS_READ column. The static createTable and dropTable methods
 * set up and remove the schema. The bindValues overloads write an entity into a prepared
 * statement, and the readEntity overloads rebuild one from a cursor. Both sides use the same
 * column order: the entity's amount value fills _id at column 0, and its status value fills
 * IS_READ at column 1. After an insert, updateKeyAfterInsert copies the new row id back into the
 * entity's amount.
 */
package cn.branolix.app.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import unnamed.AppDaoSession;
import unnamed.AmountStatus;

public class MessageBeanDao extends AbstractDao<AmountStatus, Long> {

    public static final String TABLENAME = "MESSAGE_BEAN";

    /**
     * Properties of entity AmountStatus.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals 0 and 1 in these Property entries must match the cursor offsets and the
         * bind parameter positions used below. Id is the only property flagged as the primary key.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property IsRead = new Property(1, int.class, "isRead", false, "IS_READ");
    }


    public MessageBeanDao(DaoConfig config) {
        super(config);
    }
    
    public MessageBeanDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes "CREATE TABLE IF NOT EXISTS ...", so calling
        // it on a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite a column declared INTEGER PRIMARY KEY is the row id, so the rowId returned by
        // an insert equals this _id value.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"IS_READ\" INTEGER NOT NULL );"); // 1: isRead
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_BEAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AmountStatus entity) {
        // Clearing the bindings stops values from an earlier use of the statement from leaking in.
        // Parameters 1 and 2 then follow the column order _id, IS_READ.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getAmount());
        stmt.bindLong(2, entity.getStatus());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AmountStatus entity) {
        // Mirrors the other overload for the raw SQLite statement type. Both must bind the same
        // values in the same order.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getAmount());
        stmt.bindLong(2, entity.getStatus());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so the key is the first of
        // them.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AmountStatus readEntity(Cursor cursor, int offset) {
        // Reads the two columns starting at offset, in property order. With offset 3, for example,
        // _id comes from cursor column 3 and IS_READ from column 4.
        AmountStatus entity = new AmountStatus( //
            cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1) // isRead
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AmountStatus entity, int offset) {
        entity.setAmount(cursor.getLong(offset + 0));
        entity.setStatus(cursor.getInt(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AmountStatus entity, long rowId) {
        // The row id SQLite assigned becomes the entity's key through setAmount. The same value is
        // also returned to the caller.
        entity.setAmount(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AmountStatus entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getAmount();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(AmountStatus entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
