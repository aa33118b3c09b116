// Stand-in for the payment SDK: the cards a user has bound, kept in memory for this process.
package com.zenbevio.secure.util;

import com.zenbevio.secure.model.BankCard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BankCardStore {
    private static final Map<String, List<BankCard>> CARDS = new HashMap<String, List<BankCard>>();

    /** Saves the card for the user, replacing a stored card with the same number. */
    public static synchronized void save(String userId, BankCard card) {
        if (card == null) {
            return;
        }
        List<BankCard> list = CARDS.get(userId);
        if (list == null) {
            list = new ArrayList<BankCard>();
            CARDS.put(userId, list);
        }
        for (int i = 0; i < list.size(); i++) {
            String no = list.get(i).cardNo;
            if (no != null && no.equals(card.cardNo)) {
                list.set(i, card);
                return;
            }
        }
        list.add(card);
    }

    public static synchronized List<BankCard> get(String userId) {
        List<BankCard> list = CARDS.get(userId);
        return list == null ? new ArrayList<BankCard>() : new ArrayList<BankCard>(list);
    }
}
