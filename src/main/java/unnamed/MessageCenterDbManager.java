/*
 * Tracks the read or unread state of message-center entries in a local SQLite table, keyed by a
 * message id plus a type that is either notice or message. Public methods are thin wrappers that
 * fix the type or status and delegate to private helpers for insert, update, single-status lookup
 * and counts. The observe variants wrap the same helpers in RxJava Observables. All helpers share
 * the one database handle from the constructor, check it for null first, and log and swallow
 * exceptions, returning 0 or doing nothing instead of throwing.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import rx.Observable;
import rx.Subscriber;

public class MessageCenterDbManager {


    /**
     * 消息所属类型
     * 0:公告
     * 1:消息
     */

    public static final int TYPE_NOTICE = 0;
    /**
     * Stored in msg_type; buildValues turns any type other than TYPE_NOTICE into this value.
     */
    public static final int TYPE_MESSAGE = 1;

    /**
     * 消息已读未读状态
     * 0:未读
     * 1:已读
     */
    public static final int STATUS_UNREAD = 0;
    /**
     * Read counts treat any status other than STATUS_UNREAD as read, and unread counts treat any
     * status other than STATUS_READ as unread.
     */
    public static final int STATUS_READ = 1;


    // 表的名称
    private static final String TAG = "MessageCenterDBManager";
    private static final String TABLE_NAME = "MessageCenter";

    // 表的结构
    private static final String ID = "id";
    private static final String MSG_ID = "msg_id";
    private static final String MSG_TYPE = "msg_type";
    private static final String MSG_READ_STATUS = "msg_read_status";
    /**
     * Insert time in milliseconds since the epoch, set by buildValues.
     */
    private static final String MSG_ADD_TIME = "msg_add_time";

    /**
     * Obtained once in the constructor and reused by every operation; each operation returns early
     * with a log warning when it is null.
     */
    private SQLiteDatabase db = null;

    public MessageCenterDbManager(StoneDbHelper helper)
    {
        // 初始化表

        db = helper.getWritableDatabase();
    }

    public static String getTableName()
    {
        return TABLE_NAME;
    }

    // 创建表
    public static String getCreateTableSql()
    {
        // Produces CREATE TABLE MessageCenter(id INTEGER PRIMARY KEY,msg_id INTEGER,msg_type
        // INTEGER,msg_read_status INTEGER,msg_add_time INTEGER); without IF NOT EXISTS the
        // statement fails when the table already exists.
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ");
        sb.append(getTableName());
        sb.append("(");
        /* start 把表字段写在这里 */
        sb.append(ID).append(" INTEGER PRIMARY KEY,");
        sb.append(MSG_ID).append(" INTEGER,");
        sb.append(MSG_TYPE).append(" INTEGER,");
        sb.append(MSG_READ_STATUS).append(" INTEGER,");
        sb.append(MSG_ADD_TIME).append(" INTEGER");
        /* end 把表字段写在这里 */
        sb.append(")");

        return sb.toString();
    }

    /**
     * 添加一条MessageCenter消息 <p/> never call this method in the UI thread
     * @param msgId
     * @param status
     */
    public void addMessage(int msgId, int status) {
        // Status is normalized by buildValues: 0 stays unread and any other value is stored as
        // read.
        insertRecord(msgId, TYPE_MESSAGE, status);
    }

    /**
     * 添加一条MessageCenter公告 <p/> never call this method in the UI thread
     * @param msgId
     * @param status
     */
    public void addNotice(int msgId, int status) {
        insertRecord(msgId,TYPE_NOTICE,status);
    }

    /**
     * 设置一条短信为已读 <p/> never call this method in the UI thread
     * @param msgId
     */
    public void markMessageRead(int msgId) {
        // Only changes an existing row; if no row has this msgId with the message type, nothing is
        // written and no row is created.
        updateReadStatus(msgId,TYPE_MESSAGE,STATUS_READ);
    }

    /**
     * 全部短信都已读
     */
    public void markAllMessagesRead(){
        // Marks every message row read in one statement, leaving notices unchanged.
        updateReadStatusByType(TYPE_MESSAGE, STATUS_READ);
    }

    /**
     * 设置一条短信为未读 <p/> never call this method in the UI thread
     * @param msgId
     */
    public void markMessageUnread(int msgId) {
        updateReadStatus(msgId,TYPE_MESSAGE,STATUS_UNREAD);
    }

    /**
     * 设置一条公告为已读 <p/> never call this method in the UI thread
     * @param msgId
     */
    public void markNoticeRead(int msgId) {
        updateReadStatus(msgId,TYPE_NOTICE,STATUS_READ);
    }

    /**
     * 全部公告都已读
     */
    public void markAllNoticesRead(){
        updateReadStatusByType(TYPE_NOTICE, STATUS_READ);
    }

    /**
     * 设置一条公告为未读 <p/> never call this method in the UI thread
     * @param msgId
     */
    public void markNoticeUnread(int msgId) {
        updateReadStatus(msgId,TYPE_NOTICE,STATUS_UNREAD);
    }

    /**
     * 查询一条短信的阅读状态 <p/> never call this method in the UI thread
     * @param msgId
     */
    public int queryStatus(int msgId) {
        // Returns the stored status, -1 when no message row has this id, and 0 when the database
        // is null or the query throws.
        return queryStatusOf(msgId,TYPE_MESSAGE);
    }

    /**
     * 查询一条短信的阅读状态 <p/> never call this method in the UI thread
     * @param msgId
     */
    public Observable<Integer> observeStatus(int msgId) {
        // Nothing is queried until subscription; each subscription runs the query again on the
        // subscribing thread.
        return observeStatusOf(msgId,TYPE_MESSAGE);
    }

    /**
     * 查询一条公告的阅读状态 <p/> never call this method in the UI thread
     * @param msgId
     */
    public int queryNoticeStatus(int msgId) {
        return queryStatusOf(msgId,TYPE_NOTICE);
    }

    /**
     * 查询一条公告的阅读状态 <p/> never call this method in the UI thread
     * @param msgId
     */
    public Observable<Integer> observeNoticeStatus(int msgId) {
        return observeStatusOf(msgId,TYPE_NOTICE);
    }

    /**
     * 查询已读公告数目 <p/> never call this method in the UI thread
     * 
     * @return
     */
    public int countReadNotices() {
        // Counts notice rows whose status is anything other than unread.
        return queryReadCount(TYPE_NOTICE);
    }

    /**
     * 查询已读公告数目 <p/> never call this method in the UI thread
     *
     */
    public Observable<Integer> observeReadNotices() {
        return observeReadCount(TYPE_NOTICE);
    }

    /**
     * 查询已阅读会话数目 <p/> never call this method in the UI thread
     *
     * @return
     */
    public int countReadMessages() {
        return queryReadCount(TYPE_MESSAGE);
    }

    /**
     * 查询已读会话数目 <p/> never call this method in the UI thread
     *
     */
    public Observable<Integer> observeReadMessages() {
        return observeReadCount(TYPE_MESSAGE);
    }
    /**
     * 查询之后已读会话数目 <p/> never call this method in the UI thread
     *
     * @return
     */
    public int countReadMessagesAfter(int msgId) {
        // Counts read messages whose msg_id is strictly greater than msgId; with read rows 3, 5
        // and 7, msgId 5 gives 1.
        return countReadOfTypeAfter(TYPE_MESSAGE,msgId);
    }

    /**
     * 查询之后已读会话数目 <p/> never call this method in the UI thread
     *
     */
    public Observable<Integer> observeReadMessagesAfter(int msgId) {
        return observeReadOfTypeAfter(TYPE_MESSAGE,msgId);
    }
    /**
     * 查询之后未读会话数目 <p/> never call this method in the UI thread
     *
     */
    public Observable<Integer> observeUnreadMessagesAfter(int msgId) {
        // Counts messages with msg_id above msgId whose status is anything but read.
        return observeUnreadOfTypeAfter(TYPE_MESSAGE,msgId);
    }

    /**
     * 全部设为已读 <p/> never call this method in the UI thread
     */
    public void resetAllToRead() {
        if (null == db) {
            Log.w(TAG, "db is null in resetAll2Read");
            return;
        }
        try {
            // No WHERE clause, so every row of both types becomes read.
            final String strSQl = "update " + getTableName() + " set " + MSG_READ_STATUS + "=?";
            Log.i(TAG, "strSQl in resetAll2Read:" + strSQl);
            db.execSQL(strSQl, new Object[] {
                    STATUS_READ
            });
        } catch (Exception e) {
            Log.w(TAG, "failed in resetAll2Read, msg:" + e.getMessage());
            return;
        }
    }

    private void insertRecord(int msgId,int type,int status) {
        if (null == db) {
            Log.w(TAG, "db is null in insertRecord");
            return;
        }
        try {
            // The row id returned by insert is not passed back, so callers get no result from this
            // method.
            db.insert(getTableName(),null,buildValues(msgId, type, status));
        } catch (Exception e) {
            Log.w(TAG, "failed in insertRecord, msg:" + e.getMessage());
        }
    }

    private int queryStatusOf(int msgId,int type) {
        if (null == db) {
            Log.w(TAG, "db is null in queryStatus");
            return 0;
        }
        Cursor cursor = null;
        int nStatus = 0;
        try
        {

            final String strSQl = "select " + MSG_READ_STATUS + " from " + getTableName() +" where " + MSG_ID + "=? AND " + MSG_TYPE +  " =?";
                    Log.i(TAG, "strSQl in queryStatus:" + strSQl);
            cursor = db.rawQuery(strSQl, new String[]{ String.valueOf(msgId), String.valueOf(type)});
            // If several rows match, only the first row's status is used.
            if (cursor.moveToNext())
            {
                nStatus = cursor.getInt(cursor.getColumnIndex(MSG_READ_STATUS));
            } else {
                // -1 means no such row, which keeps it distinct from the 0 returned for a null
                // database or a failed query.
                nStatus = -1;
            }
        } catch (Exception e) {
            Log.w(TAG, "failed in queryStatus, msg:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
        return nStatus;
    }

    private Observable<Integer> observeStatusOf(final int msgId, final int type) {
        return Observable.create(new Observable.OnSubscribe<Integer>() {
                    @Override
                    public void call(Subscriber<? super Integer> subscriber) {
                        // The query is skipped when the subscriber has already unsubscribed. The
                        // helper catches its own exceptions and returns a number, so a failure
                        // shows up as an emitted 0 followed by onCompleted.
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(queryStatusOf(msgId, type));
                            subscriber.onCompleted();
                        }
                    }
                }
                );
    }

    private int queryReadCount(int type) {
        if (null == db) {
            Log.w(TAG, "db is null in queryCountOfReadMessage");
            return 0;
        }
        Cursor cursor = null;
        int nResult = 0;
        try
        {
            // count(msg_id) counts matching rows with a non-null msg_id; binding 0 to != makes
            // every non-unread status count as read.
            final String strSQl = "select count(" + MSG_ID + ")" + " from " + getTableName() + " where " + MSG_READ_STATUS + "!=? AND " + MSG_TYPE + " =?";
                    Log.i(TAG, "strSQl in queryCountOfReadMessage:" + strSQl);
            cursor = db.rawQuery(strSQl, new String[] {String.valueOf(STATUS_UNREAD), String.valueOf(type)});
            if (cursor.moveToNext())
            {
                // A count query returns exactly one row, so column 0 holds the total; nResult
                // stays 0 if the query throws.
                nResult = cursor.getInt(0);
            }
        } catch (Exception e) {
            Log.w(TAG, "failed in queryCountOfReadMessage, msg:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
        return nResult;
    }

    private Observable<Integer> observeReadCount(final int type) {
        return Observable.create(new Observable.OnSubscribe<Integer>() {
                    @Override
                    public void call(Subscriber<? super Integer> subscriber) {
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(queryReadCount(type));
                            subscriber.onCompleted();
                        }
                    }
                }
                );
    }

    private int countReadOfTypeAfter(int type,int msgId) {
        if (null == db) {
            Log.w(TAG, "db is null in queryCountOfReadMessage");
            return 0;
        }
        Cursor cursor = null;
        int nResult = 0;
        try
        {
            // Adds msg_id > ? to the read count, so the given msgId itself is excluded.
            final String strSQl = "select count(" + MSG_ID + ")" + " from " + getTableName() + " where " + MSG_READ_STATUS + "!=? AND " + MSG_TYPE + " =? AND " + MSG_ID + ">?";
            Log.i(TAG, "strSQl in queryCountOfReadMessage:" + strSQl);
            cursor = db.rawQuery(strSQl, new String[] {String.valueOf(STATUS_UNREAD), String.valueOf(type),String.valueOf(msgId)});
            if (cursor.moveToNext())
            {
                nResult = cursor.getInt(0);
            }
        } catch (Exception e) {
            Log.w(TAG, "failed in queryCountOfReadMessage, msg:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }

        return nResult;
    }

    private int countUnreadOfTypeAfter(int type,int msgId) {
        if (null == db) {
            Log.w(TAG, "db is null in queryCountOfReadMessage");
            return 0;
        }
        Cursor cursor = null;
        int nResult = 0;
        try
        {
            final String strSQl = "select count(" + MSG_ID + ")" + " from " + getTableName() + " where " + MSG_READ_STATUS + "!=? AND " + MSG_TYPE + " =? AND " + MSG_ID + ">?";
            Log.i(TAG, "strSQl in queryCountOfReadMessage:" + strSQl);
            // Same statement as countReadOfTypeAfter, but binding STATUS_READ to != turns it into
            // a count of rows that are not read.
            cursor = db.rawQuery(strSQl, new String[] {String.valueOf(STATUS_READ), String.valueOf(type),String.valueOf(msgId)});
            if (cursor.moveToNext())
            {
                nResult = cursor.getInt(0);
            }
        } catch (Exception e) {
            Log.w(TAG, "failed in queryCountOfReadMessage, msg:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }

        return nResult;
    }

    private Observable<Integer> observeReadOfTypeAfter(final int type,final int msgId) {
        return Observable.create(new Observable.OnSubscribe<Integer>() {
                    @Override
                    public void call(Subscriber<? super Integer> subscriber) {
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(countReadOfTypeAfter(type, msgId));
                            subscriber.onCompleted();
                        }
                    }
                }
                );
    }

    private Observable<Integer> observeUnreadOfTypeAfter(final int type,final int msgId) {
        return Observable.create(new Observable.OnSubscribe<Integer>() {
                    @Override
                    public void call(Subscriber<? super Integer> subscriber) {
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(countUnreadOfTypeAfter(type,msgId));
                            subscriber.onCompleted();
                        }
                    }
                }
        );
    }

    private void updateReadStatus(int msgId,int type,int status)
    {
        if (null == db) {
            Log.w(TAG, "db is null in updateReadStatus");
            return;
        }

        ContentValues cv = new ContentValues();
        cv.put(MSG_READ_STATUS, status);

        // Matches both msg_id and msg_type, so a notice and a message that share an id are updated
        // independently.
        String where = MSG_ID + "=?" + "AND " +MSG_TYPE + "=?";
        String[] whereValue = {
                String.valueOf(msgId),String.valueOf(type)
        };
        try
        {
            // If no row matches, update changes nothing and no row is inserted.
            db.update(getTableName(), cv, where, whereValue);
        } catch (Exception e) {
            Log.w(TAG, "failed in updateReadStatus, msg:" + e.getMessage());
        }
    }

    private void updateReadStatusByType(int type,int status)
    {
        if (null == db) {
            Log.w(TAG, "db is null in updateReadStatus");
            return;
        }

        ContentValues cv = new ContentValues();
        cv.put(MSG_READ_STATUS, status);

        // Filters by type only, so every row of that type is set to the given status.
        String where =  MSG_TYPE + "=?";
        String[] whereValue = {
                String.valueOf(type)
        };
        try
        {
            db.update(getTableName(),cv,where,whereValue);
        } catch (Exception e) {
            Log.w(TAG,"failed in updateReadStatus, msg:" + e.getMessage());
        }
    }

    private static ContentValues buildValues(final int msgId,final int type,final int status) {
        ContentValues cv = new ContentValues();
        cv.put(MSG_ID,msgId);
        // Normalizes the type: 0 stays notice, and any other value, e.g. 5, is stored as message.
        cv.put(MSG_TYPE, (type == TYPE_NOTICE) ? TYPE_NOTICE : TYPE_MESSAGE);
        // Normalizes status the same way: 0 stays unread, and any other value, e.g. 2, is stored
        // as read.
        cv.put(MSG_READ_STATUS, (status != STATUS_UNREAD) ? STATUS_READ : STATUS_UNREAD);
        cv.put(MSG_ADD_TIME, System.currentTimeMillis());

        return cv;
    }

    /**
     * Debug helper that logs msg_id, status and type of every row and returns the status of the
     * last row read, or 0 for an empty table, a null database or a failed query.
     */
    public int queryAll(){
        if (null == db) {
            Log.w(TAG, "db is null in queryAll");
            return 0;
        }
        Cursor cursor = null;
        int nStatus = 0;
        try
        {
            final String strSQl = "select * from "+ getTableName();
            Log.i(TAG, "strSQl in queryStatus:" + strSQl);
            cursor = db.rawQuery(strSQl, null);
            while(cursor.moveToNext()){
                int id = cursor.getInt(cursor.getColumnIndex(MSG_ID));
                nStatus = cursor.getInt(cursor.getColumnIndex(MSG_READ_STATUS));
                int type = cursor.getInt(cursor.getColumnIndex(MSG_TYPE));
                Log.i(TAG,"id:"+id+",status:"+nStatus+",type:"+type);

            }
        } catch (Exception e) {
            Log.w(TAG, "failed in insertRecord, msg:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
        return nStatus;
    }

}
