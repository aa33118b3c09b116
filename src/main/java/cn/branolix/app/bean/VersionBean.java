/*
 * Version details from the server: type, code, name, description, download url and md5 string.
 */
package cn.branolix.app.bean;

public class VersionBean extends BaseBean {

	private static final long serialVersionUID = -2425929804467896177L;

	public int type;
	public int versionCode;
	public String versionName;
	public String versionDesc;
	public String url;
	public String md5;

}
