/*
 * Second step of adding a card: under its title it inflates the card-info layout, and initView
 * only runs the base setup.
 */
package cn.branolix.app.ui.fragment.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.branolix.app.BaseActionbarFragment;

import com.sellatia.app.R;

/**
 * Started by PersonalAddCardFragment with "_NAME" and "_CARD" in its arguments.
 */
public class PersonalAddCardInfoFragment extends BaseActionbarFragment
{
    private EditText nameInput;
    private View    submitView;
    private CheckBox agreeBox;

    @Override
    protected void initData(Bundle bundle)
    {
        super.initData(bundle);
    }

    @Override
    protected String getTitle()
    {
        return "添加银行卡信息";
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View mView = inflater.inflate(R.layout.fragment_add_card_info,container,false);
        return mView;
    }

    @Override
    protected void initView(View contentView)
    {
        super.initView(contentView);

    }
}
