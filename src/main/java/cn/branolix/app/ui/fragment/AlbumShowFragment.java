/*
 * Full-screen, swipeable gallery of image URIs passed through the arguments, with one page per
 * URI. restoreArgs reads the list and title, createView builds a pager that fills the parent, and
 * setupViews gives it a SamplePagerAdapter that holds this fragment. Each page starts an
 * asynchronous load, and its PhotoLoadingListener flips the page's ViewSwitcher and sets the
 * bitmap when the image arrives. A tap on a page closes the screen through the fragment held by
 * the adapter.
 */
package cn.branolix.app.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ViewSwitcher;

import cn.branolix.app.BaseActionbarFragment;
import cn.branolix.app.BaseFragment;

import com.sellatia.app.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.HackyViewPager;
import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;


/**
 * @Description 相册全屏显示
 */
public class AlbumShowFragment extends BaseActionbarFragment {

    // 图片列表
    private List<String> images = new ArrayList<String>();
    // 图片列表标题
    private String title;

    private ViewPager pager;

    @Override
    protected String getTitle() {
        return title;
    }

    @Override
    protected void restoreArgs(Bundle args) {
        super.restoreArgs(args);
        // Replaces the empty default with the list stored under "_DATA". The unchecked cast
        // assumes a serializable list of URI strings, and its size becomes the page count.
        images = (List<String>) args.getSerializable("_DATA");
        title = args.getString("_TITLE");
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The pager is built in code rather than inflated, and is kept in a field so setupViews
        // can attach the adapter to it.
        pager = new HackyViewPager(container.getContext());
        pager.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return pager;
    }

    @Override
    protected void setupViews(View v) {
        pager.setAdapter(new SamplePagerAdapter(this, images));
    }

    public static class SamplePagerAdapter extends PagerAdapter {

        /**
         * One ImageLoader instance is shared by every adapter, and it must be initialised with a
         * configuration before any page loads.
         */
        private static ImageLoader imageLoader = ImageLoader.getInstance();

        /**
         * Held only so a tap can close the screen: a BaseFragment is finished, a DialogFragment is
         * dismissed, and a fragment of any other type stays open.
         */
        private Fragment fragment;
        private List<String> images = new ArrayList<String>();

        /**
         * The object returned here is the page's root view, which isViewFromObject and destroyItem
         * later receive back.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return instantiatePage(container, position);
        }

        public SamplePagerAdapter(Fragment fragment, List<String> images) {
            this.fragment = fragment;
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        /**
         * Inflates the item without attaching it, starts the load, installs both tap listeners and
         * only then adds the page. For example, position 2 loads the third URI.
         */
        public View instantiatePage(ViewGroup container, final int position) {
            View root = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_album_show_item, container, false);
            PhotoView photoView = (PhotoView) root.findViewById(R.id.photoView);
            ViewSwitcher viewSwitcher = (ViewSwitcher) root.findViewById(R.id.viewSwitcher);

            // loadImage hands the bitmap to the listener instead of binding it to a view, so
            // PhotoLoadingListener has to set it on the PhotoView itself.
            imageLoader.loadImage(images.get(position), new PhotoLoadingListener(viewSwitcher, photoView));

            // photoView的单击事件监听
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float v, float v2) {
                    if( fragment instanceof  BaseFragment )
                    {
                        ((BaseFragment) fragment).finish();
                    } else if (fragment instanceof DialogFragment) {
                        ((DialogFragment) fragment).dismiss();
                    }
                }
            });

            // photoView的单击事件监听
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float v, float v2) {
                    // Same close logic as the photo tap, so the view-tap callback closes the
                    // screen too.
                    if( fragment instanceof  BaseFragment )
                    {
                        ((BaseFragment) fragment).finish();
                    } else if (fragment instanceof DialogFragment) {
                        ((DialogFragment) fragment).dismiss();
                    }
                }
            });

            // PagerAdapter expects instantiateItem to add its page to the container; without this
            // line the pager would show nothing.
            container.addView(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return root;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the root view that instantiatePage added, because the object passed in is
            // that same view.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }

    public static class PhotoLoadingListener implements ImageLoadingListener {

        private ViewSwitcher switcher;
        private PhotoView photoView;

        public PhotoLoadingListener(ViewSwitcher switcher, PhotoView photoView) {
            this.switcher = switcher;
            this.photoView = photoView;
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // Advances the switcher to its next child, then places the loaded bitmap in the
            // PhotoView.
            switcher.showNext();
            photoView.setImageBitmap(loadedImage);
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
        }
    }
}
