package unnamed;

import cn.branolix.app.ui.fragment.base.WebPowerfulFragment;

import rx.functions.Action1;

/**
 * Hands share content published on the event bus (JSConfirm) to a web page fragment.
 */
public class ShareInfoAction implements Action1<WebPowerfulFragment.ShareInfo> {
    private final WebPowerfulFragment fragment;

    private ShareInfoAction(WebPowerfulFragment fragment) {
        this.fragment = fragment;
    }

    public static ShareInfoAction create(WebPowerfulFragment fragment) {
        return new ShareInfoAction(fragment);
    }

    @Override
    public void call(WebPowerfulFragment.ShareInfo shareInfo) {
        fragment.setShareInfo(shareInfo);
    }
}
