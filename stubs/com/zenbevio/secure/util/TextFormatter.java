// Stand-in for the payment SDK: the card and phone number formatting under its second name.
package com.zenbevio.secure.util;

public class TextFormatter {

    public static class FormattedText {
        public String text;
        public int cursor;

        public FormattedText(String text, int cursor) {
            this.text = text;
            this.cursor = cursor;
        }
    }

    public static void formatCardNumber(FormattedText ft) {
        InputFormatter.FormatState state = new InputFormatter.FormatState(ft.text, ft.cursor);
        InputFormatter.formatBankCard(state);
        ft.text = state.text;
        ft.cursor = state.selection;
    }

    public static void formatPhoneNumber(FormattedText ft) {
        InputFormatter.FormatState state = new InputFormatter.FormatState(ft.text, ft.cursor);
        InputFormatter.formatPhone(state);
        ft.text = state.text;
        ft.cursor = state.selection;
    }
}
