/*
 * Animation subclass that holds a ProgressImageView and overrides no Animation behavior.
 */
package unnamed;

import android.view.animation.Animation;

import com.zenbevio.secure.widget.ProgressImageView;

public class ProgressAnimation extends Animation {
    final ProgressImageView progressView;

    public ProgressAnimation(ProgressImageView progressImageView) {
        this.progressView = progressImageView;
    }
}
