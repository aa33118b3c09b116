/*
 * Account centre: a pull-to-refresh list whose header shows the masked phone, name and ID number,
 * the avatar, the risk evaluation text and the bank card count. loadData fetches the user, saves
 * it with the current token through UserManager and refreshes the header. The avatar row opens a
 * picker; the chosen bitmap is shown at once and uploaded as PNG on a background thread, and the
 * returned URL is stored and sent to the server. Other header rows record events, or open the risk
 * evaluation page and the card list when the loaded data allows.
 */
package cn.branolix.app.ui.fragment.personal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.branolix.app.BaseActionbarFragment;
import cn.branolix.app.bean.StatisticBean;
import cn.branolix.app.bean.UserBean;
import cn.branolix.app.net.task.ExecResult;
import cn.branolix.app.view.XImageView;
import cn.branolix.app.view.XListView;

import com.sellatia.app.R;
import com.luki.x.XLog;
import com.luki.x.inject.content.InjectAdapter;
import com.luki.x.task.AsyncResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.json.JSONObject;

import unnamed.ApiRequests;
import unnamed.AsyncRequest;
import unnamed.AsyncRequest.DefaultResultCallback;
import unnamed.AvatarPicker;
import unnamed.Navigator;
import unnamed.ToastUtils;
import unnamed.UploadClient;
import unnamed.UserManager;

/**
 * Desc:个人信息
 */
public class PersonalFragment extends BaseActionbarFragment implements View.OnClickListener {
    private TextView accountText;//账号
    private TextView nameText;//姓名
    private TextView idText;//身份证号
    private XImageView avatarView;//头像
    private TextView riskText;//评估结果
    private TextView cardCountText;//卡的张数
    private ImageView cardCountIcon;
    /**
     * Null until the first successful load; it decides whether the name and ID are shown and
     * whether the risk and card rows navigate.
     */
    private UserBean user;
    private AsyncRequest<UserBean> userTask;
    /**
     * Kept in a field so onActivityResult can forward picker results to it.
     */
    private AvatarPicker avatarPicker;
    private XListView listView;
    private RelativeLayout cardManagerLayout;
    private RelativeLayout textLayout;
    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        userTask = new AsyncRequest<>(context);
    }

    @Override
    protected String getTitle() {
        return "账户中心";
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal, container, false);
        return view;
    }

    @Override
    protected void initView(View contentView) {
        listView = (XListView) contentView.findViewById(R.id.xListView);
        listView.setPullDownEnable(true);
        listView.setPullRefreshEnable(true);
        View mHeaderView = LayoutInflater.from(context).inflate(R.layout.fragment_personal_header, listView, false);
        cardManagerLayout = (RelativeLayout) mHeaderView.findViewById(R.id.mine_card_manager);
        // The header is added before setAdapter below, as ListView has required on older Android
        // versions.
        listView.addHeaderView(mHeaderView);
        accountText = (TextView) mHeaderView.findViewById(R.id.personal_account);
        nameText = (TextView) mHeaderView.findViewById(R.id.personal_name);
        idText = (TextView) mHeaderView.findViewById(R.id.personal_id);
        avatarView = (XImageView) mHeaderView.findViewById(R.id.personal_avatar);
        riskText = (TextView) mHeaderView.findViewById(R.id.personal_text);
        cardCountText = (TextView) mHeaderView.findViewById(R.id.card_count);
        cardCountIcon = (ImageView) mHeaderView.findViewById(R.id.iv_card_count);
        textLayout = (RelativeLayout) mHeaderView.findViewById(R.id.relayout_text);
        nameText.setOnClickListener(this);
        idText.setOnClickListener(this);
        accountText.setOnClickListener(this);

        textLayout.setOnClickListener(this);
        cardManagerLayout.setOnClickListener(this);
        mHeaderView.findViewById(R.id.personal_avatar_layout).setOnClickListener(this);

        listView.setAdapter(new InjectAdapter());
        // Runs before any load, so only the phone is shown and the name and ID stay blank until
        // user is set.
        refreshUserInfo();
        listView.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh fetches the user again; pull-up does nothing here.
                loadData();
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    @Override
    protected void loadData() {

        ApiRequests.queryUserInfo(userTask, new DefaultResultCallback<UserBean>() {
            @Override
            public void onSuccess(UserBean userBean) {
                listView.stopRefresh();
                user = userBean;
                // The session token is copied onto the fetched user before saving, so the stored
                // user keeps it.
                userBean.token = UserManager.getToken();
                UserManager.saveUser(userBean);
                avatarView.loadImageByURL(UserManager.getAvatar());
                if (TextUtils.isEmpty(userBean.riskEvaluationText)) {
                    riskText.setText("");
                }
                else
                    riskText.setText(userBean.riskEvaluationText);
                // A positive count shows the number in red with the icon. Otherwise a grey "0张" is
                // shown and the icon is hidden while keeping its space.
                if (userBean.bankCardNum > 0) {
                    cardCountText.setText(Html.fromHtml("<FONT COLOR='#F52735'>" + userBean.bankCardNum + "</FONT>张"));
                    cardCountIcon.setVisibility(View.VISIBLE);
                } else {
                    cardCountText.setText(Html.fromHtml("<FONT COLOR='#999999'>0张</FONT>"));
                    cardCountIcon.setVisibility(View.INVISIBLE);
                }
                // Runs again now that user is set, filling in the masked name and ID.
                refreshUserInfo();
            }

            @Override
            public void onFail(int code, String msg) {
                // A failure only stops the refresh, and the header keeps its previous values.
                listView.stopRefresh();
            }
        });
    }


    private void refreshUserInfo() {
        // Each value is shown masked through the ToastUtils helpers.
        accountText.setText(ToastUtils.maskPhone(UserManager.getPhone()));
        if (user != null) {
            nameText.setText(ToastUtils.maskName(user.realName));
            idText.setText(ToastUtils.maskCardNo(user.cardNo));
        } else {
            nameText.setText("");
            idText.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.personal_avatar_layout:
                avatarPicker = new AvatarPicker(getActivity(), new AvatarPicker.PickCallback() {
                    @Override
                    public void onPicked(final Bitmap bitmap) {
                        // The upload runs on a new thread so that the network call stays off the
                        // main thread.
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                                    // PNG is lossless, so the quality value 100 has no effect on
                                    // the output.
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                                    ByteArrayInputStream data = new ByteArrayInputStream(outputStream.toByteArray());

                                    String url = UploadClient.upload(UserManager.getToken(), "avatar.jpg", data);

                                    XLog.w("Upload", url);

                                    // The upload returns a JSON string. Success means a "result"
                                    // object whose "error" is "0000", with the new URL under
                                    // "avatar".
                                    JSONObject res = new JSONObject(url);
                                    JSONObject result = res.optJSONObject("result");
                                    if ("0000".equals(result.optString("error"))) {

                                        String avatarUrl = result.optString("avatar");

                                        // The URL is stored locally before the server is told
                                        // about it, and uploadAvatar is called from this
                                        // background thread.
                                        UserManager.setAvatar(avatarUrl);
                                        uploadAvatar(avatarUrl);

                                    } else {
                                        // The toast is posted to the main thread (ToastUtils).
                                        showToast("上传头像失败");
                                    }

                                } catch (Exception exception) {
                                    // Any exception, including a reply that is not JSON or a failed
                                    // upload, shows the same failure.
                                    exception.printStackTrace();
                                    showToast("上传头像失败");
                                }
                            }

                        }.start();

                        // The bitmap is shown right away, before the upload finishes, and stays
                        // even if the upload fails.
                        avatarView.setImageBitmap(bitmap);
                    }
                });
                avatarPicker.show();
                break;

            case R.id.personal_account:
                StatisticBean.onEvent("45", "1");
                break;
            case R.id.personal_name:
                StatisticBean.onEvent("46", "1");
                break;
            case R.id.personal_id:
                StatisticBean.onEvent("47", "1");
                break;
            case R.id.relayout_text:
                // Opens the page only once the user has loaded and has a risk evaluation URL.
                if (user != null&&user.riskEvaluationUrl!=null)
                Navigator.startWebPage(context, user.riskEvaluationUrl);
                break;
            case R.id.mine_card_manager:
                // Opens the card list only when the loaded user has at least one card.
                if ( user != null && user.bankCardNum > 0)
                Navigator.startBankCardList(context);
                break;

            case R.id.personal_gesture_pwd:
                unnamed.Navigator.startSudokuUnlock(context, 5);
                break;
            default:
                break;

        }
    }

    private void uploadAvatar(String avatarUrl) {
        // The outcome is judged in handleResult from the ExecResult's success flag, so onSuccess
        // is left empty; onResult forwards every result there.
        ApiRequests.updateAvatar(getContext(), avatarUrl, new DefaultResultCallback() {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void handleResult(AsyncResult t) {
                super.handleResult(t);
                ExecResult result = (ExecResult) t.t;
                if (result.success) {
                    showToast("上传头像成功");
                } else {
                    showToast("上传头像失败");
                }
            }

            @Override
            public void onResult(Object t) {
                handleResult((AsyncResult) t);
            }
        });
    }

    @Override
    protected boolean handleBack() {
        // Records the event before the default back handling runs.
        StatisticBean.onEvent("51", "1");
        return super.handleBack();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // avatarPicker stays null until the avatar row is first tapped; after that the picker's
        // camera or gallery results are handed to it.
        if (avatarPicker != null) {
            avatarPicker.handleResult(requestCode, resultCode, data);
        }
    }

}
