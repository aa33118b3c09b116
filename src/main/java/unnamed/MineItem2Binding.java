/*
 * Binds one InvestListBean to the seven text views of the fragment_mine_item2 layout. Callers get
 * an instance through inflate or bind and hand it a bean with setBean or setVariable. The data
 * binding framework later runs executeBindings, which copies the bean's values into the views. The
 * state between these steps is mDirtyFlags: bit 0x1 marks a new bean and bit 0x2 a full refresh.
 * executeBindings reads and clears both bits under the object lock before it touches any view.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.branolix.app.bean.InvestListBean;
import cn.branolix.app.view.XTextView;

import com.sellatia.app.R;

public class MineItem2Binding extends ViewDataBinding {

    /**
     * With no included layouts and no id table, mapBindings finds every view by its binding index
     * alone.
     */
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout rootLayout;
    public final XTextView cardView;
    private final XTextView projectTitleView;
    private final XTextView amountView;
    private final XTextView fundView;
    private final XTextView statusView;
    private final XTextView rateView;
    private final XTextView interestView;
    private InvestListBean bean;
    /**
     * Starts with all bits set, but invalidateAll in the constructor replaces it with 0x2 before
     * any pass runs.
     */
    private long mDirtyFlags = -1;

    public MineItem2Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eight slots: slot 0 is the root layout and slots 1 to 7 are the bound text views. Each
        // cast below must match the view type at that index in the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, includes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.projectTitleView = (XTextView) bindings[1];
        // Unlike every other mapped view here, the project title view is left with a non-null tag
        // after mapping.
        this.projectTitleView.setTag("lth");
        this.amountView = (XTextView) bindings[3];
        this.amountView.setTag(null);
        this.fundView = (XTextView) bindings[4];
        this.fundView.setTag(null);
        this.statusView = (XTextView) bindings[5];
        this.statusView.setTag(null);
        this.rateView = (XTextView) bindings[6];
        this.rateView.setTag(null);
        this.interestView = (XTextView) bindings[7];
        this.interestView.setTag(null);
        this.cardView = (XTextView) bindings[2];
        this.cardView.setTag(null);
        // Registers this binding on the root view. invalidateAll then schedules a first pass even
        // if no bean is ever set; that pass runs with a null bean.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because executeBindings tests the mask 0x3 and 0x2 alone
            // already satisfies it. Example: setBean leaves 0x1, invalidateAll replaces it with
            // 0x2, and 0x2 & 0x3 is still nonzero, so the bean is still read.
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
            case 6 :
                setBean((InvestListBean) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Accepts null; the next pass then writes null strings and an amount formatted from 0. The
     * views change in a later executeBindings pass, not inside this call.
     */
    public void setBean(InvestListBean Bean) {
        this.bean = Bean;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public InvestListBean getBean() {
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
            // The flags are copied and cleared in one locked step, so a setBean that arrives
            // during this pass sets a fresh bit and earns another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String beanInterestDesc = null;
        java.lang.String amountTxt = null;
        java.lang.String beanCardLastString = null;
        java.lang.String beanRate1 = null;
        java.lang.String beanStatusDesc = null;
        java.lang.String beanFund = null;
        cn.branolix.app.bean.InvestListBean bean = this.bean;
        double beanInvSucc = 0;
        java.lang.String beanProjectTitle = null;

        // The mask 0x3 covers both the new-bean bit and the full-refresh bit; when neither is set,
        // nothing is read or written.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean every string stays null and invSucc stays 0, yet formatAmount
                // below is still called with 0.
                if (bean != null) {
                    // read bean.interestDesc
                    beanInterestDesc = bean.interestDesc;
                    // read bean.cardLastString()
                    beanCardLastString = bean.cardLastString();
                    // read bean.getRate1()
                    beanRate1 = bean.getRate1();
                    // read bean.statusDesc
                    beanStatusDesc = bean.statusDesc;
                    // read bean.getFund()
                    beanFund = bean.getFund();
                    // read bean.invSucc
                    beanInvSucc = bean.invSucc;
                    // read bean.projectTitle
                    beanProjectTitle = bean.projectTitle;
                }
            // read ToastUtils.formatAmount(bean.invSucc)
            amountTxt = ToastUtils.formatAmount(beanInvSucc);
        }
        // Uses the same 0x3 test as the read block, so the views are written only in passes that
        // also read the bean.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.projectTitleView, beanProjectTitle);
            // Amount and fund go through setHtmlText; the other five views use the plain setText
            // adapter.
            BindingAdapters.setHtmlText(this.amountView, amountTxt);
            BindingAdapters.setHtmlText(this.fundView, beanFund);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.statusView, beanStatusDesc);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.rateView, beanRate1);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.interestView, beanInterestDesc);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.cardView, beanCardLastString);
        }
    }
    /**
     * Overloads without a component use the framework default. The ones taking a parent go through
     * DataBindingUtil.inflate, while the parentless ones inflate a detached view and pass it
     * through bind's tag check.
     */
    public static MineItem2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static MineItem2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (MineItem2Binding)DataBindingUtil.inflate(inflater, R.layout.fragment_mine_item2, root, attachToRoot, bindingComponent);
    }
    public static MineItem2Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static MineItem2Binding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_mine_item2, null, false), bindingComponent);
    }
    public static MineItem2Binding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static MineItem2Binding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Any other view, including one whose tag is null,
        // throws RuntimeException instead of being mapped with wrong casts.
        if (!"layout/fragment_mine_item2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MineItem2Binding(bindingComponent, view);
    }
}
