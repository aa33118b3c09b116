/*
 * Groups products under one category, with its id, name, description and the ProjectBean list
 * shown under it.
 */
package cn.branolix.app.bean;

import java.util.List;

/** 理财产品分类 */
public class ProjectCategoryBean extends BaseBean {

	private static final long serialVersionUID = 4014860186390445655L;
	public String orientation; //定向判断
	public int categoryId;
	public String categoryName;
	public String categoryDesc;
	public List<ProjectBean> spList;
}
