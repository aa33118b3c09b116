package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.branolix.app.bean.InvestCalendar;

import com.sellatia.app.R;

/**
 * Binds the selected day's InvestCalendar.RepaymentBean (sum, capital and interest due) to
 * fragment_project_calendar; CalendarFragment fills the rest. Dirty bit 0x1 means the bean was
 * replaced and 0x2 means everything must be rebound; executeBindings acts when either bit (mask
 * 0x3) is set.
 */
public class FragmentProjectCalendarBinding extends ViewDataBinding {

    private static final IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout rootLayout;
    private final android.widget.TextView sumText;
    private final android.widget.TextView capitalText;
    private final android.widget.TextView interestText;
    public final android.widget.TextView ticketCountText;
    public final android.view.View dayEmptyView;
    private InvestCalendar.RepaymentBean bean;
    private long mDirtyFlags = -1;

    public FragmentProjectCalendarBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 6 slots: index 0 is the root and each binding_N tag of the layout is index N.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.sumText = (android.widget.TextView) bindings[1];
        this.sumText.setTag(null);
        this.capitalText = (android.widget.TextView) bindings[2];
        this.capitalText.setTag(null);
        this.interestText = (android.widget.TextView) bindings[3];
        this.interestText.setTag(null);
        this.ticketCountText = (android.widget.TextView) bindings[4];
        this.ticketCountText.setTag(null);
        this.dayEmptyView = (android.view.View) bindings[5];
        this.dayEmptyView.setTag(null);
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
            // 15 is "repaymentBean" in DataBinderMapper's BR table.
            case 15 :
                setRepayment((InvestCalendar.RepaymentBean) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setRepayment(InvestCalendar.RepaymentBean repaymentBean) {
        this.bean = repaymentBean;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    public InvestCalendar.RepaymentBean getRepayment() {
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
        InvestCalendar.RepaymentBean bean = this.bean;
        java.lang.CharSequence sumTextText = null;
        java.lang.CharSequence capitalTextText = null;
        java.lang.CharSequence interestTextText = null;

        if ((dirtyFlags & 0x3L) != 0) {
            if (bean != null) {
                sumTextText = bean.getSumStr();
                capitalTextText = bean.dayDueCapital;
                interestTextText = bean.dayDueInterest;
            }
            android.databinding.adapters.TextViewBindingAdapter.setText(this.sumText, sumTextText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.capitalText, capitalTextText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.interestText, interestTextText);
        }
    }
    public static FragmentProjectCalendarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentProjectCalendarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentProjectCalendarBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_project_calendar, root, attachToRoot, bindingComponent);
    }
    public static FragmentProjectCalendarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentProjectCalendarBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_project_calendar, null, false), bindingComponent);
    }
    public static FragmentProjectCalendarBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentProjectCalendarBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/fragment_project_calendar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentProjectCalendarBinding(bindingComponent, view);
    }
}
