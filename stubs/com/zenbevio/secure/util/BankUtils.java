// Stand-in for the payment SDK: picks the bank of a card-bin answer that fits the typed card length.
package com.zenbevio.secure.util;

import com.zenbevio.secure.model.BankItem;

import java.util.List;

public class BankUtils {

    /**
     * The first item whose card length (field l) equals the typed length; an item without a
     * length fits any; null when none fits.
     */
    public static BankItem matchBankItem(List list, int cardLength) {
        if (list == null) {
            return null;
        }
        BankItem any = null;
        for (Object o : list) {
            if (!(o instanceof BankItem)) {
                continue;
            }
            BankItem item = (BankItem) o;
            if (CommonUtils.isEmpty(item.l)) {
                if (any == null) {
                    any = item;
                }
                continue;
            }
            try {
                if (Integer.parseInt(item.l.trim()) == cardLength) {
                    return item;
                }
            } catch (NumberFormatException ignored) {
            }
        }
        return any;
    }
}
