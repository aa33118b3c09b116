/*
 * Shows one page of a swipe-through intro: each instance displays one of four images, chosen by
 * the page index in its arguments and sized to fit the screen while keeping its aspect ratio.
 * newInstance stores the click listener in a static field shared by every instance, so the
 * listener from the most recent call is the one attached, and only to the last page's image. If
 * building a page throws, the fragment leaves the intro through navigateAfterSlides.
 */
package cn.branolix.app.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.branolix.app.ui.ScreenSlideActivity;

import com.sellatia.app.R;
import com.bumptech.glide.Glide;

import unnamed.AppChannelInfo;
import unnamed.Navigator;
import unnamed.PreferenceStore;

/**
 * 滑动引导页面
 */
public class ScreenSlidePageFragment extends Fragment {
    public static final String PAGE_KEY = "page";

    public static final int MODE_FIRST = 0;
    public static final int MODE_SECOND = 1;
    /**
     * MODE_THIRD has the same value as MODE_SECOND (1).
     */
    public static final int MODE_THIRD = MODE_SECOND;
    /**
     * Static, so each newInstance call overwrites it for all pages.
     */
    static View.OnClickListener lastPageClickListener;
    private int pageIndex;

    public static int[] pageImages = new int[]{R.drawable.start1, R.drawable.start2, R.drawable.start3, R.drawable.start4};


    public static ScreenSlidePageFragment newInstance(int pageNumber, View.OnClickListener onClickListener) {
        ScreenSlidePageFragment fragment = new ScreenSlidePageFragment();
        Bundle args = new Bundle();
        args.putInt(PAGE_KEY, pageNumber);
        fragment.setArguments(args);
        lastPageClickListener = onClickListener;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment needs arguments, so it must be created through newInstance.
        pageIndex = getArguments().getInt(PAGE_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_screen_slide_page, container, false);
        // Any Throwable, such as an index outside the image array or a failure while decoding the
        // bitmap, sends the user on past the intro.
        try {
            ImageView imageView = (ImageView) rootView.findViewById(R.id.image);
            scaleImageToScreen(pageImages[pageIndex], imageView);
            Glide.with(this).load(pageImages[pageIndex]).into(imageView);
            // With four images, only index 3 gets the click listener.
            if (pageIndex == (pageImages.length - 1)) {
                rootView.findViewById(R.id.image).setOnClickListener(lastPageClickListener);
            }
        } catch (Throwable e) {
            navigateAfterSlides();
        }
        return rootView;
    }

    /**
     * Delegates to ScreenSlideActivity when that is the host. Otherwise it records the current
     * version code under SLIDE_VERSION and then chooses a screen: a first launch opens the pattern
     * unlock in mode 1, a saved pattern password opens it in mode 3, and anything else opens the
     * main screen. The host is finished in every case.
     */
    void navigateAfterSlides() {
        if (getActivity() instanceof ScreenSlideActivity) {
            ((ScreenSlideActivity) getActivity()).navigateOnStart();
        } else {
            PreferenceStore preference = PreferenceStore.getInstance();
            preference.put("SLIDE_VERSION", AppChannelInfo.getInstance().getVersionCode());
            boolean isLocked = !TextUtils.isEmpty(preference.getString("SUDOKO_PWD", ""));
            if (preference.getBoolean("IS_FIRST", true)) {
                Navigator.startSudokuUnlock(getActivity(), 1);
            } else if (isLocked) {
                Navigator.startSudokuUnlock(getActivity(), 3);
            } else {
                Navigator.startMain(getActivity());
            }
            getActivity().finish();
        }
    }

    public int getPageIndex() {
        return pageIndex;
    }

    private void scaleImageToScreen(int imageId, ImageView imageView) {
        // Decodes the full bitmap only to read its size. The image itself is loaded separately by
        // Glide.
        Bitmap bm = BitmapFactory.decodeResource(this.getResources(), imageId);
        int imgwidth = bm.getWidth();
        int imgheight = bm.getHeight();
        int winwidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        int winheight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        // Uses the smaller of the two scale factors so the image fits both the width and the
        // height. For example, an 1080x1800 screen and a 720x1280 image give width 1.5 and height
        // 1.40625, so 1.40625 is used and the image becomes 1012x1800.
        Float ratio = (float) winheight / imgheight > (float) winwidth / imgwidth ? (float) winwidth / imgwidth : (float) winheight / imgheight;
        float width = ratio * imgwidth;
        float height = ratio * imgheight;
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        lp.height = (int) height;
        lp.width = (int) width;
        imageView.setLayoutParams(lp);
    }
}
