package cn.branolix.app.bean;

import java.util.List;

/**
 * 用户评论
 *
 */
public class UserComment extends BaseBean {

	/** 用户评分 */
	public float star;
	/** 手机号 */
	public String mobile;
	/** 系统评分 */
	public float systemStar;
	/** 系统评论总人次 */
	public int systemCommentCount;
	/** 跳转地址 */
	public String redirectUrl;
	/** 评论标签 */
	public List<CommentLabelBean> sCommentTags;

}
