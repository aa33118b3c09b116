/*
 * Listens to the complete-info dialog opened by PaySmsCallback and reads that callback's owner,
 * session and bank card. Cancelling sets activation status "0". Completing restarts the SMS
 * countdown, replaces the pre-card SMS dialog with a new one marked complete status "1", and sets
 * activation status "1".
 */
package unnamed;

import com.zenbevio.secure.activityproxy.CardPayProxy;
import com.zenbevio.secure.widget.SendSmsTimeCount;
import com.zenbevio.secure.widget.dialog.CompletePayInfoDialog;
import com.zenbevio.secure.widget.dialog.PaySmsDialogPreCard;

class PayCompleteListener implements CompletePayInfoDialog.CompleteSuccessListener {
	final PaySmsCallback outer;
    PayCompleteListener(PaySmsCallback outer) {
        this.outer=outer;
    }

    @Override
    public void onCancel() {
		CardPayProxy.setActivateStatus(outer.owner, "0");
    }
	
	@Override
	public void onComplete() {
		// 补全信息成功，跳转到一次短信验证的Dialog
		SendSmsTimeCount.getTimeCount(3).start();
		// 先关闭之前的dialog
		if (CardPayProxy.getPreCardSmsDialog(outer.owner) != null && CardPayProxy.getPreCardSmsDialog(outer.owner).isShowing()) {
			CardPayProxy.getPreCardSmsDialog(outer.owner).dismiss();
		}
		CardPayProxy.setPreCardSmsDialog(outer.owner, new PaySmsDialogPreCard(outer.owner.activity, outer.paySession, outer.bankCard, outer.paySession.getTradeInfo().mobile, "", outer.owner.payMode));
		CardPayProxy.getPreCardSmsDialog(outer.owner).setCompleteStatus("1");
		CardPayProxy.getPreCardSmsDialog(outer.owner).show();

		// 银行卡激活状态设定
		CardPayProxy.setActivateStatus(outer.owner, "1");
	}
}
