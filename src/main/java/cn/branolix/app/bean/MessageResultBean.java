/*
 * Stores a stored, openable message group and its display helpers. The outer bean holds a list of
 * MessageBean items plus expanded and read flags, and descDisplay shows the first item as full
 * text or as a summary depending on isOpen. The @Unique id and @TableVersion annotations come from
 * the luki database library, and the Expose annotations select fields for it and for Gson.
 * MessageBean maps its type2 category to an icon and formats its own time.
 */
package cn.branolix.app.bean;

import com.sellatia.app.R;
import com.google.gson.annotations.Expose;
import com.luki.x.db.annotation.TableVersion;
import com.luki.x.db.annotation.Unique;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@TableVersion(1)
public class MessageResultBean extends BaseBean {

    private static final long serialVersionUID = 8591629958368719785L;

    @Unique
    public long id;
    @com.luki.x.db.annotation.Expose
    public List<MessageBean> pmList;// 消息内容列表
    @com.luki.x.db.annotation.Expose
    @Expose
    public boolean isOpen;
    @com.luki.x.db.annotation.Expose
    @Expose
    public long addTime;// 消息时间
    @Expose
    public int isRead;// 是否已读

    public int statusRes() {
        // Unread (isRead 0) gets the open-status drawable; any other value gets the closed one.
        return isRead == 0 ? R.drawable.find_message_status_open
                : R.drawable.find_message_status_close;
    }

    /**
     * @return 内容
     */
    public String descDisplay() {
        // Only the first item of pmList is shown. When expanded it shows the full description, and
        // the "" + turns a null description into the text "null". When collapsed it shows the
        // summary with "...".
        if (pmList != null && !pmList.isEmpty()) {
            if (isOpen) {
                return "" + pmList.get(0).description;
            }
            return pmList.get(0).summary + "...";
        }
        return "暂无描述";
    }

    @TableVersion(1)
    public static class MessageBean extends BaseBean {

        private static final long serialVersionUID = -8491958076627526754L;

        /**
         * status2 is held as a string, so these constants are compared as text, not numbers.
         */
        public static final String STATUS2_WAIT = "0";// 未开始
        public static final String STATUS2_CONDUCT = "1";// 进行
        public static final String STATUS2_END = "2";// 结束
        /**
         * Values for shareButton: 1 lets the share button be pressed, 0 does not.
         */
        public static final int SHARE_YES = 1;

        public static final int SHARE_NO = 0;

        @Unique
        public long id;// 主键

        public String title;// 信息标题
        public long addTime;// 生成时间

        public String status2;// 0未开始，1进行，2结束

        public int type2;// 1 活动 2 知识 3 突发 4 历史（已结束）
        public String description;// 文章详情
        public String iconImg;// 主图片
        public String labelImg;// 左下角标签文字或活动倒计时等图片
        public int praiseCount;// 点赞数量
        public int mpraiseCount;// 模拟点赞数量
        public int catInvCount;// 累计参与人数
        public String summary;// 文章描述
        public String url;// 分享url
        public int shareButton;// 0不可点，1可点

        @com.luki.x.db.annotation.Expose
        public boolean hasComment;// 已点赞

        public MessageBean() {
            // Beans built through this constructor start as type 1, so imgRes returns the
            // activities icon until type2 is set.
            type2 = 1;
        }

        public String formatTime() {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm", Locale.getDefault());
            return simpleDateFormat.format(new Date(addTime));
        }

        public int imgRes() {
            int res;
            switch (type2) {
                case 1:// 活动
                    res = R.drawable.find_activities;
                    break;
                case 2:// 知识
                    res = R.drawable.find_knowledge;
                    break;
                case 3:// 突发
                    res = R.drawable.find_notice;
                    break;
                case 4:// 历史
                    res = R.drawable.find_end;
                    break;

                // Any type2 other than 1 to 4 gets the trans drawable.
                default:
                    res = R.drawable.trans;
                    break;
            }
            return res;
        }
    }
}
