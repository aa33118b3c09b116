package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.branolix.app.bean.TicketDetailBean;

import com.sellatia.app.R;

/**
 * Binds one TicketDetailBean to a calendar ticket cell of current_ticket_adapter; TicketAdapter
 * colours typeView by ticket type. Dirty bit 0x1 means the bean was replaced and 0x2 means
 * everything must be rebound; executeBindings acts when either bit (mask 0x3) is set.
 */
public class CurrentTicketAdapterBinding extends ViewDataBinding {

    private static final IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout rootLayout;
    public final android.view.View typeView;
    private final android.widget.TextView titleView;
    private final android.widget.TextView rateView;
    private final android.widget.TextView endTimeView;
    private TicketDetailBean bean;
    private long mDirtyFlags = -1;

    public CurrentTicketAdapterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 5 slots: index 0 is the root and each binding_N tag of the layout is index N.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.typeView = (android.view.View) bindings[1];
        this.typeView.setTag(null);
        this.titleView = (android.widget.TextView) bindings[2];
        this.titleView.setTag(null);
        this.rateView = (android.widget.TextView) bindings[3];
        this.rateView.setTag(null);
        this.endTimeView = (android.widget.TextView) bindings[4];
        this.endTimeView.setTag(null);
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
            // 16 is "tickectbean" in DataBinderMapper's BR table.
            case 16 :
                setBean((TicketDetailBean) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setBean(TicketDetailBean tickectbean) {
        this.bean = tickectbean;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    public TicketDetailBean getBean() {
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
        TicketDetailBean bean = this.bean;
        java.lang.CharSequence titleViewText = null;
        java.lang.CharSequence rateViewText = null;
        java.lang.CharSequence endTimeViewText = null;

        if ((dirtyFlags & 0x3L) != 0) {
            if (bean != null) {
                titleViewText = bean.title;
                rateViewText = bean.formatValue();
                endTimeViewText = bean.getEndTime();
            }
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, titleViewText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.rateView, rateViewText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.endTimeView, endTimeViewText);
        }
    }
    public static CurrentTicketAdapterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static CurrentTicketAdapterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (CurrentTicketAdapterBinding)DataBindingUtil.inflate(inflater, R.layout.current_ticket_adapter, root, attachToRoot, bindingComponent);
    }
    public static CurrentTicketAdapterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static CurrentTicketAdapterBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.current_ticket_adapter, null, false), bindingComponent);
    }
    public static CurrentTicketAdapterBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static CurrentTicketAdapterBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/current_ticket_adapter_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CurrentTicketAdapterBinding(bindingComponent, view);
    }
}
