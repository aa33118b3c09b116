/*
 * Holds the data for a comment popup: button title, initial star value, project title and comment
 * labels.
 */
package cn.branolix.app.bean;

import java.util.List;

public class PopupCommentBean extends BaseBean {

    public String btnTitle;
    public float star;//初始化小星星点赞数
    public String projectTitle;//项目名称
    public List<CommentLabelBean> comments;
}
