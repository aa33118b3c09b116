package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.branolix.app.BaseDelegateFragment;

/**
 * Content of TestFragment, the sample page of the delegate mechanism: one centred line with the
 * app's version and channel.
 */
public class TestFragmentDelegate implements BaseDelegateFragment.Delegate {
    private TextView textView;

    @Override
    public View onCreateView(BaseDelegateFragment host, LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        textView = new TextView(inflater.getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#222222"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return textView;
    }

    @Override
    public void onViewCreated(BaseDelegateFragment host, View view) {
        textView.setText("测试页");
    }

    @Override
    public void loadData(BaseDelegateFragment host) {
        AppChannelInfo info = AppChannelInfo.getInstance();
        textView.setText("测试页\n版本 " + info.getVersionName() + "（" + info.getVersionCode() + "）· " + info.getChannel());
    }
}
