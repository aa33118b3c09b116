/*
 * Lets the user pick a payment source from BankBean rows: bound bank cards, the wallet balance
 * (payChannel 3) and a use-new-card entry (payChannel 4). Row taps go through selectBank to the
 * BankPickListener callbacks. Both the new-card row and the separate new-card view go through
 * addNewCard, which compares the bound-card count with the user service's maximum. setMode and
 * selectCard must be called before show, since onCreate and getView read mode, selectedChannel and
 * lastCardNo. Every tap that reaches a handler ends in dismiss.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.branolix.app.bean.BankResultBean.BankBean;

import com.sellatia.app.R;

import java.util.List;

/**
 * 选择支付方式或银行卡的对话框
 * 
 */
public class ChooseBankDialog extends LoadingDialog.Base implements
		OnClickListener, OnItemClickListener {

	private static String TAG = "ChooseBankDialog";
	/**
	 * Both MODE_DEFAULT and MODE_PAY get the title "选择支付方式". Only MODE_PAY forces the new-card
	 * views visible, and only MODE_WITHDRAW hides them.
	 */
	public static int MODE_DEFAULT = 0;
	public static int MODE_PAY = 1;
	public static int MODE_WITHDRAW = 2;

	private BankPickListener listener;

	private List<BankBean> banks;
	private TextView titleView;
	private ListView bankList;

	private int mode = MODE_DEFAULT;

	private String lastCardNo;
	/**
	 * -1 means no channel was chosen. getView then falls back to matching lastCardNo.
	 */
	private int selectedChannel = -1;
	/**
	 * The wallet row is enabled only when its whole-unit balance is above zero and at least this
	 * value. The two-argument constructor passes 0.
	 */
	private long minBalance;
	private final int normalColor;
	private final int disabledColor;

	public ChooseBankDialog(BankPickListener listener, List<BankBean> banks) {
		this(listener, banks, 0);
	}

	public ChooseBankDialog(BankPickListener listener, List<BankBean> banks,
			long minBalance) {
		// The listener supplies the activity used as the dialog's context, so it must be non-null
		// here.
		super(listener.getActivity2(), R.style.Dialog);
		this.listener = listener;
		this.banks = banks;
		this.minBalance = minBalance;
		// Resolved once. getView resets every row to normalColor before it may apply
		// disabledColor.
		normalColor = this.getContext().getResources()
				.getColor(R.color.color_FF222222);
		disabledColor = this.getContext().getResources()
				.getColor(R.color.color_FFCCCCCC);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.CENTER);
		setContentView(R.layout.dialog_choose_bank);
		bankList = (ListView) findViewById(R.id.dialog_card_list);
		View closeView = findViewById(R.id.dialog_close);
		titleView = (TextView) findViewById(R.id.title);
		View divider = findViewById(R.id.dialog_divider);
		View useNewCardView = findViewById(R.id.dialog_use_newcard);
		ImageView newCardIcon = (ImageView) findViewById(R.id.iv_newCard1);
		closeView.setOnClickListener(this);
		useNewCardView.setOnClickListener(this);

		bankList.setAdapter(new BankAdapter());
		bankList.setOnItemClickListener(this);
		// In MODE_DEFAULT neither branch runs, so the divider and new-card views keep their layout
		// visibility.
		if (mode == MODE_WITHDRAW) {
			// 判断是否是提现
			divider.setVisibility(View.GONE);
			useNewCardView.setVisibility(View.GONE);
			newCardIcon.setVisibility(View.GONE);
		} else if (mode == MODE_PAY) {
			divider.setVisibility(View.VISIBLE);
			useNewCardView.setVisibility(View.VISIBLE);
			newCardIcon.setVisibility(View.VISIBLE);
		}
		// Tapping the outer frame closes the dialog without calling any listener method.
		this.findViewById(R.id.dialog_frame).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
		// This runs last in onCreate because setTitleText needs titleView, which is assigned
		// above.
		if (mode == MODE_PAY || mode == MODE_DEFAULT)
			setTitleText("选择支付方式");
		else if (mode == MODE_WITHDRAW)
			setTitleText("选择转出银行卡");
	}

	@Override
	public void onClick(View v) {
		// dialog_close and any other id fall to default, so every registered view dismisses. The
		// new-card view first runs the card-count check.
		switch (v.getId()) {
		case R.id.dialog_use_newcard:
			addNewCard();
			break;
		default:
			break;
		}
		dismiss();
	}

	/**
	 * 选中的卡
	 * @param channel  支付通道
	 * @param lastCardNo 尾号是
	 */
	public void selectCard(int channel, String lastCardNo) {
		// channel is matched against each row's payChannel in getView. lastCardNo only matters
		// while channel is -1.
		selectedChannel = channel;
		this.lastCardNo = lastCardNo;
	}

	/**
	 * titleView is null until onCreate has run, so callers must wait until the dialog has been
	 * shown.
	 */
	public void setTitleText(String str) {
		titleView.setText(str);
	}

	private void selectBank(int position) {
		// Disabled wallet rows never get here, because ListView does not deliver clicks for items
		// whose isEnabled returns false.
		BankBean bank = banks.get(position);
		// 支付通道 3 为账户余额，4 为使用新卡
		if (bank.payChannel == 3) {
			listener.onWalletSelected(bank);
		} else if (bank.payChannel == 4) {
			addNewCard();
		} else {
			listener.onBankSelected(bank);
		}

		dismiss();
	}

	private void addNewCard() {
		// The upper bound comes from the user service at the time of each attempt rather than
		// being cached.
		int maxCount = ServiceManager.getInstance().getUserService()
				.getBankCardMax();
		int haveCard = countBoundCards();
		// Blocks when the count reaches or exceeds maxCount. For example, maxCount 5 with 5 bound
		// cards shows the toast and does not call the listener.
		if (haveCard >= maxCount) {
			ToastUtils
					.showToast(String
							.format("您已绑卡%d张银行卡，不可添加新银行卡，若有问题请联系客服",
									maxCount));
		} else {
			listener.onNewCardRequested();
		}

	}

	/**
	 * Counts only non-null entries whose isBankCard() is true. A null list yields 0, so addNewCard
	 * then passes whenever maxCount is positive.
	 */
	private int countBoundCards() {
		int count = 0;
		if (banks != null) {
			for (BankBean bank : banks) {
				if (bank != null && bank.isBankCard()) {
					count++;
				}
			}
		}
		return count;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		selectBank(position);
	}

	class BankAdapter extends BaseAdapter {

		class ViewHolder {
			TextView nameView;
			ImageView iconView;
			ImageView arrowView;
		}

		@Override
		public Object getItem(int position) {
			return getBank(position);
		}

		@Override
		public boolean isEnabled(int position) {
			BankBean bank = getBank(position);
			if (bank != null && bank.payChannel == 3) {
				return hasEnoughBalance(bank);
			} else {
				return true;
			}
		}

		@Override
		public int getCount() {
			return banks.size();
		}

		public BankBean getBank(int position) {
			return banks.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.dialog_choose_bank_item, bankList, false);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.dialog_card_name);
				holder.iconView = (ImageView) convertView
						.findViewById(R.id.vImage);
				holder.arrowView = (ImageView) convertView
						.findViewById(R.id.vImage_right);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Recycled rows may still carry disabledColor from a wallet row, so the color is reset
			// on each bind.
			holder.nameView.setTextColor(normalColor);
			BankBean bank = getBank(position);
			// The wallet row shows its balance formatted to two decimals and switches to the
			// not-enough icon and grey text when hasEnoughBalance fails.
			if (bank.payChannel == 3) {
				String str = " (余额:"
						+ ToastUtils.formatAmount(bank.walletMoney, 2) + "元)";
				holder.nameView.setText("账户余额" + str);
				int resId = R.drawable.project_list_wallet_icon;
				if (!hasEnoughBalance(bank)) {
					resId = R.drawable.project_list_wallet_notenough_icon;
					holder.nameView.setTextColor(disabledColor);
				}
				holder.iconView.setImageResource(resId);
			} else if (bank.payChannel == 4) {
				holder.nameView.setText("使用" + bank.bankName);
				holder.iconView.setImageResource(R.drawable.new_card);
			} else {// 银行卡
				holder.iconView.setImageResource(bank.cardRes());
				holder.nameView.setText(bank.bankName + " (尾号"
						+ bank.cardLastString() + ")");
			}

			// With no channel chosen, the arrow marks the card row whose last digits equal
			// lastCardNo; wallet and new-card rows are excluded. For example, lastCardNo "1234"
			// marks the card ending in 1234. Otherwise the arrow goes on every row whose
			// payChannel equals selectedChannel.
			if (selectedChannel == -1
					&& bank.cardLastString().equals(lastCardNo)
					&& bank.payChannel != 3&&bank.payChannel!=4) {
				holder.arrowView.setVisibility(View.VISIBLE);
			} else {
				if (selectedChannel == bank.payChannel)
					holder.arrowView.setVisibility(View.VISIBLE);
				else
					holder.arrowView.setVisibility(View.GONE);
			}

			return convertView;
		}

		private boolean hasEnoughBalance(BankBean bank) {
			// The cast drops any fractional part. A balance of 0.5 counts as 0 and disables the
			// row even when minBalance is 0, and 99.9 against a minBalance of 100 becomes 99 and
			// also disables it.
			long balance = (long) bank.walletMoney;
			return balance > 0 && balance >= minBalance;
		}

	}

	/**
	 * getActivity2 provides the context the dialog is built on, so an implementer must return a
	 * live activity before construction.
	 */
	public interface BankPickListener {
		void onBankSelected(BankBean bank);

		void onWalletSelected(BankBean wallet);

		void onNewCardRequested();

		Activity getActivity2();
	}

	/**
	 * Takes effect only if called before the first show, because onCreate reads mode once.
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}
}
