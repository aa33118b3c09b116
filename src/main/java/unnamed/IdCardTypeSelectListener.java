/*
 * Applies the chosen ID type from the dialog: element 0 is stored on the owner as the type code
 * and element 1 is shown as its label.
 */
package unnamed;

import com.zenbevio.secure.activityproxy.CardPayProxy;
import com.zenbevio.secure.widget.dialog.IDCardTypeSelectDialog;

public class IdCardTypeSelectListener implements IDCardTypeSelectDialog.IDCardTypeSelectListener {
    final CardPayProxy owner;

    public IdCardTypeSelectListener(CardPayProxy proxy) {
        owner=proxy;
    }

    @Override
	public void onSelect(String[] idCardInfo) {
		CardPayProxy.setIdCardType(owner, idCardInfo[0]);
		CardPayProxy.getIdCardTypeView(owner).setText(idCardInfo[1]);
	}
}
