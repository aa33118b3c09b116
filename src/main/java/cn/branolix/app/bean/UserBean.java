/*
 * A database-stored user profile with account totals, coupon and card counts, and login details.
 * The public static bean starts with all totals at zero, and code elsewhere can reach it as a
 * shared instance. The only declared constructor takes the five totals and the message count.
 * getPhoneNumber ignores the mobile field and reads the phone from UserManager, masked, only while
 * the user is logged in.
 */
package cn.branolix.app.bean;

import com.luki.x.db.annotation.TableVersion;
import com.luki.x.db.annotation.Unique;

import unnamed.ToastUtils;
import unnamed.UserManager;

@TableVersion(1)
public class UserBean extends BaseBean {

	private static final int ZERO = 0;
	private static final double ZERO_POINT_ZERO = 0.0;
	private static final long serialVersionUID = -6496183148039203930L;
	/**
	 * A shared default instance whose wallet, due capital, due interest, daily interest, total
	 * earnings and message count all start at zero.
	 */
	public static UserBean bean = new UserBean(ZERO_POINT_ZERO, ZERO_POINT_ZERO, ZERO_POINT_ZERO, ZERO_POINT_ZERO, ZERO_POINT_ZERO, ZERO);
	@Unique
	public long id;
	public String username;
	public String mobile;
	public String token;
	public String realName;
	public String cardNo;
	public String payPassword;
	public String avatar;
	public int loginType;
	public int cardNoAuth;
	public int toWallet;
	public int wStatus;
	public String riskEvaluationUrl;
	public String riskEvaluationText;
	public String inviteFriendInfo;

	/** 优惠券数量 */
	public int couponNum;
	/** 银行卡 */
	public int bankCardNum;
	public double walletTotle;
	/** 待回款本金 */
	public double dueSumCapital;
	/** 待回款利息 */
	public double dueSumInterest;
	/** 当日利息 */
	public double currentInterest;
	/** 累计赚取 */
	public double allInterest;
	/** pm列表条数 */
	public int pmCount;
	public String loginTypeTip;

	/**
	 * The arguments are in field order: wallet total, due capital, due interest, today's interest,
	 * total earned, then the message count.
	 */
	public UserBean(double walletTotle, double dueSumCapital, double dueSumInterest, double currentInterest, double allInterest, int pmCount) {
		this.walletTotle = walletTotle;
		this.dueSumCapital = dueSumCapital;
		this.dueSumInterest = dueSumInterest;
		this.currentInterest = currentInterest;
		this.allInterest = allInterest;
		this.pmCount = pmCount;
	}

	/**
	 * A coupon count of 3 displays as "3张".
	 */
	public String getCouponNum() {
		return couponNum + "张";
	}

	/**
	 * The result is masked by ToastUtils.maskPhone, or is "" when no one is logged in.
	 */
	public String getPhoneNumber() {
		if (UserManager.isLoggedIn()) {
			return ToastUtils.maskPhone(UserManager.getPhone());
		} else {
			return "";
		}

	}

}
