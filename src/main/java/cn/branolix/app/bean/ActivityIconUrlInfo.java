package cn.branolix.app.bean;

/**
* 首页的四个图标信息
*/
public class ActivityIconUrlInfo extends BaseBean {
	/**四个图标的标题*/
	public String title;
	/**四个图标的图片url*/
	public String image;
	/**四个图标的跳转地址，不为空是URL，为空是根据类型加载对应的页面*/
	public String url;
	/**图标类型 1,礼品卡，2优惠券，3积分商城，4更多*/
	public int type;
}
