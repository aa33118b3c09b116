/*
 * Describes one bound bank card and turns its raw fields into display text: the card tail, the
 * withdrawal amount, and limits in units of ten thousand.
 */
package cn.branolix.app.bean;

import cn.branolix.app.StoneApp;

import com.sellatia.app.R;
import com.luki.x.util.WidgetUtils;

import unnamed.ToastUtils;

public class BankInfoBean extends BaseBean {

	public String acctName;
	public String bankName;
	public long userId;
	public String bankCode;
	public String mobile;
	public String payTypeDesc;
	public double mostWithdrawal;
	public String idNo;
	/**卡图号*/
	public String bankCardBackground;

	public int limitTimes;
	public int limitDay;
	public int limitMonth;

	public int id;
	public String bankCardNo;
	
	/**
	 * Passes bank_default together with the name "bank_" plus bankCode to WidgetUtils.getRes.
	 */
	public int cardRes() {
		return WidgetUtils.getRes(StoneApp.getAppContext(),
				R.drawable.bank_default, "bank_" + bankCode,
				WidgetUtils.ResType.DRAWABLE);
	}

	public String cardLastString(){
		// Numbers longer than four characters show their last four, e.g. 6222000012345678 gives
		// 尾号5678. Shorter or null numbers give only the prefix.
		if (bankCardNo != null && bankCardNo.length() > 4) {
			return "储蓄卡 | 尾号" + bankCardNo.substring(bankCardNo.length() - 4, bankCardNo.length());
		}
		return "储蓄卡 | 尾号";
	}


	public String getMostWithdrawal() {
		// A negative amount gives an empty string instead of a priced label.
		if (mostWithdrawal < 0) {
			return String.valueOf("");
		}
		return String.valueOf("¥ ").concat(ToastUtils.formatMoney(mostWithdrawal));
	}

	public String limitTimes(){
		// Integer division truncates to whole units of ten thousand: 50000 gives 5万, 15000 gives
		// 1万, and anything below 10000 gives 0万.
		return String.valueOf(limitTimes/10000).concat("万");
	}

	public String limitDay() {
		return String.valueOf(limitDay/10000).concat("万");
	}

	public String limitMonth() {
		return String.valueOf(limitMonth/10000).concat("万");
	}

}
