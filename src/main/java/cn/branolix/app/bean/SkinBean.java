package cn.branolix.app.bean;

/**
 * The skin part of the app configuration (AppConfigBean.sSkin).
 */
public class SkinBean extends BaseBean {
}
