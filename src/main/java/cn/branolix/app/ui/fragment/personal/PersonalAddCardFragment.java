/*
 * Collects a cardholder name and card number and hands them on under "_NAME" and "_CARD" to
 * PersonalAddCardInfoFragment, which is started for a result with request code 1; the result is
 * only logged.
 */
package cn.branolix.app.ui.fragment.personal;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.branolix.app.BaseActionbarFragment;

import com.sellatia.app.R;

/**
 * Desc:添加银行卡
 */
public class PersonalAddCardFragment extends BaseActionbarFragment
{
    private EditText nameInput;
    private EditText numberInput;
    private View    submitView;

    /**
     * Filled from the inputs when submit is tapped.
     */
    private String name;
    private String cardNumber;

    @Override
    protected void initData(Bundle bundle)
    {
        super.initData(bundle);
    }

    @Override
    protected String getTitle()
    {
        return "添加银行卡";
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_add_card, container, false);
        return view;
    }

    @Override
    protected void initView(View contentView)
    {
        nameInput = findView(R.id.add_card_name);
        numberInput = findView(R.id.add_card_number);
        submitView = findView(R.id.buy_submit);
        submitView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                PersonalAddCardInfoFragment nextFragment = new PersonalAddCardInfoFragment();
                Bundle bundle = new Bundle();
                // Read at tap time with no checks, so empty text is passed on as is.
                name = nameInput.getText().toString();
                cardNumber = numberInput.getText().toString();
                bundle.putString("_NAME", name);
                bundle.putString("_CARD", cardNumber);
                nextFragment.setArguments(bundle);
                // Request code 1 comes back as pcode in onResult.
                startFragmentForResult(nextFragment,1);

            }
        });
    }

    @Override
    protected void onResult(int pcode, int resultCode, Bundle data)
    {
        super.onResult(pcode, resultCode, data);
        // The returned data is not read; the result only writes a log line.
        Log.e("xxx","sss");
    }
}
