/*
 * Generic pick-one dialog whose views are bound in the constructor, so its setters work before
 * show. setItems fills the list through an ArrayAdapter, which shows each item's toString().
 * setOnItemSelected dismisses and then reports the tapped item. The ok button dismisses by
 * default, but setOkButton replaces that listener, so a replacement has to dismiss the dialog
 * itself if wanted.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sellatia.app.R;

import java.util.List;

/**
 * 选择对话框
 * 
 * @param <T>  范型
 */
public class ListDialog2<T> extends LoadingDialog.Base {

	private ListView listView;
	private List<T> items;
	private TextView titleView;
	private TextView okButton;


	public ListDialog2(Context context) {
		super(context, R.style.Dialog);
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.CENTER);
		setContentView(R.layout.dialog_list);
		listView = (ListView) findViewById(R.id.dialog_list);
		titleView = (TextView) findViewById(R.id.dialog_title);
		okButton = (TextView) findViewById(R.id.dialog_ok);
		okButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setCanceledOnTouchOutside(true);
	}

	public void setTitleText(String str) {
		titleView.setText(str);
	}

	public void setOkButton(CharSequence text, View.OnClickListener listener) {
		okButton.setText(text);
		okButton.setOnClickListener(listener);
	}

	public void setItems(List<T> items) {
		// simple_list_item_1 renders toString(). The getView override restyles the text on every
		// bind, including for recycled views.
		ArrayAdapter<T> adapter = new ArrayAdapter<T>(getContext(),
				android.R.layout.simple_list_item_1, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				TextView text = (TextView) view
						.findViewById(android.R.id.text1);
				text.setTextColor(0xff333333);
				text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				return view;
			}

		};
		// Kept so a click position can be mapped back to an item. The click handler reads this
		// field at click time, so a later setItems changes what is reported.
		this.items = items;
		listView.setAdapter(adapter);
	}

	public void setOnItemSelected(final ItemSelectedListener<T> listener) {
		// A null listener leaves any earlier item-click listener in place.
		if (listener != null)
			this.listView.setOnItemClickListener(new OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The dialog is already dismissing when the callback runs, so the callback can
					// open another dialog without closing it by mistake.
					ListDialog2.this.dismiss();
					listener.onClick(ListDialog2.this, items.get(position));
				}
			});
	}

	public static interface ItemSelectedListener<S> {
		public void onClick(Dialog dialog, S item);
	}

}
