/*
 * Lets the user complete a bank card's branch and region before submitting them. initData reads
 * the card bean and card number from the arguments, builds a province picker and a city picker,
 * and loads top-level regions from the local database or the server. initView wires the clicks and
 * shows the card, fetching its details by card number when no bean was passed. Tapping the city
 * field opens the province picker, choosing a province loads and shows its cities, and choosing a
 * city sets areaCode and the city text. Submit sends the card number, branch, city and areaCode,
 * and a hidden reset mode sends an empty city and branch instead.
 */
package cn.branolix.app.ui.fragment.personal;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.branolix.app.BaseActionbarFragment;
import cn.branolix.app.StoneApp;
import cn.branolix.app.bean.BankResultBean;
import cn.branolix.app.bean.CityBean;
import cn.branolix.app.bean.StatisticBean;

import com.sellatia.app.R;
import com.luki.x.XParser;
import com.luki.x.db.DBHelper;
import com.luki.x.db.DBSelection;
import com.luki.x.util.WidgetUtils;

import java.util.List;

import unnamed.ApiRequests;
import unnamed.AsyncRequest;
import unnamed.AsyncRequest.DefaultResultCallback;
import unnamed.ListDialog2;
import unnamed.PreferenceStore;

public class ModifyBankInfoFragment extends BaseActionbarFragment implements View.OnClickListener,
        ListDialog2.ItemSelectedListener<CityBean>
{
    /**
     * Static, so every instance of this fragment shares one helper; it caches region rows so later
     * lookups can skip the network.
     */
    private static final DBHelper dbHelper = XParser.INSTANCE.getDBHelper();
    /**
     * Submission request; it is built with a progress message shown while the change is being
     * sent.
     */
    protected AsyncRequest<Object> submitTask;
    private TextView notifyText;
    private TextView bankText;
    private TextView branchText;
    private TextView cityText;
    private TextView submitButton;
    private TextView titleText;
    private ImageView bankIcon;
    /**
     * Comes from the "_DATA" argument, or is filled in later by the bank lookup in showBankInfo;
     * submitBank reads the card number from it.
     */
    private BankResultBean.BankBean bankInfo;
    private String cardNumber;
    /**
     * Starts as the card's areaId in showBankInfo and is replaced by the chosen city's id; it is
     * sent with the submission.
     */
    protected String areaCode;
    private AsyncRequest<List<CityBean>> cityTask;
    private AsyncRequest<List<CityBean>> provinceTask;
    /**
     * Stays null until the top-level regions are loaded; onClick treats null as "load again"
     * instead of opening the picker.
     */
    private List<CityBean> provinces;
    private ListDialog2<CityBean> provincePicker;
    private ListDialog2<CityBean> cityPicker;
    private AsyncRequest<BankResultBean.BankBean> bankTask;

    @Override
    protected void initData(Bundle bundle)
    {
        super.initData(bundle);
        submitTask = new AsyncRequest<>(context, "正在修改中...");
        bankTask = new AsyncRequest<>(context, true);
        // When "_DATA" is missing this stays null, and showBankInfo then queries the bank by the
        // "_CARD" number.
        bankInfo = (BankResultBean.BankBean) bundle.getSerializable("_DATA");
        cardNumber = bundle.getString("_CARD");
        provincePicker = new ListDialog2<>(context);
        provincePicker.setTitleText("请选择省份");
        cityPicker = new ListDialog2<>(context);
        cityPicker.setTitleText("请选择城市");
        // The city picker's OK button acts as a back step: it closes the city list and reopens the
        // province list so a different province can be chosen.
        cityPicker.setOkButton("返回", new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                cityPicker.dismiss();
                provincePicker.show();
            }
        });
        provinceTask = new AsyncRequest<>(context, "正在获取中...");
        cityTask = new AsyncRequest<>(context, "正在获取中...");
        // The first load passes false, so any server request runs on cityTask; onClick cancels
        // that task before retrying with true.
        loadProvinces(false);
    }

    /**
     * Top-level regions are the rows whose parentId is 0. The server is asked only when the local
     * query returns null; a non-null result, even an empty list, is used as it is.
     */
    private void loadProvinces(boolean needProgress)
    {
        DBSelection<CityBean> selection = new DBSelection<>();
        selection.selection = "parentId=?";
        selection.selectionArgs = new String[]
                {"0"};
        List<CityBean> cityBeens = dbHelper.selectBySelection(CityBean.class, selection);
        if (cityBeens == null)
        {
            // The flag only picks which request object carries the call: provinceTask when true,
            // cityTask when false.
            ApiRequests.queryCitiesByParent(needProgress ? provinceTask : cityTask, 0, new DefaultResultCallback<List<CityBean>>()
            {
                @Override
                public void onSuccess(List<CityBean> cityBeens)
                {
                    // Saving the rows lets the next call take the local branch without a request.
                    dbHelper.save(cityBeens);
                    provinces = cityBeens;
                    provincePicker.setItems(cityBeens);
                }
            });
        } else
        {
            provinces = cityBeens;
            provincePicker.setItems(cityBeens);
        }
    }

    @Override
    protected String getTitle()
    {
        return "完善银行卡信息";
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_modify_bank_info, container, false);
    }

    @Override
    protected void initView(View contentView)
    {
        super.initView(contentView);
        notifyText = findView(R.id.modify_bank_info_notify);
        bankText = findView(R.id.modify_bank_info_bank);
        titleText = findView(R.id.modify_bank_info_title);
        cityText = findView(R.id.modify_bank_info_city);
        branchText = findView(R.id.modify_bank_info_zhihang);
        submitButton = findView(R.id.modify_bank_info_submit);
        bankIcon = findView(R.id.modify_bank_info_img);
        cityText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        provincePicker.setOnItemSelected(this);
        cityPicker.setOnItemSelected(this);
        // more than ten quick taps switch on the reset mode
        notifyText.setOnClickListener(new View.OnClickListener()
        {

            // Counts taps that follow each other closely; resetRunnable sets it back to zero.
            private int clickCount;
            private Runnable resetRunnable = new Runnable()
            {

                @Override
                public void run()
                {
                    clickCount = 0;
                }
            };

            @Override
            public void onClick(View v)
            {
                // Each tap cancels the pending reset, so the count keeps growing only while taps
                // come less than 500 ms apart. Ten taps raise clickCount to 10, and the eleventh
                // finds it above 9 and turns reset mode on; after that each further tap shows the
                // toast again and no reset is posted.
                v.removeCallbacks(resetRunnable);
                if (clickCount > 9)
                {
                    showToast("开启重设模式");
                    resetMode = true;
                } else
                {
                    clickCount++;
                    v.postDelayed(resetRunnable, 500);
                }
            }
        });

        showBankInfo();
    }

    /**
     * Calls itself once the bank lookup returns, so the display code runs only after bankInfo is
     * set.
     */
    private void showBankInfo()
    {
        if (bankInfo == null)
        {
            ApiRequests.queryBankAddress(bankTask, cardNumber, new DefaultResultCallback<BankResultBean.BankBean>()
            {
                @Override
                public void onSuccess(BankResultBean.BankBean bankBean)
                {
                    bankInfo = bankBean;
                    showBankInfo();
                }
            });
        } else
        {
            areaCode = bankInfo.areaId;
            // Looks for a drawable named "bank_" plus the bank code, for example "bank_X" for code
            // "X", and gets 0 when none exists. With an icon, the bank name and the card's last
            // digits are shown left-aligned with padding; without one, the full card number is
            // right-aligned and the title text is made visible.
            int resid = WidgetUtils.getRes(StoneApp.getInstance(), 0, "bank_" + bankInfo.bankCode, WidgetUtils.ResType.DRAWABLE);
            if (resid != 0)
            {
                bankIcon.setImageResource(resid);
                bankText.setText(bankInfo.bankName + "尾号(" + bankInfo.cardLastString() + ")");
                bankText.setGravity(Gravity.CENTER_VERTICAL);
                bankText.setPadding(20, 0, 0, 0);
            } else
            {
                bankText.setText(bankInfo.bankCardNo);
                bankText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                titleText.setVisibility(View.VISIBLE);
            }
            cityText.setText(bankInfo.area);
            branchText.setText(bankInfo.bankAddress);
        }
    }

    /**
     * Loads the children of the chosen province and then shows the city picker. The cache is used
     * only when it is non-empty and a completion flag is stored for that parent; otherwise the
     * server is asked.
     */
    private void loadCities(final CityBean parent, boolean needProgress)
    {
        // load city
        DBSelection<CityBean> selection = new DBSelection<>();
        selection.selection = "parentId=?";
        selection.selectionArgs = new String[]
                {"" + parent.id};
        List<CityBean> cityList = dbHelper.selectBySelection(CityBean.class, selection);
        // The flag key holds the parent id, so parent 11 uses "CITY_COMPLETE_11", and it defaults
        // to false.
        boolean complete = PreferenceStore.getInstance().getBoolean("CITY_COMPLETE_" + parent.id, false);
        if (cityList == null || cityList.isEmpty() || (!complete))
        {
            ApiRequests.queryCitiesByParent(needProgress ? provinceTask : cityTask, parent.id,
                    new DefaultResultCallback<List<CityBean>>()
                    {
                        @Override
                        public void onSuccess(List<CityBean> cityBeens)
                        {
                            // The flag is set only when the count returned by save equals the list
                            // size, so a partly saved list is fetched again the next time.
                            if (dbHelper.save(cityBeens) == cityBeens.size())
                            {
                                PreferenceStore.getInstance().putBoolean("CITY_COMPLETE_" + parent.id, true);
                            }
                            cityPicker.setItems(cityBeens);
                            cityPicker.show();
                        }
                    });
        } else
        {
            cityPicker.setItems(cityList);
            cityPicker.show();
        }

    }

    @Override
    protected boolean handleBack()
    {
        // Records the event before the default back handling runs.
        StatisticBean.onEvent("76", "1");
        return super.handleBack();
    }

    /**
     * Turned on by the tap counter on the notice text and read only by submitBank.
     */
    protected boolean resetMode;

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.modify_bank_info_city:
                // Null means the first load has not finished or got no result; the request on
                // cityTask is cancelled and the load retried with provinceTask.
                if (provinces == null)
                {
                    cityTask.cancel();
                    loadProvinces(true);
                } else
                {
                    provincePicker.show();
                }
                break;
            case R.id.modify_bank_info_submit:
                submitBank();
                break;
        }
    }

    private void submitBank()
    {
        String city = cityText.getText().toString().trim();
        String branch = branchText.getText().toString().trim();
        // Reset mode skips both checks and sends an empty city and branch, while areaCode is still
        // sent as it stands.
        if (resetMode)
        {
            city = "";
            branch = "";
        } else
        {
            if (TextUtils.isEmpty(city))
            {
                showToast("请输入省/市");
                return;
            }
            if (TextUtils.isEmpty(branch))
            {
                showToast("请输入支行");
                return;
            }
        }
        StatisticBean.onEvent("75", "1");
        // On success the server's message is shown as a toast and the screen closes.
        ApiRequests.bindBranchBankName(submitTask, bankInfo.bankCardNo, branch, city, areaCode, new DefaultResultCallback<Object>()
        {
            @Override
            public void onSuccess(Object msg)
            {
                showToast(msg.toString());
                // 完善银行卡信息成功
                finish();
            }
        });
    }

    @Override
    public void onClick(Dialog dialog, CityBean bean)
    {

        // Both pickers share this listener and are told apart by identity: a province loads its
        // cities, which opens the city picker, and a city stores its id as text in areaCode and
        // shows its full name.
        if (dialog == provincePicker)
        {
            loadCities(bean, true);
        } else
        {
            areaCode = bean.id + "";
            cityText.setText(bean.fullName);
        }
    }
}
