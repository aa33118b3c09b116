/*
 * Holds a total interest string alongside a list of InvestListBean entries.
 */
package cn.branolix.app.bean;

import java.util.List;

/**汇总收益Bean
 */

public class AllIncomeBean extends BaseBean {

	public String allInterest;

	public List<InvestListBean> ddbList;
	
	
	
}
