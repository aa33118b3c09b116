/*
 * Holds one coin-ledger entry and renders it as a row in a sectioned list through ISectionBean.
 * year, month and day read addTime through a shared Calendar, and section() combines them into a
 * key for grouping. getView draws the day, description and signed value, and getHeaderView draws
 * the year and month header. Both methods reuse convertView through a holder stored in its tag.
 */
package cn.branolix.app.bean;

import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellatia.app.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PersonalCoinBean extends BaseBean implements ISectionBean {

	private static final long serialVersionUID = 355242804444988327L;

	public long addTime;// 时间毫秒数
	/**
	 * Created once per bean and reset from addTime by each date accessor, so the result never
	 * depends on which accessor ran before.
	 */
	private Calendar calendar;
	public String descr;// 描述
	public int value;// >0为增加，从<0为减少

	public PersonalCoinBean() {
		calendar = Calendar.getInstance();
	}

	public int year() {
		calendar.setTimeInMillis(addTime);
		return calendar.get(Calendar.YEAR);
	}

	public int month() {
		calendar.setTimeInMillis(addTime);
		// Calendar.MONTH counts from 0, so adding 1 gives 1 to 12.
		return calendar.get(Calendar.MONTH) + 1;
	}

	public int day() {
		calendar.setTimeInMillis(addTime);
		return calendar.get(Calendar.DAY_OF_MONTH);
	}

	@Override
	public int section() {
		// Concatenates the year and an unpadded month, so March 2023 gives 20233 and November 2023
		// gives 202311.
		return Integer.parseInt("" + year() + month());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.fragment_personal_coin_item, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd日",
				Locale.getDefault());
		holder.day.setText(simpleDateFormat.format(new Date(addTime)));
		holder.text.setText(descr);
		// Positive values are red with a "+" prefix, so 5 shows "+5". Zero and negative values are
		// green, and -3 keeps its own minus sign.
		Spanned spanned = Html.fromHtml("<FONT COLOR='"
				+ (value > 0 ? "#FF0000" : "#009900") + "'>"
				+ (value > 0 ? "+" : "") + value + "</FONT>");
		holder.score.setText(spanned);

		return convertView;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderHolder holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.fragment_personal_coin_header_item, parent, false);
			holder = new HeaderHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (HeaderHolder) convertView.getTag();
		}

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月",
				Locale.getDefault());
		// The header shows the month of this entry's addTime, for example "2023年03月".
		holder.date.setText(simpleDateFormat.format(new Date(addTime)));
		
		return convertView;
	}

	class ViewHolder {
		TextView day;
		TextView text;
		TextView score;

		public ViewHolder(View view) {
			day = (TextView) view.findViewById(R.id.personal_coin_day);
			text = (TextView) view.findViewById(R.id.personal_coin_text);
			score = (TextView) view.findViewById(R.id.personal_coin_score);
		}
	}

	class HeaderHolder {
		TextView date;
		TextView in;
		TextView out;

		public HeaderHolder(View view) {
			date = (TextView) view.findViewById(R.id.personal_coin_date);
			in = (TextView) view.findViewById(R.id.personal_coin_in);
			out = (TextView) view.findViewById(R.id.personal_coin_out);
		}
	}
}
