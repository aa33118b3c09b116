package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.branolix.app.bean.ProjectBean;

import com.sellatia.app.R;

/**
 * Binds one ProjectBean to a row of fragment_ticket_details_item; TicketProjectAdapter fills the
 * numbers, tags and progress. Dirty bit 0x1 means the bean was replaced and 0x2 means everything
 * must be rebound; executeBindings acts when either bit (mask 0x3) is set.
 */
public class FragmentTicketDetailsItemBinding extends ViewDataBinding {

    private static final IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout rootLayout;
    public final android.widget.TextView titleView;
    public final android.widget.TextView interestDescView;
    public final android.widget.TextView userInterestView;
    public final android.widget.TextView durationView;
    public final android.widget.TextView raiseInterestView;
    public final android.widget.TextView giveoutInterestView;
    public final android.widget.TextView ableView;
    public final android.widget.ImageView tagImageView;
    public final cn.branolix.app.view.IncreaseProgressBar progressView;
    private ProjectBean bean;
    private long mDirtyFlags = -1;

    public FragmentTicketDetailsItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 10 slots: index 0 is the root and each binding_N tag of the layout is index N.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, includes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (android.widget.TextView) bindings[1];
        this.titleView.setTag(null);
        this.interestDescView = (android.widget.TextView) bindings[2];
        this.interestDescView.setTag(null);
        this.userInterestView = (android.widget.TextView) bindings[3];
        this.userInterestView.setTag(null);
        this.durationView = (android.widget.TextView) bindings[4];
        this.durationView.setTag(null);
        this.raiseInterestView = (android.widget.TextView) bindings[5];
        this.raiseInterestView.setTag(null);
        this.giveoutInterestView = (android.widget.TextView) bindings[6];
        this.giveoutInterestView.setTag(null);
        this.ableView = (android.widget.TextView) bindings[7];
        this.ableView.setTag(null);
        this.tagImageView = (android.widget.ImageView) bindings[8];
        this.tagImageView.setTag(null);
        this.progressView = (cn.branolix.app.view.IncreaseProgressBar) bindings[9];
        this.progressView.setTag(null);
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
            // 14 is "projectBean" in DataBinderMapper's BR table.
            case 14 :
                setProjectBean((ProjectBean) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setProjectBean(ProjectBean projectBean) {
        this.bean = projectBean;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    public ProjectBean getProjectBean() {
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
        ProjectBean bean = this.bean;
        java.lang.CharSequence titleViewText = null;
        java.lang.CharSequence interestDescViewText = null;

        if ((dirtyFlags & 0x3L) != 0) {
            if (bean != null) {
                titleViewText = bean.title;
                interestDescViewText = bean.interestDesc;
            }
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, titleViewText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.interestDescView, interestDescViewText);
        }
    }
    public static FragmentTicketDetailsItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentTicketDetailsItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentTicketDetailsItemBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_ticket_details_item, root, attachToRoot, bindingComponent);
    }
    public static FragmentTicketDetailsItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentTicketDetailsItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_ticket_details_item, null, false), bindingComponent);
    }
    public static FragmentTicketDetailsItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentTicketDetailsItemBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/fragment_ticket_details_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTicketDetailsItemBinding(bindingComponent, view);
    }
}
