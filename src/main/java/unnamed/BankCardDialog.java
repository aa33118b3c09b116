/*
 * Shows a fixed list of supported banks, each with a limit text, in a centered full-width dialog.
 * The inner BankAdapter reads the outer banks list directly and recycles row views through a
 * ViewHolder stored in each row's tag. The ok button, the content area, a touch outside and the
 * back key all close the dialog.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sellatia.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示银行的Dialog对话框
 * 
 */
public class BankCardDialog extends LoadingDialog.Base implements OnClickListener{
	private View okButton;
	private ListView cardList;
	/**
	 * Filled by an instance initializer on an anonymous ArrayList subclass, which is why it
	 * declares serialVersionUID. Entries built with one argument keep BankInfo's default limit of
	 * "5万".
	 */
	private List<BankInfo> banks=new ArrayList<BankCardDialog.BankInfo>(){
		private static final long serialVersionUID = 1L;

		{
			 // The two-argument form overrides the default limit, as here and for the 邮储银行 entry.
			 add(new BankInfo("农业银行", "2万"));
			 add(new BankInfo("工商银行"));
			 add(new BankInfo("招商银行"));
			 add(new BankInfo("中国银行"));
			 add(new BankInfo("建设银行"));
			 add(new BankInfo("光大银行"));
			 add(new BankInfo("华夏银行"));
			 add(new BankInfo("中信银行"));
			 add(new BankInfo("信业银行"));
			 add(new BankInfo("邮储银行","1万"));
			 add(new BankInfo("平安银行"));
			 add(new BankInfo("浦发银行"));
			 add(new BankInfo("广发银行"));
			 add(new BankInfo("民生银行"));
		}
	};
	
	public  BankCardDialog(Context context) {
		super(context, R.style.Dialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.CENTER);
		setContentView(R.layout.dialog_support_bank);
		cardList = (ListView) findViewById(R.id.dialog_card_list);
		okButton = findViewById(R.id.dialog_ok);
		okButton.setOnClickListener(this);
		cardList.setAdapter(new BankAdapter());
		// A transparent selector keeps rows from showing a pressed highlight, since rows here
		// carry no action.
		cardList.setSelector(new ColorDrawable(Color.TRANSPARENT));
		setCanceledOnTouchOutside(true);
		setCancelable(true);
		this.findViewById(R.id.dialog_content).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Every id falls to default, so both registered views, dialog_ok and dialog_content,
		// simply dismiss.
		switch (v.getId()) {
		default:
			dismiss();
			break;
		}
	}
	
	/**
	 * A non-static inner class, so each instance holds a reference to its BankCardDialog.
	 */
	public class BankInfo {
		public BankInfo(String name) {
			this.name=name;
		}
		public BankInfo(String name,String limit) {
			this.name=name;
			this.limit=limit;
		}
		String name;
		/**
		 * The fallback used by the one-argument constructor.
		 */
		String limit="5万";
	}
	
	class BankAdapter extends BaseAdapter {
		
		class ViewHolder {
			TextView nameView;
			TextView limitView;
		}

		@Override
		public Object getItem(int position) {
			return getBank(position);
		}

		@Override
		public int getCount() {
			return banks.size();
		}
		
		public BankInfo getBank(int position) {
			return banks.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are not used by this list, so every row reports 0.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder=new ViewHolder();
				// Inflating against cardList without attaching keeps the row root's layout params
				// from the item XML.
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_support_bank_item, cardList, false);
				holder.nameView = (TextView) convertView.findViewById(R.id.bankName);
				holder.limitView=(TextView) convertView.findViewById(R.id.bankLimit);
				convertView.setTag(holder);
			}else {
				holder=(ViewHolder) convertView.getTag();
			}

			BankInfo info = getBank(position);
			holder.limitView.setText(info.limit);
			holder.nameView.setText(info.name);
			return convertView;
		}
	}
}
