/*
 * Full-screen, three-step guide overlay. The constructor measures the step images before layout
 * and positions them from the screen width, then places the rate image relative to the caller's
 * `marginRight`/`marginTop` point. Each "next" button hides itself, shows the following button and
 * swaps the visible layout through `showStep` and `showLayout`. Quitting, or pressing the third
 * button, goes through `closeGuide`. `closeGuide` calls `ServiceManager.setDebugMode(false)`,
 * posts a `FlagHolder` on `RxBus`, calls `updateNetworkTip(false)` on `MainActivity` if that
 * activity is found, and then dismisses.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.branolix.app.StoneApp;
import cn.branolix.app.ui.MainActivity;

import com.sellatia.app.R;

/**
 * 新手引导对话框
 */
public class NewsGuideDialog extends LoadingDialog.BaseDialog implements View.OnClickListener {

    private final ImageView nextStep1Button;
    private final ImageView nextStep2Button;
    private final ImageView nextStep3Button;
    private final View layoutOne;
    private final View layoutSecond;
    private final View layoutThird;
    private final ImageView rateImage;
    private Context context;
    private final int stepOne = 1;
    private final int stepTwo = 2;
    private final int stepThree = 3;

    public NewsGuideDialog(Context context, int screenWidth, int theme, int marginRight, int marginTop) {
        super(context, theme);
        this.context = context;
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_news_guide);

        findViewById(R.id.tv_quit_guide).setOnClickListener(this);
        nextStep1Button = (ImageView) findViewById(R.id.iv_next_step1);
        nextStep1Button.setOnClickListener(this);
        nextStep2Button = (ImageView) findViewById(R.id.iv_next_step2);
        nextStep2Button.setOnClickListener(this);
        nextStep3Button = (ImageView) findViewById(R.id.iv_next_step3);
        nextStep3Button.setOnClickListener(this);
        layoutOne = findViewById(R.id.layout_one);
        layoutSecond = findViewById(R.id.layout_second);
        layoutThird = findViewById(R.id.layout_third);
        rateImage = (ImageView) findViewById(R.id.iv_rate);

        // An UNSPECIFIED spec with size 0 lets each view report its natural size, which is needed
        // because the views have not been laid out yet.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        ImageView view = (ImageView) findViewById(R.id.iv_second);
        view.measure(w, h);
        // Subtracting half the image width centres it on the target point. For `screenWidth` 1080
        // and an image 200 wide: leftMargin = 1080 × 3 / 8 − 100 = 305, putting its centre 405 px
        // from the parent's left edge.
        adjustGuideMargin(stepTwo, screenWidth, view, view.getMeasuredWidth() / 2);
        view = (ImageView) findViewById(R.id.iv_thrid);
        view.measure(w, h);
        // Step three uses a right margin instead. For the same numbers: 1080 / 8 − 100 = 35,
        // putting its centre 135 px from the parent's right edge.
        adjustGuideMargin(stepThree, screenWidth, view, view.getMeasuredWidth() / 2);

        // The cast requires `rateImage`'s parent to be a `RelativeLayout`.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rateImage.getLayoutParams();
        rateImage.measure(w, h);
        // Offsets the rate image left by a fifth of its width and up by a quarter of its height.
        // For a 100×80 image at (500, 300), the margins become 480 and 280.
        params.leftMargin = marginRight - rateImage.getMeasuredWidth() / 5;
        params.topMargin = marginTop - rateImage.getMeasuredHeight() / 4;
        rateImage.setLayoutParams(params);
    }

    /**
     * The cast requires the view's parent to be a `LinearLayout`. Any step other than `stepTwo` is
     * handled as step three.
     */
    private void adjustGuideMargin(int step, int screenWidth, ImageView view, int centerMargin) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (step == stepTwo) {
            params.leftMargin = screenWidth * 3 / 8 - centerMargin;
        } else {
            params.rightMargin = screenWidth / 8 - centerMargin;
        }
        view.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_quit_guide:
                closeGuide();
                break;
            // Button 1 shows button 2 and `layout_second`; button 2 shows button 3 and
            // `layout_third`; button 3 ends the guide. `layout_one` and `rateImage` are hidden
            // from the first click onward.
            case R.id.iv_next_step1:
                showStep(stepOne);
                showLayout(stepOne);
                break;
            case R.id.iv_next_step2:
                showStep(stepTwo);
                showLayout(stepTwo);
                break;
            case R.id.iv_next_step3:
                showStep(stepThree);
                closeGuide();
                break;
        }
    }

    private void closeGuide() {
        ServiceManager.setDebugMode(false);
        RxBus.getInstance().post(new FlagHolder());
        // `findActivity` may return null, in which case only the dismiss happens.
        MainActivity activity = (MainActivity) StoneApp.findActivity(MainActivity.class.getSimpleName());
        if (activity != null) {
            activity.updateNetworkTip(false);
        }
        dismiss();
    }

    private void showStep(int step) {
        nextStep1Button.setVisibility(View.GONE);
        nextStep2Button.setVisibility(step == stepOne ? View.VISIBLE : View.GONE);
        nextStep3Button.setVisibility(step == stepTwo ? View.VISIBLE : View.GONE);
    }

    private void showLayout(int step) {
        layoutThird.setVisibility(step == stepOne ? View.GONE : View.VISIBLE);
        layoutOne.setVisibility(View.GONE);
        layoutSecond.setVisibility(step == stepOne ? View.VISIBLE : View.GONE);
        rateImage.setVisibility(View.GONE);
    }
}
