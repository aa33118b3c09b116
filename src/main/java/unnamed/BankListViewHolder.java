package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.branolix.app.bean.BankResultBean;

import com.sellatia.app.R;

/**
 * Binds one BankResultBean.BankBean (bank icon, name, card type and tail) to a row of
 * fragment_bank_info. Dirty bit 0x1 means the bean was replaced and 0x2 means everything must be
 * rebound; executeBindings acts when either bit (mask 0x3) is set.
 */
public class BankListViewHolder extends ViewDataBinding {

    private static final IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout rootLayout;
    private final android.widget.ImageView bankIconView;
    private final android.widget.TextView bankNameView;
    private final android.widget.TextView cardTypeView;
    private final android.widget.TextView cardNoView;
    private BankResultBean.BankBean bean;
    private long mDirtyFlags = -1;

    public BankListViewHolder(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 5 slots: index 0 is the root and each binding_N tag of the layout is index N.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.bankIconView = (android.widget.ImageView) bindings[1];
        this.bankIconView.setTag(null);
        this.bankNameView = (android.widget.TextView) bindings[2];
        this.bankNameView.setTag(null);
        this.cardTypeView = (android.widget.TextView) bindings[3];
        this.cardTypeView.setTag(null);
        this.cardNoView = (android.widget.TextView) bindings[4];
        this.cardNoView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // 2 is "bankBean" in DataBinderMapper's BR table.
            case 2 :
                setBankBean((BankResultBean.BankBean) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setBankBean(BankResultBean.BankBean bankBean) {
        this.bean = bankBean;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public BankResultBean.BankBean getBankBean() {
        return this.bean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BankResultBean.BankBean bean = this.bean;
        java.lang.CharSequence bankNameViewText = null;
        java.lang.CharSequence cardTypeViewText = null;
        java.lang.CharSequence cardNoViewText = null;
        int bankIconViewRes = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            if (bean != null) {
                bankNameViewText = bean.bankName;
                cardTypeViewText = bean.cardTypeString();
                cardNoViewText = bean.cardLastString();
                bankIconViewRes = bean.cardRes();
            }
            android.databinding.adapters.TextViewBindingAdapter.setText(this.bankNameView, bankNameViewText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.cardTypeView, cardTypeViewText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.cardNoView, cardNoViewText);
            // No bean leaves the image as it was.
            if (bankIconViewRes != 0) {
                this.bankIconView.setImageResource(bankIconViewRes);
            }
        }
    }
    public static BankListViewHolder inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static BankListViewHolder inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (BankListViewHolder)DataBindingUtil.inflate(inflater, R.layout.fragment_bank_info, root, attachToRoot, bindingComponent);
    }
    public static BankListViewHolder inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static BankListViewHolder inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_bank_info, null, false), bindingComponent);
    }
    public static BankListViewHolder bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static BankListViewHolder bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/fragment_bank_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BankListViewHolder(bindingComponent, view);
    }
}
