package cn.branolix.app.utils;

import com.zenbevio.pay.utils.PayUtils;

/**
 * The app's name for the payment helper: PayUtils.
 */
public class StonePayUtils extends PayUtils {

    public interface PayCallBack extends PayUtils.CallBack {
    }
}
