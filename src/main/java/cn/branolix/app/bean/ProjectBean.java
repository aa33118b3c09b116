/*
 * Holds one wealth-management product as received, plus helpers that turn its coded fields into
 * display text. countInterestType and repaymentType map to fixed Chinese labels, and endTime
 * becomes a date string. Through CountDownView.TimeSource it supplies startTime and
 * currentSystemTime to a countdown view. setServerTime overwrites currentSystemTime, so a later
 * getServerTime returns the newest value set, not the one first received. The class carries a
 * table version for database storage, and id is marked unique.
 */
package cn.branolix.app.bean;

import cn.branolix.app.view.CountDownView;

import com.luki.x.db.annotation.Expose;
import com.luki.x.db.annotation.TableVersion;
import com.luki.x.db.annotation.Unique;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** 理财产品 */
@TableVersion(1)
public class ProjectBean extends BaseBean implements CountDownView.TimeSource {

	private static final long serialVersionUID = -2681270670737279297L;
	/**
	 * Both flag values are meant for notCanBuy and buyStatus, where 0 means the product can be
	 * bought and 1 means it cannot.
	 */
	public static final int PRJECT_CAN_BUY = 0; // 项目可以购买
	public static final int PRJECT_UN_CAN_BUY = 1; // 项目不可以购买
	@Unique
	public long id;
	public String title;
	public String subTitle;
	public String remindText; // 标记
	public FundBean sProjectModelFund;
	public UserComment userComment;
	/** 计息方式 1:T+0 2:T+1 3:T+2 4:T+3 */
	public int countInterestType;
	/** 还款方式 1:一次性还本付息 2:按月付息 */
	public int repaymentType;
	/** 期限类型 */
	public int termType;
	public String repaymentTypeText;
	public String countInterestTypeText;
	public List<MessageResultBean.MessageBean> pmList;
	/** 可以购买 */
	@Expose
	public int canSubscribe;
	@Expose
	public int group;
	/** 参加人次 */
	public String investTimes;
	/** 项目期限 */
	public int duration;
	/** 0:可以购买1：不能购买 */
	public int notCanBuy;
	/** 不能购买描述 */
	public String notCanBuyDesc;
	public int isH5;
	/** 1:跳转通用H5页(isH5=1有效) 2:跳转定制H5页(isH5=1有效) */
	public int clickAction;
	/** 情况 （1 为拉新 2为非拉新 3H5签约4定向） */
	public int type = -1;
	public long collectamount;
	/** 有新优惠 ( 1显示 2不显示) */
	public int newPreferential;
	public int status;
	/**
	 * These are epoch milliseconds: getEndTime passes endTime straight to Date, and the time
	 * source hands startTime and currentSystemTime to the countdown.
	 */
	public long startTime, endTime, currentSystemTime; // 服务器系统时间
	@Expose
	public boolean isShowProgressed;
	public double amount, able, percent;
	public int buyTimes, buyStatus;// 0可以购买 1不能购买
	public String walletName, walletDesc;// 钱包名称 钱包描述
	public int paySucByH5;
	public String orientation; //定向判断
	public String investDirectionTitle; // 定向合作的时候 标题作为后台下发
	public String interestDesc; // 产品的说明
	public String repaymentSourceTitle; // 还款来源显示
	public int categoryId;
	public long moneyMin, moneyMax;
	public String rateHint;
	public String giveoutInterestDesc;// 派息说明
	public String hikeRateText;  // 加息提示
	public List<GradientHike> hikeRateRules; // 加息规则列表
	public double userInterest;
	public double userRaiseInterest;
	/**
	 * 获取计息方式
	 *
	 * @return
	 */
	public CharSequence getInterestType() {
		String text;
		// Codes 1 to 4 map to T+0 through T+3 days after the deal date.
		switch (countInterestType) {

		case 1:
			text = "T(成交日)+0";
			break;

		case 2:
			text = "T(成交日)+1";
			break;

		case 3:
			text = "T(成交日)+2";
			break;

		case 4:
			text = "T(成交日)+3";
			break;

		// Any unknown code, including the default 0, shows T+1, the same text as code 2.
		default:
			text = "T(成交日)+1";
			break;
		}
		return text;
	}

	/**
	 * 获取还款方式
	 *
	 * @return
	 */
	public CharSequence getRepaymentType() { // 先判断类型再取值
		String text;
		switch (repaymentType) {

		case 1:
			text = "一次性还本付息，到期自动打款到付款银行卡";
			break;

		case 2:
			text = "按每月20号付息，到期还本和剩余利息";
			break;

		// Any code other than 2, including 0, falls back to the lump-sum text of code 1.
		default:
			text = "一次性还本付息，到期自动打款到付款银行卡";
			break;
		}
		return text;
	}

	/**
	 * 获取结束时间（格式化）
	 *
	 * @return
	 */
	public String getEndTime() {
		// A new formatter is built on each call, so no SimpleDateFormat is shared between threads.
		// An endTime of 0 formats as the epoch day in the device's default time zone.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		return dateFormat.format(new Date(endTime));
	}

	@Override
	public long getStartTime() {
		return startTime;
	}

	@Override
	public long getServerTime() {
		return currentSystemTime;
	}

	/**
	 * This replaces the server time in place, so every later reader of this bean sees the new
	 * value.
	 */
	@Override
	public void setServerTime(long serverTime) {
		this.currentSystemTime = serverTime;
	}
}
