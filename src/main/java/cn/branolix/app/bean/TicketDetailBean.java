/*
 * Models one coupon (rate boost, cashback, cash or third-party) and turns its raw fields into
 * display strings and a status image. The type field drives the title, the unit, the usage
 * condition and the two is...Ticket checks. status picks the image. In the day and amount limits,
 * a value of zero means that side has no limit. getProductTime, fromAmountLowerLimit and
 * isAmountMatched all read the limits this way. isAmountMatched checks a purchase amount against
 * those same limits.
 */
package cn.branolix.app.bean;

import com.sellatia.app.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.JsonMapParser;

public class TicketDetailBean extends BaseBean {

	private static final String PRODUCT_TIME = "产品期限：";

	private static final String INVESTMENT_MOUNT = "投资金额：";

	/** 券码id */
	public int id;
	/** 券标题 */
	public String title;
	/**
	 * 券类型（1:加息券，2:返现券，3:现金券，4:第三方券）
	 */
	public int type;
	/**
	 * 加息金额
	 */
	public double rate;
	/**
	 * 金额
	 */
	public double amount;
	/**
	 * 生效时间
	 */
	public long startTime;
	/**
	 * 失效时间
	 */
	public long endTime;
	/**
	 * 生效期最小天数
	 */
	public double dayLowerLimit;
	/**
	 * 生效期最大天数
	 */
	public double dayUpperLimit;
	/**
	 * 投资范围最小值
	 */
	public double amountLowerLimit;
	/**
	 * 投资范围最大值
	 */
	public double amountUpperLimit;
	/**
	 * 券状态（1:未使用,2:已使用,3:已过期）
	 */
	public int status;
	/**
	 * 到账时间
	 */
	public long gainTime;
	/**
	 * 显示标签
	 */
	public String tag;
	/**
	 * 简介（领券电子券）
	 */
	public String brief;
	/**
	 * 券描述（电子券优惠券使用说明）
	 */
	public String desc;
	/**
	 * 券码图片
	 */
	public String image;
	/**
	 * 兑换码（可放置手机号）
	 */
	public String redemptionCode;

	/**
	 * Transient, so it is left out of serialization. The pattern groups thousands and drops
	 * decimals with half-even rounding: 12345.6 formats as "12,346".
	 */
	private transient DecimalFormat df = new DecimalFormat("#,###");

	/**
	 * 根据券码类型返回券码名称
	 *
	 * @return
	 */
	public String fromTitleType() {
		// An unknown type returns an empty title, not null.
		String result = "";
		switch (type) {
		case 1:
			result = "加息券";
			break;
		case 2:
			result = "返现券";
			break;
		case 3:
			result = "现金券";
			break;
		case 4:
			result = "第三方券";
			break;
		}

		return result;
	}

	public String formatRate() {
		return String.format("%.2f", rate);
	}

	/**
	 * 加息券显示说明
	 *
	 * @return
	 */
	public String formatCon() {
		String con = "";
		// Only rate coupons (1) and cash coupons (3) have a condition. The cast cuts off the
		// fraction, so a dayLowerLimit of 30.9 shows "30".
		switch (type) {
		case 1:
			con = String.format("产品期限要大于%d天", (int) dayLowerLimit);
			break;
		case 3:
			con = String.format("购买现金大于%d元", (int) amountLowerLimit);
			break;
		}
		return con;
	}

	public String getEndTime() {
		// A time of 0 or less means it is not set, and the result is an empty string with no
		// label.
		if (endTime > 0) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
			return "失效时间：" + format.format(new Date(endTime));
		} else {
			return "";
		}
	}

	public String getStartTime() {
		if (startTime > 0) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
			return "生效时间：" + format.format(new Date(startTime));
		} else {
			return "";
		}
	}

	/** the rate of a rate coupon (type 1), else the whole amount, with its unit: "1.0%", "20元" */
	public String formatValue() {
		// A rate of 1.5 gives "1.5%". An amount of 20.7 gives "20元" because the int cast cuts off
		// the fraction.
		return (type == 1 ? String.valueOf(rate) : String.valueOf((int) amount)) + getUnit(type);
	}

	/**
	 * unit:1=%,其他=元
	 *
	 * @param unit
	 * @return
	 */
	public String getUnit(int unit) {
		if (unit == 1) {
			return "%";
		} else {
			return "元";
		}
	}

	/**
	 * 获取生效期(产品期)
	 *
	 * @return
	 */
	public String getProductTime() {
		String time = "";

		// Examples: limits 30 and 90 give "30~90天", 30 and 0 give "≥30天", and 0 and 90 give
		// "≤90天". Both zero, or any negative limit, falls through to "无限制".
		if (dayLowerLimit > 0 && dayUpperLimit > 0) {
			time = PRODUCT_TIME + df.format(dayLowerLimit) + "~" + df.format(dayUpperLimit) + "天";
		} else if (dayLowerLimit > 0 && JsonMapParser.isZero(dayUpperLimit)) {
			time = PRODUCT_TIME + "≥" + df.format(dayLowerLimit) + "天";
		} else if (JsonMapParser.isZero(dayLowerLimit) && dayUpperLimit > 0) {
			time = PRODUCT_TIME + "≤" + df.format(dayUpperLimit) + "天";
		} else {
			time = PRODUCT_TIME + "无限制";
		}

		return time;
	}

	/**
	 * 获取投资金额
	 *
	 * @return
	 */
	public String fromAmountLowerLimit() {
		String result = "";

		// Same scheme as the day range, but an upper-only limit reads "限购" plus the maximum. For
		// example, 0 and 50000 give "限购50,000元".
		if (amountLowerLimit > 0 && amountUpperLimit > 0) {
			result = INVESTMENT_MOUNT + df.format(amountLowerLimit) + "~" + df.format(amountUpperLimit) + "元";
		} else if (amountLowerLimit > 0 && JsonMapParser.isZero(amountUpperLimit)) {
			result = INVESTMENT_MOUNT + "≥" + df.format(amountLowerLimit) + "元";
		} else if (JsonMapParser.isZero(amountLowerLimit) && amountUpperLimit > 0) {
			result = INVESTMENT_MOUNT + "限购" + df.format(amountUpperLimit) + "元";
		} else {
			result = INVESTMENT_MOUNT + "无限制";
		}

		return result;
	}

	/**
	 * 根据券码状态返回图片状态
	 *
	 * @return
	 */
	public int imgStatus() {
		// Unused coupons and unknown statuses get -1, so callers must check for it before using
		// the value as a drawable id.
		int imgId = -1;
		switch (status) {
		case 2:
			imgId = R.drawable.ticket_used;
			break;
		case 3:
			imgId = R.drawable.ticket_expired;
			break;
		}

		return imgId;
	}

	/**
	 * 是否是加息券
	 *
	 * @return
	 */
	public boolean isIncreaseRateTicket() {
		return type == 1;
	}

	/**
	 * 是否是红包券
	 *
	 * @return
	 */
	public boolean isRedPacketTicket() {
		return type == 2;
	}

	/**
	 * 检查该投资金额是否满足限制，true满足 false不满足
	 *
	 * @param amount
	 * @return
	 */
	public boolean isAmountMatched(double amount) {

		// Example: with limits 1000 and 0, an amount of 5000 passes because the zero upper limit
		// means no cap. An amount of 500 fails the lower bound.
		if (amount < 0)
			return false;

		if (amount < amountLowerLimit)
			return false;

		// 当最大金额等于0时，就认为没有最高金额限制。
		if (!JsonMapParser.isZero(amountUpperLimit) && amountUpperLimit > 0 && amount > amountUpperLimit)
			return false;
		return true;
	}

	/**
	 * A null tag prints as the text "null" after the label.
	 */
	public String getTag() {
		return "适用标签：" + tag;
	}

	@Override
	public String toString() {
		// Times go through JsonMapParser.formatTime. A null title prints as empty.
		StringBuilder result = new StringBuilder();
		result.append("id:").append(id).append(",").append("title:").append(title != null ? title : "").append(",")
				.append("type:").append(type).append(",").append("rate:").append(rate).append(",").append("amount:")
				.append(amount).append(",").append("startTime:").append(JsonMapParser.formatTime(startTime)).append(",").append("endTime:")
				.append(JsonMapParser.formatTime(endTime)).append(",").append("amountLowerLimit:").append(amountLowerLimit).append(",")
				.append("amountUpperLimit:").append(amountUpperLimit);
		return result.toString();
	}

}
