/*
 * Data-binding setters for two layout attributes: imageLoadURL loads an image from a URL or from a
 * resource id, and text shows a string either as plain text or parsed as HTML.
 */
package unnamed;

import android.databinding.BindingAdapter;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.branolix.app.view.XImageView;

import com.luki.x.inject.content.XImage;

public final class BindingAdapters {

    @BindingAdapter("imageLoadURL")
    public static void setImageUrl(ImageView imageView, Object url) {
        if (url == null) {
            Log.d("result", "img url is null");
            return;
        }
        if (url instanceof String) {
            Log.d("result", "img:" + url.toString());
        }

        // For the custom image views, a blank URL hides the view; otherwise the view is shown and
        // the image is loaded by URL. For any other image view, a Number is used as a drawable
        // resource id, and other value types are ignored.
        if (imageView instanceof XImage || imageView instanceof XImageView) {
            if (TextUtils.isEmpty(url.toString().trim())) {
                imageView.setVisibility(View.GONE);
                return;
            }
            imageView.setVisibility(View.VISIBLE);
            ((XImage)imageView).loadImageByURL(url.toString());
        } else if (imageView instanceof ImageView && url instanceof Number) {
            imageView.setImageResource(((Number) url).intValue());
        }
    }

    @BindingAdapter("text")
    public static void setHtmlText(TextView textView, String text) {
        if (text == null) {
            textView.setText("");
        } else if (text.contains("\n") || text.contains("\r")) {
            // Text containing a line break is set unchanged because HTML parsing would collapse
            // the break; for example, "a\nb" stays on two lines, while "a<b>b</b>" renders in
            // bold.
            textView.setText(text);
        } else {
            textView.setText(Html.fromHtml(text));
        }
    }
}
