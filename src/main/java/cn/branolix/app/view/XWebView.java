package cn.branolix.app.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.branolix.app.extra.JSConfirm;

import unnamed.AppChannelInfo;
import unnamed.UserManager;

/**
 * WebView for the app's H5 pages: JavaScript on, with {@link JSConfirm} registered under
 * {@link #JS_INTERFACE_NAME} on the hosting Activity.
 */
public class XWebView extends WebView {

    /** The name the pages call the app by, e.g. {@code window.android.buy(12)}. */
    public static final String JS_INTERFACE_NAME = "android";

    private final JSConfirm jsConfirm;
    private boolean clearHistoryFlag;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public XWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        jsConfirm = new JSConfirm(findActivity(context));
        addJavascriptInterface(jsConfirm, JS_INTERFACE_NAME);
        setWebViewClient(new XWebViewClient(this));
        setWebChromeClient(new XWebChromeClient(this));
    }

    private static Context findActivity(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? c : context;
    }

    public void setH5ActionCallBack(JSConfirm.H5ActionCallBack callBack) {
        jsConfirm.setH5ActionCallBack(callBack);
    }

    /** Runs a "javascript:..." callback in the page, on the main thread. */
    public void loadJsCallBack(final String js) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loadUrl(js);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    loadUrl(js);
                }
            });
        }
    }

    /** The history is cleared once the next page has loaded, so back does not return to the old one. */
    public void setClearHistoryFlag(boolean clearHistoryFlag) {
        this.clearHistoryFlag = clearHistoryFlag;
    }

    /** Adds the signed-in user's token to the URL; unchanged when nobody is signed in. */
    public static String getUrlWithToken(String url) {
        if (TextUtils.isEmpty(url) || !UserManager.isLoggedIn()) {
            return url;
        }
        return appendParam(url, "token", UserManager.getToken());
    }

    /** Adds the app's version name to the URL. */
    public static String getUrlWithVersion(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return appendParam(url, "version", AppChannelInfo.getInstance().getVersionName());
    }

    private static String appendParam(String url, String name, String value) {
        String fragment = "";
        int hash = url.indexOf('#');
        if (hash >= 0) {
            fragment = url.substring(hash);
            url = url.substring(0, hash);
        }
        String sep = url.indexOf('?') < 0 ? "?" : (url.endsWith("?") || url.endsWith("&") ? "" : "&");
        return url + sep + name + "=" + Uri.encode(value == null ? "" : value) + fragment;
    }

    /**
     * Loads http(s) links to the shown page's own host in the view, where the page can call the app's JavaScript
     * interface, and hands other hosts and schemes (tel:, mailto:, ...) to the system.
     */
    public static class XWebViewClient extends WebViewClient {
        private final XWebView webView;

        public XWebViewClient(XWebView webView) {
            this.webView = webView;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String scheme = Uri.parse(url).getScheme();
            String shownHost = view.getUrl() == null ? null : Uri.parse(view.getUrl()).getHost();
            if (("http".equals(scheme) || "https".equals(scheme)) && TextUtils.equals(Uri.parse(url).getHost(), shownHost)
                    || "javascript".equals(scheme)) {
                return false;
            }
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                view.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No app handles the link; the page stays where it is.
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (webView.clearHistoryFlag) {
                webView.clearHistoryFlag = false;
                webView.clearHistory();
            }
        }
    }

    public static class XWebChromeClient extends WebChromeClient {
        private final XWebView webView;

        public XWebChromeClient(XWebView webView) {
            this.webView = webView;
        }
    }
}
