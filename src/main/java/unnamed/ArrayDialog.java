/*
 * Builds a list dialog from the given strings, stretched to full screen width and placed at the
 * caller's gravity. The title and item-click listener are only stored by their setters and are
 * read in onCreate, which Dialog runs when the dialog is first shown, so both must be set before
 * show() to take effect. The cancel view dismisses through onClick, while item clicks go straight
 * to the stored listener and do not dismiss the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sellatia.app.R;

import java.util.Arrays;
import java.util.List;

/**
 * 封装列表对话框，可设置放置位置，标题等
 * 用法，根据需要修改dialog_array.xml和dialog_array_item.xml文件
 * 实例化Dialog---设置标题---设置选项的点击事件------显示Dialog
 */
public class ArrayDialog extends Dialog implements OnClickListener{
	
	/**
	 * Read once in onCreate. Null or empty leaves the title row at the visibility the layout gives
	 * it.
	 */
	private String titile;
	
	private Context context;
	
	private int gravity;                             // 对话框显示在屏幕的位置
	
	private List<String> items;                      // 对话框选项列表
	
	private OnItemClickListener itemClickListener;   // 传递进来的选项被点击的事件
	
	public ArrayDialog(Context context, int gravity, String[] items){
		// Arrays.asList gives a fixed-size list backed by the array, which the adapter then
		// displays.
		this(context, gravity, Arrays.asList(items));
	}
	
	public ArrayDialog(Context context, int gravity, List<String> items){
		super(context, R.style.Dialog);
		this.context = context;
		this.gravity = gravity;
		this.items = items;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View root = LayoutInflater.from(context).inflate(R.layout.dialog_array, null);
		ListView listView = (ListView) root.findViewById(R.id.custom_array_lv);
		LinearLayout titleLayout = (LinearLayout) root.findViewById(R.id.custom_array_title_layout);
		TextView title = (TextView) root.findViewById(R.id.custom_array_title);
		
		// The title row is only switched to visible, never hidden, so its default visibility in
		// dialog_array decides what an empty title shows.
		if(!TextUtils.isEmpty(this.titile)){
			titleLayout.setVisibility(View.VISIBLE);
			title.setText(this.titile);
		}
		TextView cancelButton = (TextView) root.findViewById(R.id.custom_array_cancel);
		cancelButton.setOnClickListener(this);
		
		listView.setAdapter(new ArrayAdapter<String>(context, R.layout.dialog_array_item, R.id.custom_array_item_name, items));
		// A null listener makes rows unclickable in effect, since nothing handles the tap.
		listView.setOnItemClickListener(itemClickListener);
        setContentView(root);
        
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(gravity);
	}

	public void setDialogTitle(String title){
		this.titile = title;
	}
	public void setItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
	
	@Override
	public void onClick(View v) {
		// Only the cancel id is handled, and it is the only view this dialog registers for clicks.
		switch(v.getId()){
		case R.id.custom_array_cancel:
			dismiss();
			break;
		}
	}

}
