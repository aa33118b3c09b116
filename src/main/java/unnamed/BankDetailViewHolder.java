package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.branolix.app.bean.BankInfoBean;

import com.sellatia.app.R;

/**
 * Binds one BankInfoBean (bank, card tail and its three limits) to a row of fragment_bank_detail.
 * Dirty bit 0x1 means the bean was replaced and 0x2 means everything must be rebound;
 * executeBindings acts when either bit (mask 0x3) is set.
 */
public class BankDetailViewHolder extends ViewDataBinding {

    private static final IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout rootLayout;
    private final android.widget.ImageView bankIconView;
    private final android.widget.TextView bankNameView;
    private final android.widget.TextView cardNoView;
    private final android.widget.TextView limitTimesView;
    private final android.widget.TextView limitDayView;
    private final android.widget.TextView limitMonthView;
    private BankInfoBean bean;
    private long mDirtyFlags = -1;

    public BankDetailViewHolder(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 7 slots: index 0 is the root and each binding_N tag of the layout is index N.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.bankIconView = (android.widget.ImageView) bindings[1];
        this.bankIconView.setTag(null);
        this.bankNameView = (android.widget.TextView) bindings[2];
        this.bankNameView.setTag(null);
        this.cardNoView = (android.widget.TextView) bindings[3];
        this.cardNoView.setTag(null);
        this.limitTimesView = (android.widget.TextView) bindings[4];
        this.limitTimesView.setTag(null);
        this.limitDayView = (android.widget.TextView) bindings[5];
        this.limitDayView.setTag(null);
        this.limitMonthView = (android.widget.TextView) bindings[6];
        this.limitMonthView.setTag(null);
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
            // 3 is "bankInfoBean" in DataBinderMapper's BR table.
            case 3 :
                setBankInfoBean((BankInfoBean) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setBankInfoBean(BankInfoBean bankInfoBean) {
        this.bean = bankInfoBean;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public BankInfoBean getBankInfoBean() {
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
        BankInfoBean bean = this.bean;
        java.lang.CharSequence bankNameViewText = null;
        java.lang.CharSequence cardNoViewText = null;
        java.lang.CharSequence limitTimesViewText = null;
        java.lang.CharSequence limitDayViewText = null;
        java.lang.CharSequence limitMonthViewText = null;
        int bankIconViewRes = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            if (bean != null) {
                bankNameViewText = bean.bankName;
                cardNoViewText = bean.cardLastString();
                limitTimesViewText = bean.limitTimes();
                limitDayViewText = bean.limitDay();
                limitMonthViewText = bean.limitMonth();
                bankIconViewRes = bean.cardRes();
            }
            android.databinding.adapters.TextViewBindingAdapter.setText(this.bankNameView, bankNameViewText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.cardNoView, cardNoViewText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.limitTimesView, limitTimesViewText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.limitDayView, limitDayViewText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.limitMonthView, limitMonthViewText);
            // No bean leaves the image as it was.
            if (bankIconViewRes != 0) {
                this.bankIconView.setImageResource(bankIconViewRes);
            }
        }
    }
    public static BankDetailViewHolder inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static BankDetailViewHolder inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (BankDetailViewHolder)DataBindingUtil.inflate(inflater, R.layout.fragment_bank_detail, root, attachToRoot, bindingComponent);
    }
    public static BankDetailViewHolder inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static BankDetailViewHolder inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_bank_detail, null, false), bindingComponent);
    }
    public static BankDetailViewHolder bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static BankDetailViewHolder bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/fragment_bank_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BankDetailViewHolder(bindingComponent, view);
    }
}
