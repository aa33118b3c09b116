/*
 * Shows either a web address or a piece of HTML, taken from the _DATA argument, in an XWebView,
 * with an action bar that can offer share, done and close buttons. initArguments reads the options
 * and subscribes to ShareInfo events on RxBus, initActionbar builds the buttons, and initViews
 * sets up the clients and starts the load. handleBack walks the page's history before leaving, and
 * onAction answers the page's JavaScript actions by calling back into it. The webView field is
 * null after onDestroy, and the callbacks check for that.
 */
package cn.branolix.app.ui.fragment.base;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.branolix.app.BaseActionbarFragment;
import cn.branolix.app.StoneApp;
import cn.branolix.app.extra.JSConfirm;
import cn.branolix.app.ui.MainActivity;
import cn.branolix.app.view.XWebView;

import com.sellatia.app.R;
import com.luki.x.XLog;

import unnamed.ApiRequests;
import unnamed.AsyncRequest;
import unnamed.ObtainLotteryOperate;
import unnamed.RxBus;
import unnamed.ShareDialog;
import unnamed.ShareInfoAction;

import rx.Subscription;

/**
 * 加强的WebView Fragment，支持{@link JSConfirm}、
 * {@link XWebView.XWebViewClient}、{@link XWebView.XWebChromeClient}
 */
public class WebPowerfulFragment extends BaseActionbarFragment implements JSConfirm.H5ActionCallBack {
    private String url, title;
    private ShareInfo shareInfo;
    /**
     * backPressed is set by the action-bar back arrow and cleared by initViews and by every branch
     * of handleBack.
     */
    private boolean isActivities, backPressed;
    private XWebView webView;
    private View progressView;
    /**
     * obtainedId defaults to -1, and only another value makes initViews call obtainLottery.
     */
    private int obtainedId, loadingColor;

    @Override protected void initArguments(Bundle args) {
        super.initArguments(args);
        title = args.getString("_TITLE");
        isActivities = args.getBoolean("_IS_ACTIVITIES");
        // A missing title becomes the empty string, which lets onReceivedTitle fill it in from the
        // page later.
        title = TextUtils.isEmpty(title) ? "" : title;
        loadingColor = args.getInt("_LOADING_COLOR", getResources().getColor(
            R.color.main_color));
        obtainedId = args.getInt("IS_OBTAINED", -1);
        url = args.getString("_DATA");

        if (hasData()) {
            setResult(REQUEST_CODE, null);
        }
        // The subscription is added to the inherited requests collection.
        Subscription request = RxBus.getInstance().toObservable(ShareInfo.class).subscribe(ShareInfoAction.create(this));
        requests.add(request);
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    private boolean hasData() {
        return url != null && url.contains("");
    }


    @Override protected void initActionbar() {
        super.initActionbar();
        if (isActivities) {
            setRightButton(R.drawable.bar_share, new View.OnClickListener() {
                @Override public void onClick(View v) {
                    ShareDialog shareDialog = new ShareDialog(v.getContext(), 3);
                    // ShareInfo set earlier takes precedence. Otherwise the share falls back to
                    // the project id from _ID when positive, else to the current url, and the
                    // title is used as both title and content.
                    if (shareInfo != null) {
                        shareDialog.setShareTitle(shareInfo.title);
                        shareDialog.setShareContent(shareInfo.content);
                        shareDialog.setShareUrl(shareInfo.imageUrl);
                        shareDialog.setImageUrl(shareInfo.linkUrl);
                    } else {
                        //有项目id时传项目id，否则传当前链接；标题和内容都用原标题
                        long projectId = getArguments().getLong("_ID");
                        if (projectId > 0) {
                            shareDialog.setProjectId(String.valueOf(projectId));
                        } else {
                            shareDialog.setShareUrl(url);
                        }
                        shareDialog.setShareTitle(title);
                        shareDialog.setShareContent(title);
                    }
                    shareDialog.show();
                }
            });
        }

        // In this mode the back arrow is hidden, and a 完成 button runs handleBack instead.
        if (hasData()) {
            showBackButton(false);
            setRightButton("完成", new View.OnClickListener() {
                @Override public void onClick(View v) {handleBack();}
            });
        }
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // With backPressed set, handleBack skips the web history branch, so the arrow
                    // leaves the page instead of going back inside it.
                    backPressed = true;
                    if (activity != null) {activity.onBackPressed();}
                }
            });
        }
    }

    @Override protected String getTitle() {
        return title;
    }

    @Override public View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_web, container, false);
    }

    @SuppressLint("SetJavaScriptEnabled") @Override protected void initViews(View root) {

        webView = (XWebView) findView(R.id.webView);
        webView.setH5ActionCallBack(this);

        progressView = findView(R.id.custom_progressdialog);
        progressView.setBackgroundColor(loadingColor);

        webView.setWebViewClient(new XWebView.XWebViewClient(webView) {
            @Override public void onPageFinished(final WebView view, String url) {
                super.onPageFinished(view, url);
                progressView.setVisibility(View.GONE);
            }
        });

        webView.setWebChromeClient(new XWebView.XWebChromeClient(webView) {
            @Override public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                //HTML里面通常都有Title
                if (TextUtils.isEmpty(WebPowerfulFragment.this.title)) {
                    WebPowerfulFragment.this.title = title;
                    if (!isHidden()) {
                        WebPowerfulFragment.this.setTitle(title);
                    }
                }
            }
        });

        // Only http and https addresses are loaded as URLs, through getUrlWithToken. Anything else
        // is treated as HTML text and wrapped, and the progress view is hidden at once rather than
        // on page finish.
        String scheme = Uri.parse(url).getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            XLog.i(getTag(), url);
            webView.loadUrl(XWebView.getUrlWithToken(url));
        } else {
            webView.loadDataWithBaseURL(null, wrapHtml(url), "text/html", "utf-8", null);
            progressView.setVisibility(View.GONE);
        }

        if (obtainedId != -1) {
            ObtainLotteryOperate operate = new ObtainLotteryOperate();
            operate.obtainLottery(context, 3);
        }
        // Any back press flagged before the views were rebuilt is forgotten.
        backPressed = false;
    }

    /** 包裹HTML文本，将图片固定为全屏 */
    private String wrapHtml(String content) {
        return "<style> img{width:100%;}</style>" + content;
    }

    /** 返回键的处理 */
    protected boolean handleBack() {
        boolean isIntercept;
        // There are three outcomes, each clearing backPressed. In hasData mode the main activity,
        // if still alive, switches to TAB_MINE and this activity finishes. Otherwise a page with
        // history goes back and shows the close button. Else the close button is hidden and the
        // base class decides. The return value tells whether the press was consumed.
        if (hasData()) {
            MainActivity mainActivity = (MainActivity) StoneApp.getActivity(
                MainActivity.class.getSimpleName());
            if (mainActivity != null) {mainActivity.switchTab(MainActivity.TAB_MINE);}
            activity.finish();
            backPressed = false;
            isIntercept = true;
        } else if (!backPressed && webView != null && webView.canGoBack()) {
            webView.goBack();
            showCloseButton(true);
            backPressed = false;
            isIntercept = true;
        } else {
            showCloseButton(false);
            backPressed = false;
            isIntercept = super.onBackPressed();
        }
        return isIntercept;
    }

    @Override protected void onFragmentResult(int requestCode, int result, Bundle data) {
        super.onFragmentResult(requestCode, result, data);
        // The original url is reloaded with cleared history only for this fragment's request code
        // and this result value, and only while the view exists.
        if (requestCode == REQUEST_CODE && result == 32768 &&
            webView != null && !TextUtils.isEmpty(url)) {
            webView.setClearHistoryFlag(true);
            webView.loadUrl(XWebView.getUrlWithToken(url));
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Nulling the field makes onAction, handleBack and onFragmentResult skip the destroyed
            // view.
            webView.destroy();
            webView = null;
        }
    }

    @Override public void onAction(int action, boolean result, int callbackNo, String url) {
        if (webView != null) {
            // Action 2 reports the share to the server and then calls the page's getFromAndroid
            // with the callback number. Action 12 passes the result to the page's isSaved. Other
            // actions are ignored.
            if (2 == action) {
                reportShare(shareInfo, callbackNo, url, XWebView.getUrlWithToken(this.url));
                webView.loadJsCallBack("javascript:getFromAndroid('" + callbackNo + "')");
            } else if (12 == action) {
                webView.loadJsCallBack("javascript:isSaved('" + result + "')");
            }
        }
    }

    /** 分享 */
    private void reportShare(ShareInfo shareInfo, int callbackNo, String url, String link) {
        // The request is built on the application context rather than the activity, and its
        // response is not handled here.
        AsyncRequest<String> request = new AsyncRequest<>(StoneApp.getInstance().getApplicationContext());
        ApiRequests.shareCallback(request, shareInfo, String.valueOf(callbackNo), url, link);
    }

    public static class ShareInfo {
        public String title, content, imageUrl, linkUrl, summary;
    }
}
