/*
 * One footer module: a button title, an image URL and a redirect URL.
 */
package cn.branolix.app.bean;

/**
 * 我的tab页底部 模块
 */

public class FootModuleBean extends BaseBean {
    public String btnTitle;
    /**
     * 图片地址
     */
    public String imagesUrl;
    /**
     * 跳转URL
     */
    public String redirectUrl;
}
