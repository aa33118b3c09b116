/*
 * Applies the answer of a card BIN query to the owning CardPayProxy. onResult casts the raw
 * response to JSONObject and passes it to onResponse, which runs the base handling and then clears
 * the owner's pending query task. onFailure and onBankListLoaded both return at once if the task
 * was aborted. They change the card views only when the queried number still equals the number
 * currently typed, so a stale answer only records the queried number and the failure flag.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.zenbevio.secure.activityproxy.CardPayProxy;
import com.zenbevio.secure.model.BankItem;
import com.zenbevio.secure.model.PaySession;
import com.zenbevio.secure.resource.Res.Strings;
import com.zenbevio.secure.task.CardBinQueryTask;
import com.zenbevio.secure.util.BankUtils;
import com.zenbevio.secure.util.CommonUtils;

import java.util.List;

import org.json.JSONObject;

public class BankListCallback extends CardBinQueryTask {
    final CardPayProxy owner;

    public BankListCallback(CardPayProxy proxy, Context context, PaySession paySession, int requestType) {
        super(context, paySession, requestType);
        owner=proxy;
    }

    @Override
	public void onFailure() {
		if (isAborted())
		{
			return;
		}

		// When the order's pay scene is "2", a failure only shows a long toast, and the queried
		// number, tip view and failure flag stay untouched.
		if (CardPayProxy.getOrderInfo(owner).payScene.equals("2"))
		{
			Toast.makeText(owner.activity, Strings.QUERY_FAILED_TIP, Toast.LENGTH_LONG).show();
		}
		else
		{
			// Records which number this failed answer belongs to, before it is compared with the
			// current input.
			CardPayProxy.setQueriedCardNo(owner, queryCardNo);
			if (queryCardNo.equals(CardPayProxy.getCurrentCardNo(owner)))
			{
				CardPayProxy.getCardTipView(owner).setVisibility(View.VISIBLE);
				CardPayProxy.getBankInfoView(owner).setVisibility(View.GONE);
			}
			owner.bankQueryFailed = true;
		}
	}

	@Override
	protected void onResult(Object response) {
		JSONObject jsonRes = (JSONObject) response;
		onResponse(jsonRes);
	}

    @Override
    public void onBankListLoaded(List list, String cardNo) {
		if (isAborted()) {
			return;
		}
        CardPayProxy.setQueriedCardNo(owner, cardNo);
        // 只有查询的卡号与当前输入的卡号一致时才更新
        if (cardNo.equals(CardPayProxy.getCurrentCardNo(owner)) && null != list) {
            // Only a single-bank answer is applied automatically; the item is matched by the digit
            // count of the entered number with spaces removed, e.g. "6222 0212 3456" gives 12.
            if (1 == list.size()) {
                BankItem bankItem = BankUtils.matchBankItem(list, CardPayProxy.getCardNumberEdit(owner).getText().toString().replace(" ", "").length());
                if (bankItem != null) {
                    CardPayProxy.setBankCode(owner, bankItem.bankCode);
                    CardPayProxy.showBankItem(owner, bankItem, 1);
                    CardPayProxy.getCardTipView(owner).setVisibility(View.GONE);
                    CardPayProxy.setBankName(owner, bankItem.bankName);
                }
            }
            // The list is stored whatever its size; with no bank code on the order the bank view
            // is refreshed, otherwise the card input is handled again.
            CardPayProxy.setBankList(owner, list);
            if (CommonUtils.isEmpty(CardPayProxy.getOrderInfo(owner).bankCode)) {
                CardPayProxy.updateBankView(owner);
            } else {
                CardPayProxy.handleCardInput(owner);
            }
        }
        // Reset after every non-aborted answer, including a stale one or one with a null list.
        owner.bankQueryFailed = false;
    }

	@Override
	protected void onResponse(JSONObject jsonRes) {
		super.onResponse(jsonRes);
		// Runs after the base handling, so the owner keeps the task reference until that handling
		// is done.
		CardPayProxy.setBankQueryTask(owner, (CardBinQueryTask) null);
	}
}
