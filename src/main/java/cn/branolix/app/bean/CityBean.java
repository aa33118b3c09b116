package cn.branolix.app.bean;

import com.luki.x.db.annotation.Unique;

/**
 * One administrative area (province or city); provinces have parentId 0. Stored locally by the
 * luki DB helper, which selects them by parentId and saves over the row with the same id.
 */
public class CityBean extends BaseBean {

    @Unique
    public long id;
    public long parentId;
    public String fullName;

    public CityBean() {
    }

    /**
     * The label the pick lists show.
     */
    @Override
    public String toString() {
        return fullName;
    }
}
