/*
 * Keeps the app's runtime configuration in one AppConfigBean, so getters return usable values
 * before any network call. The bean starts with a bank card maximum of 5 and the two string
 * settings read from PreferenceStore. fetchConfig asks the server through
 * ApiRequests.queryAppConfig; on success a non-null bean replaces the whole config, and its
 * non-empty strings are cached back to preferences for the next start. The constructor also
 * records the default display width in a static field that every instance shares.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import cn.branolix.app.bean.AppConfigBean;

/**
 * App application config flags.<br>
 */
public class AppConfigManager
{
    private static final String TAG = AppConfigManager.class.getSimpleName();

    private static final PreferenceStore prefs = PreferenceStore.getInstance();

    private Context context;

    //config flags
    private boolean configLoaded;

    private AppConfigBean config;

    /**
     * Static, so each new AppConfigManager overwrites it and all instances report the width from
     * the most recent construction.
     */
    private static int screenWidth;

    public static final int DEFAULT_BANK_CARD_MAX = 5;
    
    public interface ConfigCallback
    {
        public void onResult(boolean loadSucc, AppConfigBean bean);
    }

    public AppConfigManager(Context context)
    {
        this.context = context;
        configLoaded = false;
        config = new AppConfigBean();
        // Set before loadCachedConfig, which only fills the two string fields and leaves this
        // default in place.
        config.bankCardMax = DEFAULT_BANK_CARD_MAX;
        loadCachedConfig();
        Display display = ((WindowManager) this.context.getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay();
        screenWidth = display.getWidth();
    }

    public boolean isConfigLoaded()
    {
        return configLoaded;
    }

    /**
    **************** for reading config data ****************
    **/

    public String getAccountMonitor()
    {
        return config.accountMonitor;
    }

    public String getIconUrlSecurity()
    {
        return config.iconUrlSecurity;
    }

    public int getBankCardMax()
    {
        // A server bean with a missing or non-positive value, e.g. 0, is repaired here: the field
        // is set to 5 in the shared config and 5 is returned.
        if (config.bankCardMax <= 0)
            config.bankCardMax = DEFAULT_BANK_CARD_MAX;
        return config.bankCardMax;
    }

    public AppConfigBean getConfig()
    {
        return config;
    }

    public int getScreenWidth()
    {
        return screenWidth;
    }
    
    public void fetchConfig(AsyncRequest<AppConfigBean> request, final ConfigCallback callback)
    {
        ApiRequests.queryAppConfig(request,
            new AsyncRequest.DefaultResultCallback<AppConfigBean>()
            {

                @Override
                public void onSuccess(AppConfigBean bean)
                {
                    Log.d("result", "result" + bean);
                    // configLoaded only records whether a bean arrived; the callback below still
                    // gets loadSucc true when the bean is null.
                    configLoaded = null != bean;
                    try
                    {
                        // A null bean leaves the previous config, cached or fetched earlier, in
                        // place.
                        if (null != bean)
                            config = bean;
                        // Any exception while caching is printed and swallowed so the callback is
                        // still reached.
                        saveConfig(bean);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    if (null != callback)
                    {
                        callback.onResult(true, bean);
                    }
                }

                @Override
                public void onError(int i, String s)
                {
                    // On failure both config and configLoaded keep their current values.
                    if (null != callback)
                    {
                        callback.onResult(false, null);
                    }
                }

            }
        );
    }

    private void saveConfig(AppConfigBean bean)
    {
        if (null != bean)
        {
            // Empty strings are not written, so a previously cached value survives a response that
            // lacks it.
            if (!TextUtils.isEmpty(bean.accountMonitor))
                prefs.putString("accountMonitor", bean.accountMonitor);
            if (!TextUtils.isEmpty(bean.iconUrlSecurity))
                prefs.putString("iconUrlSecurity", bean.iconUrlSecurity);
        }
    }

    private void loadCachedConfig()
    {
        if (null == config)
            config = new AppConfigBean();
        // Falls back to a built-in default text when nothing is cached yet; the icon URL defaults
        // to an empty string.
        config.accountMonitor = prefs.getString("accountMonitor", "平台账户资金由国有银行实时监管");
        config.iconUrlSecurity = prefs.getString("iconUrlSecurity", "");
    }
}
