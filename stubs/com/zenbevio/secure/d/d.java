// Stand-in for the payment SDK: the obfuscated name of BankUtils.matchBankItem.
package com.zenbevio.secure.d;

import com.zenbevio.secure.model.BankItem;
import com.zenbevio.secure.util.BankUtils;

import java.util.List;

public class d {
    public static BankItem a(List list, int cardLength) {
        return BankUtils.matchBankItem(list, cardLength);
    }
}
