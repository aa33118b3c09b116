/*
 * Fixed-title about screen that inflates its layout and fills the version label with a literal
 * prefix plus the version name taken from the AppChannelInfo singleton.
 */
package cn.branolix.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.branolix.app.BaseActionbarFragment;

import com.sellatia.app.R;

import unnamed.AppChannelInfo;

public class AboutFragment extends BaseActionbarFragment {

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about, container, false);
    }

    @Override
    protected String getTitle() {
        return  "关于可可";
    }

    @Override
    protected void setupViews(View v) {
        TextView view=(TextView) findView(R.id.about_version);
        // The label is the literal prefix joined directly to whatever getVersionName returns, with
        // nothing between them beyond the V.
        view.setText("可可金融 V"+ AppChannelInfo.getInstance().getVersionName());
    }
}
