/*
 * Shows a page with a single share button. Each tap builds a new ShareDialog with argument 4, and
 * when that dialog reports a finished share, a new ObtainLotteryOperate requests a lottery with
 * argument 2.
 */
package cn.branolix.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.branolix.app.BaseActionbarFragment;

import com.sellatia.app.R;

import unnamed.ObtainLotteryOperate;
import unnamed.ShareDialog;

public class ShareFragment extends BaseActionbarFragment{
    @Override
    protected String getTitle() {
        return "分享APP";
    }

    @Override
    protected View createContentView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_share, container, false);
    }

    private View shareButton;

    @Override
    protected void initViews(View layout) {
        super.initViews(layout);

        shareButton=findView(R.id.share_button);

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });
    }

    private  void showShareDialog(){
        // The lottery request runs from onShareFinished, not when the dialog is opened.
        ShareDialog dialog=new ShareDialog(context,4);

        dialog.setListener(new ShareDialog.ShareFinishedListener() {
            @Override
            public void onShareFinished() {
                ObtainLotteryOperate operate=new ObtainLotteryOperate();
                operate.obtainLottery(context,2);
            }
        });
        dialog.show();
    }
}
