/*
 * Shows the version history page. Its only changing content is the label set in initViews to
 * "最新版本：V " plus the version name from AppChannelInfo.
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

public class VersionHistoryFragment extends BaseActionbarFragment{
    @Override
    protected String getTitle() {
        return "历史版本";
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_version_history,container,false);
    }

    @Override
    protected void initViews(View rootView) {
        TextView versionTextView=(TextView)findView(R.id.version_history_app_version);
        // This label has a space after V, while the settings page label has none.
        versionTextView.setText("最新版本：V "+AppChannelInfo.getInstance().getVersionName());
    }
}
