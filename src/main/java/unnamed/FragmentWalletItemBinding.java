package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.branolix.app.bean.WalletBean;

import com.sellatia.app.R;

/**
 * Binds one WalletBean (title, time, amount, state) to a row of fragment_wallet_item. Dirty bit
 * 0x1 means the bean was replaced and 0x2 means everything must be rebound; executeBindings acts
 * when either bit (mask 0x3) is set.
 */
public class FragmentWalletItemBinding extends ViewDataBinding {

    private static final IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout rootLayout;
    private final android.widget.TextView titleView;
    private final android.widget.TextView timeView;
    private final android.widget.TextView valueView;
    private final android.widget.TextView statusView;
    private WalletBean bean;
    private long mDirtyFlags = -1;

    public FragmentWalletItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 5 slots: index 0 is the root and each binding_N tag of the layout is index N.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (android.widget.TextView) bindings[1];
        this.titleView.setTag(null);
        this.timeView = (android.widget.TextView) bindings[2];
        this.timeView.setTag(null);
        this.valueView = (android.widget.TextView) bindings[3];
        this.valueView.setTag(null);
        this.statusView = (android.widget.TextView) bindings[4];
        this.statusView.setTag(null);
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
            // 19 is "walletBean" in DataBinderMapper's BR table.
            case 19 :
                setWalletBean((WalletBean) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setWalletBean(WalletBean walletBean) {
        this.bean = walletBean;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    public WalletBean getWalletBean() {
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
        WalletBean bean = this.bean;
        java.lang.CharSequence titleViewText = null;
        java.lang.CharSequence timeViewText = null;
        java.lang.String valueViewText = null;
        java.lang.String statusViewText = null;

        if ((dirtyFlags & 0x3L) != 0) {
            if (bean != null) {
                titleViewText = bean.title;
                timeViewText = bean.formatTime();
                valueViewText = bean.formatValue();
                statusViewText = bean.statusString();
            }
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, titleViewText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeView, timeViewText);
            BindingAdapters.setHtmlText(this.valueView, valueViewText);
            BindingAdapters.setHtmlText(this.statusView, statusViewText);
        }
    }
    public static FragmentWalletItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentWalletItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentWalletItemBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_wallet_item, root, attachToRoot, bindingComponent);
    }
    public static FragmentWalletItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentWalletItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_wallet_item, null, false), bindingComponent);
    }
    public static FragmentWalletItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentWalletItemBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/fragment_wallet_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentWalletItemBinding(bindingComponent, view);
    }
}
