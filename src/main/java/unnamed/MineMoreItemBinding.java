/*
 * Binds one InvestListBean to the fragment_mine_more_item layout: a title, an invested amount, an
 * end time, a status text, and a button whose enabled state and label both come from the bean.
 * setBean or setVariable stores the bean and sets dirty bit 0x1, and invalidateAll sets 0x2.
 * executeBindings reads and clears those bits under the lock, reads the bean once and pushes the
 * values to the views. One more container, layoutInvestAll, is found by id and exposed to callers,
 * but no data is ever bound to it.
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

public class MineMoreItemBinding extends ViewDataBinding {

    private static final IncludedLayouts includes = null;
    /**
     * Maps R.id.layout_invest_all to slot 6, so mapBindings finds that view by its id; slots 0 to
     * 5 are found by binding index.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layout_invest_all, 6);
    }
    /**
     * Public so that callers can reach this container directly; executeBindings never touches it.
     */
    public final LinearLayout layoutInvestAll;
    private final LinearLayout rootLayout;
    private final XTextView projectTitleView;
    private final XTextView investSuccView;
    private final XTextView endTimeView;
    private final XTextView statusView;
    public final XTextView btnView;
    private InvestListBean bean;
    /**
     * All bits start set, but the constructor's invalidateAll overwrites them with 0x2.
     */
    private long mDirtyFlags = -1;

    public MineMoreItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots, 0 to 6. The id-mapped slot 6 is the only one whose tag is not cleared
        // below.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includes, sViewsWithIds);
        this.layoutInvestAll = (LinearLayout) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.projectTitleView = (XTextView) bindings[1];
        this.projectTitleView.setTag(null);
        this.investSuccView = (XTextView) bindings[2];
        this.investSuccView.setTag(null);
        this.endTimeView = (XTextView) bindings[3];
        this.endTimeView.setTag(null);
        this.statusView = (XTextView) bindings[4];
        this.statusView.setTag(null);
        this.btnView = (XTextView) bindings[5];
        this.btnView.setTag(null);
        setRootTag(root);
        // Schedules the first pass at once, so the views are filled before any bean arrives: null
        // strings, an amount formatted from 0 and a disabled button.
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
            case 5 :
                setBean((InvestListBean) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Accepts null. It notifies observers of property 5 and requests a rebind; the views change
     * only in a later executeBindings pass.
     */
    public void setBean(InvestListBean Bean) {
        this.bean = Bean;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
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
            // The flags are read and cleared together under the lock, so a bean set during this
            // pass raises a new bit and triggers one more pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String beanProjectEndTimeFormat = null;
        java.lang.String amountTxt = null;
        // These defaults are what a null bean produces: the button ends up disabled and the amount
        // text comes from formatting 0.
        boolean beanCommentEnabled = false;
        java.lang.String beanProjectStatus = null;
        java.lang.String beanProjectTitle = null;
        java.lang.String beanBtnTitle = null;
        cn.branolix.app.bean.InvestListBean bean = this.bean;
        double beanInvSucc = 0;

        // The mask 0x3 matches a new bean (0x1) or a full refresh (0x2); with neither bit set, the
        // pass does nothing.
        if ((dirtyFlags & 0x3L) != 0) {



                if (bean != null) {
                    // read bean.projectEndTimeFormat()
                    beanProjectEndTimeFormat = bean.projectEndTimeFormat();
                    // read bean.invSucc
                    beanInvSucc = bean.invSucc;
                    // read bean.commentEnabled()
                    beanCommentEnabled = bean.commentEnabled();
                    // read bean.projectStatus()
                    beanProjectStatus = bean.projectStatus();
                    // read bean.projectTitle
                    beanProjectTitle = bean.projectTitle;
                    // read bean.getBtnTitle()
                    beanBtnTitle = bean.getBtnTitle();
                }
            // read ToastUtils.formatAmount(bean.invSucc)
            amountTxt = ToastUtils.formatAmount(beanInvSucc);
        }
        // Same mask as the read block, so views are written only with values read in this pass.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.projectTitleView, beanProjectTitle);
            // The invested amount uses the plain setText adapter, while end time, status and
            // button label go through setHtmlText.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.investSuccView, amountTxt);
            BindingAdapters.setHtmlText(this.endTimeView, beanProjectEndTimeFormat);
            BindingAdapters.setHtmlText(this.statusView, beanProjectStatus);
            // The button's enabled state and its label come from the same bean read; with no bean,
            // commentEnabled keeps its false default and the button is disabled.
            this.btnView.setEnabled(beanCommentEnabled);
            BindingAdapters.setHtmlText(this.btnView, beanBtnTitle);
        }
    }
    /**
     * Overloads without a component use the framework default. Those with a parent inflate through
     * DataBindingUtil, and the parentless ones inflate detached and go through bind.
     */
    public static MineMoreItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static MineMoreItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (MineMoreItemBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_mine_more_item, root, attachToRoot, bindingComponent);
    }
    public static MineMoreItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static MineMoreItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_mine_more_item, null, false), bindingComponent);
    }
    public static MineMoreItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static MineMoreItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root without this layout's tag, or with a null tag, throws RuntimeException before any
        // cast is attempted.
        if (!"layout/fragment_mine_more_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MineMoreItemBinding(bindingComponent, view);
    }
}
