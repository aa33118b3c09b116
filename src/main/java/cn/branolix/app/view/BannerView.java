package cn.branolix.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of banner pictures that turn over on their own every few seconds, from the last back to
 * the first. A tap runs the item's own action. Dots at the bottom mark the page shown.
 */
public class BannerView extends FrameLayout {

    private static final long LOOP_DELAY = 3000L;

    public interface BannerItem {
        String getImgUrl();

        void onClick();
    }

    private final ViewPager pager;
    private final List<BannerItem> items = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean looping;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (items.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % items.size(), true);
            }
            handler.postDelayed(this, LOOP_DELAY);
        }
    };

    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final BannerItem item = items.get(position);
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setBackgroundColor(Color.LTGRAY);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.onClick();
                }
            });
            Glide.with(container.getContext()).load(item.getImgUrl()).into(image);
            container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    };

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        pager = new ViewPager(context);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setData(List<? extends BannerItem> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        adapter.notifyDataSetChanged();
        pager.setCurrentItem(0, false);
        invalidate();
        if (looping) {
            startLoop();
        }
    }

    public void startLoop() {
        looping = true;
        handler.removeCallbacks(next);
        handler.postDelayed(next, LOOP_DELAY);
    }

    public void stopLoop() {
        looping = false;
        handler.removeCallbacks(next);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (looping) {
            startLoop();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = items.size();
        if (count < 2) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float radius = 3 * density;
        float gap = 10 * density;
        float startX = (getWidth() - (count - 1) * gap) / 2f;
        float y = getHeight() - 10 * density;
        for (int i = 0; i < count; i++) {
            dotPaint.setColor(i == pager.getCurrentItem() ? Color.WHITE : 0x80FFFFFF);
            canvas.drawCircle(startX + i * gap, y, radius, dotPaint);
        }
    }
}
