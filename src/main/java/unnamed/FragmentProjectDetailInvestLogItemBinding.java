package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.branolix.app.bean.InvestLogBean;

import com.sellatia.app.R;

/**
 * Binds one InvestLogBean (masked phone, amount, time) to a row of
 * fragment_project_detail_invest_log_item. Dirty bit 0x1 means the bean was replaced and 0x2 means
 * everything must be rebound; executeBindings acts when either bit (mask 0x3) is set.
 */
public class FragmentProjectDetailInvestLogItemBinding extends ViewDataBinding {

    private static final IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout rootLayout;
    private final android.widget.TextView phoneView;
    private final android.widget.TextView amountView;
    private final android.widget.TextView timeView;
    private InvestLogBean bean;
    private long mDirtyFlags = -1;

    public FragmentProjectDetailInvestLogItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 4 slots: index 0 is the root and each binding_N tag of the layout is index N.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.phoneView = (android.widget.TextView) bindings[1];
        this.phoneView.setTag(null);
        this.amountView = (android.widget.TextView) bindings[2];
        this.amountView.setTag(null);
        this.timeView = (android.widget.TextView) bindings[3];
        this.timeView.setTag(null);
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
            // 7 is "investLogBean" in DataBinderMapper's BR table.
            case 7 :
                setInvestLogBean((InvestLogBean) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setInvestLogBean(InvestLogBean investLogBean) {
        this.bean = investLogBean;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public InvestLogBean getInvestLogBean() {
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
        InvestLogBean bean = this.bean;
        java.lang.CharSequence phoneViewText = null;
        java.lang.CharSequence amountViewText = null;
        java.lang.CharSequence timeViewText = null;

        if ((dirtyFlags & 0x3L) != 0) {
            if (bean != null) {
                phoneViewText = bean.proguardPhone();
                amountViewText = bean.getInvSucc();
                timeViewText = bean.formatTime();
            }
            android.databinding.adapters.TextViewBindingAdapter.setText(this.phoneView, phoneViewText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.amountView, amountViewText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeView, timeViewText);
        }
    }
    public static FragmentProjectDetailInvestLogItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentProjectDetailInvestLogItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentProjectDetailInvestLogItemBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_project_detail_invest_log_item, root, attachToRoot, bindingComponent);
    }
    public static FragmentProjectDetailInvestLogItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentProjectDetailInvestLogItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_project_detail_invest_log_item, null, false), bindingComponent);
    }
    public static FragmentProjectDetailInvestLogItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentProjectDetailInvestLogItemBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/fragment_project_detail_invest_log_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentProjectDetailInvestLogItemBinding(bindingComponent, view);
    }
}
