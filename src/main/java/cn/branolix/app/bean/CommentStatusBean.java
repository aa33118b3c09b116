/*
 * Result of submitting a comment: a success flag and a description text.
 */
package cn.branolix.app.bean;

/**
 * 评论的提交的返回的状态
 */
public class CommentStatusBean extends BaseBean {
    public String desc;
    public int isSuccess;// 1 成功 0失败

}
