/*
 * Shows a list of image strings as swipeable full-screen pages in a frameless dialog, with a close
 * button laid over the top-right corner. onCreate takes the list from the "_DATA" argument before
 * onCreateView hands it to the pager adapter, and the whole view tree is built in code instead of
 * being inflated.
 */
package cn.branolix.app.widget;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.branolix.app.BaseActivity;
import cn.branolix.app.ui.fragment.AlbumShowFragment;

import com.sellatia.app.R;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.HackyViewPager;

import unnamed.TimeConstants;

public class AlbumShowDialog extends DialogFragment implements TimeConstants {
    private ViewPager pager;
    private List<String> imageList = new ArrayList<String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // The unchecked cast replaces the empty default list, so the dialog must be created with a
        // serializable list of strings under "_DATA".
        imageList = (List<String>) getArguments().getSerializable("_DATA");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        FrameLayout frameLayout = new FrameLayout(getActivity());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pager = new HackyViewPager(getActivity());
        pager.setLayoutParams(layoutParams);
        // The adapter gets this fragment and the same list object, so the pages follow whatever
        // imageList holds at this point.
        pager.setAdapter(new AlbumShowFragment.SamplePagerAdapter(this, imageList));
        frameLayout.addView(pager);

        ImageView close = new ImageView(getActivity());
        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        close.setImageResource(R.drawable.dialog_close);
        close.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        close.setBackgroundResource(R.drawable.btn_click_trans);
        // The button starts as GONE, so it takes no space and gets no clicks until something makes
        // it visible.
        close.setVisibility(View.GONE);

        // The host must be a BaseActivity or this cast throws. Its actionBarHeight sizes the
        // button as a square, and RIGHT with the default top alignment pins the button to the
        // top-right corner.
        BaseActivity baseActivity = (BaseActivity) getActivity();
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(baseActivity.actionBarHeight, baseActivity.actionBarHeight);
        frameLayoutParams.gravity = Gravity.RIGHT;
        frameLayout.addView(close, frameLayoutParams);

        return frameLayout;
    }
}
