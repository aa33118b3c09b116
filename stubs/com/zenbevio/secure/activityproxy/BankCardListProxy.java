// Stand-in for the payment SDK: the bound card list screen.
package com.zenbevio.secure.activityproxy;

import android.app.Activity;
import android.app.Dialog;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.util.BankCardStore;

import java.util.ArrayList;
import java.util.List;

public class BankCardListProxy {
    public static class CardData {
        public List cards = new ArrayList();
    }

    public static class CurrentItem {
        public BankCard card;
    }

    public Activity activity;
    private final String userId;
    private final CardData cardData = new CardData();
    private final CurrentItem currentItem = new CurrentItem();
    private Dialog confirmDialog, dialog;

    public BankCardListProxy(Activity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
        refreshCards(this);
    }

    public static CardData getCardData(BankCardListProxy p) { return p.cardData; }
    public static Dialog getConfirmDialog(BankCardListProxy p) { return p.confirmDialog; }
    public static Dialog getDialog(BankCardListProxy p) { return p.dialog; }
    public static CurrentItem getCurrentItem(BankCardListProxy p) { return p.currentItem; }

    public static void refreshCards(BankCardListProxy p) {
        p.cardData.cards = new ArrayList(BankCardStore.get(p.userId));
    }

    public static void selectCard(BankCardListProxy p, BankCard card) {
        p.currentItem.card = card;
    }

    /** The card is removed from the list. */
    public static void unbindCard(BankCardListProxy p, BankCard card) {
        p.cardData.cards.remove(card);
    }
}
