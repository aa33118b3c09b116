/*
 * Models a message that can be shown collapsed or expanded and stored through the luki database
 * annotations. descDisplay picks text from the first pmList entry based on isOpen and
 * ispersonMessage, and statusRes picks the read-status icon. Content is one entry of a message,
 * holding an action code, a summary, full text, a URL and extra parameters.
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
public class PersonMessage extends BaseBean {

    @Unique
    public long id;

    public String title;
    public String content;
    public String ext;
    public boolean ispersonMessage;
    @com.luki.x.db.annotation.Expose
    @Expose
    public long addTime;
    public List<Content> pmList;// 消息内容列表
    @com.luki.x.db.annotation.Expose
    @Expose
    public boolean isOpen;
    @Expose
    public int isRead;// 是否已读

    public int statusRes() {
        return isRead == 0 ? R.drawable.find_message_status_open
                : R.drawable.find_message_status_close;
    }

    public String formatTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy/MM/dd HH:mm", Locale.getDefault());
        return simpleDateFormat.format(new Date(addTime));
    }

    //获取显示内容
    public String descDisplay() {
        // An empty pmList falls back to the default text, because get(0) throws on an empty list.
        if (pmList != null && !pmList.isEmpty()) {
            // Expanded messages show the full content. Collapsed personal messages show the bare
            // summary, and other collapsed messages add "...".
            if (isOpen) {
                return pmList.get(0).content;
            }
            if (ispersonMessage) {
                return pmList.get(0).summary;
            }
            return pmList.get(0).summary + "...";
        }
        return "暂无描述";
    }

    @TableVersion(1)
    public static class Content extends BaseBean {
        @Unique
        public int contentId;// 主键

        public int action;//动作类型
        public String summary;// 消息概述
        public String content;// 完整内容
        public String url;// 连接地址
        public String ext;// 附加参数
    }

    public PersonMessage() {

    }


}
