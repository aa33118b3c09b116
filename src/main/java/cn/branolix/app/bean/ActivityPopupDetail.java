/*
 * Holds one activity popup, with its type, action, texts, image and extra payload, and renders it
 * as a single line for logging.
 */
package cn.branolix.app.bean;

public class ActivityPopupDetail extends BaseBean {

    /**
     * 活动
     */
    public final static int ActivityPopupannouncement = 5;

    /**
     * 每日签到
     */
    public final static int ActivityPopupSignIn = 6;

    public int id;

    /**
     * 弹窗类型 3：抽奖,5:活动公告,6:每日签到,7:九宫格抽奖
     */
    public int type;
    /**
     * 3跳转继续抽奖  5:公告领取奖励 6 签到
     */
    public int action;

    public String title;

    public String summary;

    public String image;

    /**
     * 跳转页面地址和签到的签到成功信息
     */
    public String ext;


    /**
     * Null text fields print as empty, so the output never contains the word null. A popup with
     * only id 7 set shows id:7 followed by empty title, summary, image and ext entries.
     */
    @Override
    public String toString() {

        StringBuilder builder = new StringBuilder();
        builder.append("id:").append(id)
                .append(",type")
                .append(type)
                .append(",action:")
                .append(action)
                .append(",title:")
                .append(title != null ? title : "")
                .append(",summary:")
                .append(summary != null ? summary : "")
                .append(",image:")
                .append(image != null ? image : "")
                .append(",ext:")
                .append(ext != null ? ext : "");
        return builder.toString();
    }
}
