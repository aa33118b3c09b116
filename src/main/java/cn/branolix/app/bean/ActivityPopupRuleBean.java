/*
 * Describes where a popup may appear and the most times it may show, with named constants for the
 * four layoutPosition values.
 */
package cn.branolix.app.bean;

public class ActivityPopupRuleBean extends BaseBean {

    /**
     * These four match layoutPosition codes 1 to 4, so compare layoutPosition against them instead
     * of against raw numbers.
     */
    public static final int POPUP_RECOMMEDN = 1;
    public static final int POPUP_PROJECT = 2;
    public static final int POPUP_FIND = 3;
    public static final int POPUP_MINE = 4;

    public int id;

    /**
     * 弹出的最大次数
     */
    public int maxTimes;

    /**
     * 在App哪个位置弹出 1 推荐理财，2 项目理财，3 发现活动 4 我的钱袋
     */
    public int layoutPosition;

    /**
     * Prints all three fields, e.g. id:2,maxTimes:3,layoutPosition:4.
     */
    @Override
    public String toString() {

        StringBuilder builder = new StringBuilder();
        builder.append("id:")
                .append(id)
                .append(",maxTimes:")
                .append(maxTimes)
                .append(",layoutPosition:")
                .append(layoutPosition);
        return builder.toString();
    }
}
