// Stand-in for the payment SDK: groups a card number by four and a phone number 3-4-4, keeping the cursor.
package com.zenbevio.secure.util;

public class InputFormatter {

    public static class FormatState {
        public String text;
        public int selection;

        public FormatState(String text, int selection) {
            this.text = text;
            this.selection = selection;
        }
    }

    public static void formatBankCard(FormatState state) {
        apply(state, new int[]{4, 8, 12, 16});
    }

    public static void formatPhone(FormatState state) {
        apply(state, new int[]{3, 7});
    }

    /** Re-inserts single spaces after the digit counts in gaps; the cursor keeps its digit. */
    static void apply(FormatState state, int[] gaps) {
        String text = state.text == null ? "" : state.text;
        int cursor = Math.max(0, Math.min(state.selection, text.length()));
        int digitsBeforeCursor = 0;
        StringBuilder raw = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == ' ') {
                continue;
            }
            if (i < cursor) {
                digitsBeforeCursor++;
            }
            raw.append(c);
        }
        StringBuilder out = new StringBuilder();
        int newCursor = 0;
        int gap = 0;
        for (int i = 0; i < raw.length(); i++) {
            if (gap < gaps.length && i == gaps[gap]) {
                out.append(' ');
                gap++;
            }
            out.append(raw.charAt(i));
            if (i < digitsBeforeCursor) {
                newCursor = out.length();
            }
        }
        state.text = out.toString();
        state.selection = digitsBeforeCursor == 0 ? 0 : newCursor;
    }
}
