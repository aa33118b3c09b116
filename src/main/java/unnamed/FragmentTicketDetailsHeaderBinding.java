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
 * Binds one TicketDetailBean to the ticket card of fragment_ticket_details_header;
 * TicketDetailFragment sets the card background by type. Dirty bit 0x1 means the bean was replaced
 * and 0x2 means everything must be rebound; executeBindings acts when either bit (mask 0x3) is
 * set.
 */
public class FragmentTicketDetailsHeaderBinding extends ViewDataBinding {

    private static final IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout rootLayout;
    public final android.view.View ticketBackground;
    private final android.widget.TextView typeView;
    private final android.widget.TextView rateView;
    private final android.widget.TextView titleView;
    private final android.widget.TextView productTimeView;
    private final android.widget.TextView amountLimitView;
    private final android.widget.TextView endTimeView;
    public final android.widget.TextView tipView;
    private TicketDetailBean bean;
    private long mDirtyFlags = -1;

    public FragmentTicketDetailsHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 9 slots: index 0 is the root and each binding_N tag of the layout is index N.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, includes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ticketBackground = (android.view.View) bindings[1];
        this.ticketBackground.setTag(null);
        this.typeView = (android.widget.TextView) bindings[2];
        this.typeView.setTag(null);
        this.rateView = (android.widget.TextView) bindings[3];
        this.rateView.setTag(null);
        this.titleView = (android.widget.TextView) bindings[4];
        this.titleView.setTag(null);
        this.productTimeView = (android.widget.TextView) bindings[5];
        this.productTimeView.setTag(null);
        this.amountLimitView = (android.widget.TextView) bindings[6];
        this.amountLimitView.setTag(null);
        this.endTimeView = (android.widget.TextView) bindings[7];
        this.endTimeView.setTag(null);
        this.tipView = (android.widget.TextView) bindings[8];
        this.tipView.setTag(null);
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
            // 9 is "mTicketBean" in DataBinderMapper's BR table.
            case 9 :
                setTicket((TicketDetailBean) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setTicket(TicketDetailBean mTicketBean) {
        this.bean = mTicketBean;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    public TicketDetailBean getTicket() {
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
        java.lang.CharSequence typeViewText = null;
        java.lang.CharSequence rateViewText = null;
        java.lang.CharSequence titleViewText = null;
        java.lang.CharSequence productTimeViewText = null;
        java.lang.CharSequence amountLimitViewText = null;
        java.lang.CharSequence endTimeViewText = null;
        java.lang.CharSequence tipViewText = null;

        if ((dirtyFlags & 0x3L) != 0) {
            if (bean != null) {
                typeViewText = bean.fromTitleType();
                rateViewText = bean.formatValue();
                titleViewText = bean.title;
                productTimeViewText = bean.getProductTime();
                amountLimitViewText = bean.fromAmountLowerLimit();
                endTimeViewText = bean.getEndTime();
                tipViewText = bean.formatCon();
            }
            android.databinding.adapters.TextViewBindingAdapter.setText(this.typeView, typeViewText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.rateView, rateViewText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, titleViewText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.productTimeView, productTimeViewText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.amountLimitView, amountLimitViewText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.endTimeView, endTimeViewText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tipView, tipViewText);
        }
    }
    public static FragmentTicketDetailsHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentTicketDetailsHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentTicketDetailsHeaderBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_ticket_details_header, root, attachToRoot, bindingComponent);
    }
    public static FragmentTicketDetailsHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentTicketDetailsHeaderBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_ticket_details_header, null, false), bindingComponent);
    }
    public static FragmentTicketDetailsHeaderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentTicketDetailsHeaderBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/fragment_ticket_details_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTicketDetailsHeaderBinding(bindingComponent, view);
    }
}
