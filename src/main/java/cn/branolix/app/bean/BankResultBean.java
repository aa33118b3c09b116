/*
 * Holds a card agreement query result, made of status and signature strings plus a list of
 * BankBean cards. Each BankBean builds its display strings and images from the last four
 * characters of bankCardNo, payTypeDesc, payChannel and bankCardBackground.
 */
package cn.branolix.app.bean;

import cn.branolix.app.StoneApp;

import com.sellatia.app.R;
import com.luki.x.util.WidgetUtils;

import java.io.Serializable;
import java.util.List;

public class BankResultBean extends BaseBean {
	private static final long serialVersionUID = -2929599284313714157L;
	public String user_id;
	public String sign;
	public String sign_type;
	public String ret_code;
	public String ret_msg;
	public String count;
	public List<BankBean> agreement_list;

	public static class BankBean implements Serializable {

		private static final long serialVersionUID = -7448942765543020090L;
		public String acctName;
		public String bankName;
		public String bankCode;
		public String bankCardBackground;
		public String areaId;
		public String area;
		public String bankAddress;// "中国建设银行北京分行建国门支行",
		public long id;
		public String requestid;
		public String bankCardNo;
		public String idNo;
		public int payChannel;
		public int isNeedPerfect;//1 已完善，2 未完善
		public String payTypeDesc;
		public double walletMoney;

		public int cardRes() {
			return WidgetUtils.getRes(StoneApp.getAppContext(),
					R.drawable.bank_default, "bank_" + bankCode,
					WidgetUtils.ResType.DRAWABLE);
		}

		/**
		 * Only "3" labels a credit card; "2" and every other value, including null, label a debit
		 * card. A card ending 1234 with type "3" gives 尾号1234 followed by 信用卡.
		 */
		public String cardTypeString() {
			String index = cardLastString();
			if ("3".equals(payTypeDesc)) {
				return "尾号" + index + "　信用卡";
			}else if ("2".equals(payTypeDesc)) {
				return "尾号" + index + "　储蓄卡";
			}
			return "尾号" + index + "　储蓄卡";
		}

		public String setBankCardNumer(){
			return  "****  ****  ****  "+cardLastString();
		}

		public String cardPayString(){
			String index = cardLastString();
			String result = "";
			result+= bankName;
			result+= "<FONT COLOR='#999999'>";
			result += "(" + "尾号" + index + ")";
			return result;
		}

		public String cardLastString() {
			// A number of exactly four characters also returns empty, so callers show no tail.
			if (bankCardNo != null && bankCardNo.length() > 4) {
				return bankCardNo.substring(bankCardNo.length() - 4, bankCardNo.length());
			}
			return "";
		}

		public String cardType() {
			if ("3".equals(payTypeDesc)) {
				return "信用卡";
			} else if ("2".equals(payTypeDesc)) {
				return "储蓄卡";
			}
			return "储蓄卡";
		}

		public boolean isBankCard() {
			// Channels 3 and 4 count as non-card; every other value, including an unset 0, counts
			// as a bank card.
			return payChannel != 3 && payChannel != 4;// 支付宝
		}

		public int setBackGround(){
			// bankCardBackground must be non-null because equals is called on it. "red" picks the
			// red card art and any other value picks blue.
			if(bankCardBackground.equals("red")){
				return R.drawable.redcard_list;
			}else {
				return R.drawable.bluecard_list;
			}
		}
	}

}
