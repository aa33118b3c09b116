/*
 * Shows a bottom grid of share icons. A tap builds a web-link card and passes it to the UMeng
 * ShareAction for the matching SHARE_MEDIA. type chooses the link, title, text and statistics
 * event. Types 0 and 1 fetch a link from the server when constructed; a tap made before it arrives
 * is stored in pendingPosition and replayed from the response callback. Share outcomes return
 * through shareListener into onShareResult, which shows toasts on the main thread, forwards type
 * -1 results to the JS callback, and may notify ShareFinishedListener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.branolix.app.bean.ProjectBean;
import cn.branolix.app.bean.ShareBean;
import cn.branolix.app.bean.StatisticBean;
import cn.branolix.app.extra.JSConfirm;
import cn.branolix.app.view.XWebView;

import com.sellatia.app.R;
import com.google.gson.JsonObject;
import com.luki.x.XLog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class ShareDialog extends LoadingDialog.Base implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final int NO_SELECTION = -1;
    /**
     * Link used when the server fetch fails, so a stored tap can still be replayed.
     */
    private static final String DEFAULT_URL = "http://www.finance.example";

    private TextView cancelButton;

    /**
     * Grid position tapped before shareUrl arrived; loadShareInfo replays it and resets it to
     * NO_SELECTION.
     */
    private int pendingPosition = NO_SELECTION;
    private String shareUrl;
    private String shareTitle;
    private String shareContent;
    private String imageUrl;
    private String projectId;
    private String earnedAmount;
    /**
     * Values used in this file: -1, whose results go to the H5 callback, and 0 to 5, which
     * onItemClick handles.
     */
    private int type;

    public static final String DEFAULT_TITLE = "示例金服";

    private static final int MODE_STANDARD = 0;
    public static final int MODE_PLAIN = 1;
    public static final int MODE_LINK = 2;
    /**
     * 固定的两个分享渠道
     */
    private static final int MODE_WITH_PROFILE = 2;

    /**
     * MODE_PLAIN is 1, the same value as MODE_FIXED_CHANNEL, so by default the grid shows four
     * platforms. MODE_LINK is 2, equal to MODE_WITH_PROFILE, and gives two platforms.
     */
    private int shareMode = MODE_PLAIN; // default

    private ShareFinishedListener listener;
    private GridView gridView;
    private ShareIconAdapter adapter;
    private Context context;
    private JSConfirm.H5ActionCallBack callback;
    private ProjectBean project;
    private static final String TAG = "ShareDialog";
    /**
     * Set true once a share is launched; onReturnFromShare does nothing while it is false.
     */
    private boolean awaitingResult;
    private AsyncRequest<ShareBean> requestHelper;
    private static final int MODE_FIXED_CHANNEL = 1;

    public ShareDialog(Context context, int type, JSConfirm.H5ActionCallBack callback) {
        super(context, R.style.Dialog);
        this.callback = callback;
        this.context = context;
        this.type = type;
        requestHelper = new AsyncRequest<>(context);
        // Only the type passed here decides whether the link is fetched, so a later setType call
        // starts no fetch.
        if (type == 0 || type == 1) loadShareInfo();
        awaitingResult = false;
    }

    public void setListener(ShareFinishedListener listener) {
        this.listener = listener;
    }

    public void setShareMode(int mode) {
        this.shareMode = mode;
    }

    public interface ShareFinishedListener {
        void onShareFinished();
    }

    /**
     * Maps the SDK callbacks to result codes: 1 for success, 0 for error, 2 for cancel. onStart is
     * ignored.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            onShareResult(share_media, 1, null);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            onShareResult(share_media, 0, throwable);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            onShareResult(share_media, 2, null);
        }
    };

    private void onShareResult(final SHARE_MEDIA share_media, final int resultCode, final Throwable t) {
        // Subscribing on the main thread makes notifyResult run there, so toasts and the H5
        // callback stay on the UI thread whichever thread reports the result.
        Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                notifyResult((Subscriber) o);
            }

            public void notifyResult(Subscriber<? super Void> subscriber) {
                if (1 == resultCode) {
                    ToastUtils.showToast("分享成功");
                    onReturnFromShare();
                } else if (0 == resultCode && null != t) {
                    ToastUtils.showToast("失败" + t.getMessage());
                } else if (2 == resultCode) {
                    ToastUtils.showToast("取消了");
                }
                // Runs for every result code: action 2, false, the code, and the platform string
                // from platformCode.
                if (type == -1 && callback != null) {
                    callback.onAction(2,
                            false, resultCode, platformCode(share_media));
                }
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<Void>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }

    /**
     * Called only on success. For type 4 with a token present, the listener fires and
     * awaitingResult stays true; in other cases the flag is cleared and no listener is called.
     */
    private void onReturnFromShare() {
        if (awaitingResult) {
            if (type == 4 && UserManager.getToken() != null) {
                if (listener != null) listener.onShareFinished();
            } else {
                awaitingResult = false;
            }
        }
    }

    /**
     * Turns the enum name into the string sent to the H5 callback. Any platform not listed yields
     * "".
     */
    private String platformCode(SHARE_MEDIA share_media) {
        String value = "";
        if (share_media.name().equals("WEIXIN")) {
            value = "weixin";
        } else if (share_media.name().equals("WEIXIN_CIRCLE")) {
            value = "weixinpyq";
        } else if (share_media.name().equals("QQ")) {
            value = "qq";
        } else if (share_media.name().equals("QZONE")) {
            value = "kongjian";
        }
        return value;
    }

    /**
     * Passes no callback, so type -1 results are not forwarded anywhere.
     */
    public ShareDialog(Context context, int type) {
        this(context, type, null);
    }

    public void setEarnedAmount(String earnedAmount) {
        this.earnedAmount = earnedAmount;
    }

    public void setType(int type) {
        this.type = type;
    }

    private void loadShareInfo() {
        // Success and error both close the global LoadingDialog and replay a stored tap. On error,
        // DEFAULT_URL is set first so the replay finds a non-null url. The replay passes a null
        // view and id 0 because onItemClick reads only the position.
        ApiRequests.showParade(requestHelper, "1", new AsyncRequest.DefaultResultCallback<ShareBean>() {
            @Override
            public void onSuccess(ShareBean data) {
                XLog.e("PARADE", data.toString());
                shareUrl = data.paradeUrl;
                LoadingDialog.dismiss();
                if (pendingPosition != NO_SELECTION) {
                    onItemClick(gridView, null, pendingPosition, 0);
                    pendingPosition = NO_SELECTION;
                }
            }

            @Override
            public void onError(int code, String message) {
                LoadingDialog.dismiss();
                shareUrl = DEFAULT_URL;
                if (pendingPosition != NO_SELECTION) {
                    onItemClick(gridView, null, pendingPosition, 0);
                    pendingPosition = NO_SELECTION;
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(R.layout.dialog_share);
        gridView = (GridView) findViewById(R.id.dialog_share_grid);
        cancelButton = (TextView) findViewById(R.id.dialog_share_cancel);
        cancelButton.setOnClickListener(this);
        // A drawable of color 0 is fully transparent, which hides the grid's default press
        // highlight.
        gridView.setSelector(new ColorDrawable(0));
        adapter = new ShareIconAdapter();
        // The adapter is built and filled before setAdapter, so setShareMode must be called before
        // the dialog is first shown.
        setupChannels();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        setCanceledOnTouchOutside(true);
    }

    private void setupChannels() {
        // Both arrays are replaced together so that each position keeps matching icon and
        // platform. Any other mode keeps the adapter's default four platforms.
        if (MODE_FIXED_CHANNEL == shareMode) {
            adapter.iconResIds = new int[]{
                    R.drawable.share_wx,
                    R.drawable.share_wx_circle,
                    R.drawable.share_qq,
                    R.drawable.share_qzone
            };
            adapter.platforms = new SHARE_MEDIA[]{
                    SHARE_MEDIA.WEIXIN,
                    SHARE_MEDIA.WEIXIN_CIRCLE,
                    SHARE_MEDIA.QQ,
                    SHARE_MEDIA.QZONE
            };
        } else if (MODE_WITH_PROFILE == shareMode) {
            adapter.iconResIds = new int[]{
                    R.drawable.share_wx,
                    R.drawable.share_wx_circle,
            };
            adapter.platforms = new SHARE_MEDIA[]{
                    SHARE_MEDIA.WEIXIN,
                    SHARE_MEDIA.WEIXIN_CIRCLE,
            };
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", projectId);
        jsonObject.addProperty("target", position);
        // Types without their own branch, such as 1 and 5, keep "38", the same event as type 0.
        String event = "38";
        if (type == 0) {
            event = "38";
        } else if (type == 2) {
            event = "70";
        } else if (type == 3) {
            event = "73";
        } else if (type == 4) {
            event = "69";
        }
        // The event payload carries projectId and the tapped position as target.
        StatisticBean.onEvent(event, "1", jsonObject.toString());
        String url = shareUrl;// 分享链接
        int resId = R.drawable.ic_launcher;// 默认的图标资源
        switch (type) {
            case 0:
                // If the link has not loaded, a loading dialog is shown, the tap is stored, and
                // the method returns without sharing or dismissing. loadShareInfo replays it
                // later.
                if (url == null) {
                    LoadingDialog.show(context, "正在获取分享路径...", true);
                    pendingPosition = position;
                    return;
                }
                url = shareUrl;
                // When earnedAmount equals this exact word, the text uses a different unit word;
                // any other value, such as "12.5", is followed by the currency unit.
                if ("很多".equals(earnedAmount)) {
                    shareContent = "哇~我在示例金服赚了" + earnedAmount + "钱，你也快来吧！";
                } else {
                    shareContent = "哇~我在示例金服赚了" + earnedAmount + "元，你也快来吧！";
                }
                break;
            case 1:
                if (url == null) {
                    LoadingDialog.show(context, "正在获取分享路径...", true);
                    pendingPosition = position;
                    return;
                }
                url = shareUrl;
                shareTitle = "送你666元现金大礼";
                shareContent = "加入我的俱乐部，一起赚钱吧！示例金服，多重安全保障，账户资金由国有银行实时监管";
                break;
            case 2:
                // Requires setProject before the tap, because project is dereferenced. An empty
                // subtitle falls back to the title, and the url is projectId as a string, which is
                // "null" if it was never set.
                shareTitle = "我看中了利率为" + ToastUtils.formatNumber(project.userInterest) + "％的理财产品,快来赚钱!";
                shareContent = project.subTitle;
                if (TextUtils.isEmpty(shareContent)) shareContent = shareTitle;
                url = projectId + "";
                break;
            case 3:
                // Uses projectId when it is non-empty and not "0"; otherwise uses shareUrl.
                url = (!TextUtils.isEmpty(projectId) && !projectId.equals("0")) ? projectId + "" : shareUrl;
                break;
            case 4:
                shareTitle = "示例金服-收益16%的短期投资理财平台";
                shareContent = "新人专享16%高收益,多重安全保障更放心,还有666元现金";
                // This type uses the qrcode drawable as its thumbnail, unless imageUrl is set.
                resId = R.drawable.qrcode;
                url = "http://mobile-app.finance.example/Public/static_common/app_web/base/personal_center/share_blank.html";
                break;
            case 5:
                // Here the url is only a query string built from UserManager.getExpireTime(), and
                // it goes on to the XWebView helpers unchanged.
                String token = "?from=" + UserManager.getExpireTime();
                shareContent = "我正在用国内最优质的理财APP，购买<新手特惠>专享15%年化收益！";
                url = token;
                break;
        }
        // Every type's url passes through getUrlWithToken here and then getUrlWithVersion when the
        // UMWeb is built.
        url = XWebView.getUrlWithToken(url);
        // The default is written into the field, so it stays for later taps unless a setter or a
        // case replaces it.
        if (shareTitle == null) shareTitle = DEFAULT_TITLE;
        UMWeb web = new UMWeb(XWebView.getUrlWithVersion(url));
        web.setTitle(shareTitle);
        web.setDescription(shareContent);
        // A non-empty imageUrl takes priority; otherwise resId is used, which is the launcher icon
        // or the type 4 qrcode.
        web.setThumb(TextUtils.isEmpty(imageUrl) ? new UMImage(context, resId) : new UMImage(context, imageUrl));
        // context must be an Activity or this cast throws. The platform comes from the same
        // adapter index as the tapped icon.
        new ShareAction((Activity) context).withMedia(web)
                .setPlatform(adapter.platforms[position]).setCallback(shareListener).share();
        // Set after the share starts so a success can reach onReturnFromShare. The grid closes at
        // once, but results still arrive through shareListener.
        awaitingResult = true;
        dismiss();
    }

    @Override
    public void onClick(View v) {
        // The cancel button is the only view registered with this listener.
        dismiss();
    }

    /**
     * Builds a new ImageView for each position from iconResIds. getItem and getItemId are
     * placeholders because clicks use only the position.
     */
    class ShareIconAdapter extends BaseAdapter {
        private int[] iconResIds = {
                R.drawable.share_wx,
                R.drawable.share_wx_circle,
                R.drawable.share_qq,
                R.drawable.share_qzone
        };
        private SHARE_MEDIA[] platforms = {
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE
        };

        @Override
        public int getCount() {
            return iconResIds.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView image = new ImageView(getContext());
            image.setImageResource(iconResIds[position]);
            return image;
        }
    }

    /**
     * Values set here are read on the next tap, but cases 0, 1, 2, 4 and 5 overwrite the title,
     * the content, or both.
     */
    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setProject(ProjectBean project) {
        this.project = project;
    }
}
