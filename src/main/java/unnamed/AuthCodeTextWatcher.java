/*
 * Watches the text of an AuthCodeEditView. It notifies the view's listener when the text is
 * exactly six characters long. It also cuts input back to mMaxLength times mMaxLine characters.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import com.zenbevio.secure.widget.AuthCodeEditView;

public class AuthCodeTextWatcher implements TextWatcher {
    final AuthCodeEditView view;

    public AuthCodeTextWatcher(AuthCodeEditView authCodeEditView) {
        this.view = authCodeEditView;
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
        String obj;
        // The listener fires only at length 6, so a seventh character or deleting back to five
        // does not notify again; a null listener is skipped.
        if (editable != null && (obj = editable.toString()) != null && 6 == obj.length() && this.view.mListener != null) {
            this.view.mListener.OnAction();
        }
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        Editable text = this.view.getText();
        int length = text.length();
        // Truncate input beyond the allowed length and keep the cursor in range
        if (this.view.mMaxLine > 0 && length > this.view.mMaxLength * this.view.mMaxLine) {
            // The cursor is read before setText, which replaces the content; example: limit 6 and
            // cursor at 8 in an 8-character text leaves 6 characters with the cursor at 6.
            int selectionEnd = Selection.getSelectionEnd(text);
            String substring = text.toString().substring(0, this.view.mMaxLength * this.view.mMaxLine);
            this.view.setText(substring);
            Editable text2 = this.view.getText();
            // Clamps the old cursor to the new length, so setSelection never gets an index past
            // the end; mMaxLine of zero or less turns the cap off.
            int length2 = text2.length() > selectionEnd ? selectionEnd : text2.length();
            Selection.setSelection(text2, length2);
        }
    }
}
