/*
 * Adds one styled, single-line text tag to a FlowLayout on each call, using the context from
 * construction to build the view and convert sizes.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.branolix.app.widget.FlowLayout;

import com.sellatia.app.R;

/**
 * Build a Tag view {@link TextView}<br>
 */
public class TagViewBuilder {
    private Context context;

    public TagViewBuilder(Context context) {
        this.context = context;
    }

    public void addTag(FlowLayout tagContainer, String tag) {
        // Fixed 28 dp height passed through ToastUtils.dpToPx, while the width wraps the text.
        int height = ToastUtils.dpToPx(context, 28);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
        // Only left and top margins of 10 dp are set, so the gap between tags comes from each
        // tag's own left and top edges.
        params.setMargins(ToastUtils.dpToPx(context, 10), ToastUtils.dpToPx(context, 10), 0, 0);

        int horizontalPadding = ToastUtils.dpToPx(context, 10);
        TextView tagView = new TextView(context);
        tagView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        tagView.setTextColor(Color.parseColor("#666666"));
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tagView.setText(tag);
        tagView.setGravity(Gravity.CENTER);
        // Kept to one line so every tag fits the fixed height.
        tagView.setLines(1);
        tagView.setBackgroundResource(R.drawable.bg_tag);
        tagContainer.addView(tagView, params);
    }
}
