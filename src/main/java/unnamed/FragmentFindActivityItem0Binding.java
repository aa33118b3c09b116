package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.branolix.app.bean.MessageResultBean;

import com.sellatia.app.R;

/**
 * Binds the first message of a MessageResultBean (title, summary, time) to a row of
 * fragment_find_activity_item_0; the adapters drive the images. Dirty bit 0x1 means the bean was
 * replaced and 0x2 means everything must be rebound; executeBindings acts when either bit (mask
 * 0x3) is set.
 */
public class FragmentFindActivityItem0Binding extends ViewDataBinding {

    private static final IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout rootLayout;
    private final android.widget.TextView titleView;
    private final android.widget.TextView summaryView;
    private final android.widget.TextView timeView;
    public final android.view.View iconView;
    public final cn.branolix.app.view.XImageView iconImage;
    public final cn.branolix.app.view.XImageView labelImage;
    public final android.widget.ImageView statusImage;
    public final android.view.View placeholderView;
    private MessageResultBean bean;
    private long mDirtyFlags = -1;

    public FragmentFindActivityItem0Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 9 slots: index 0 is the root and each binding_N tag of the layout is index N.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, includes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (android.widget.TextView) bindings[1];
        this.titleView.setTag(null);
        this.summaryView = (android.widget.TextView) bindings[2];
        this.summaryView.setTag(null);
        this.timeView = (android.widget.TextView) bindings[3];
        this.timeView.setTag(null);
        this.iconView = (android.view.View) bindings[4];
        this.iconView.setTag(null);
        this.iconImage = (cn.branolix.app.view.XImageView) bindings[5];
        this.iconImage.setTag(null);
        this.labelImage = (cn.branolix.app.view.XImageView) bindings[6];
        this.labelImage.setTag(null);
        this.statusImage = (android.widget.ImageView) bindings[7];
        this.statusImage.setTag(null);
        this.placeholderView = (android.view.View) bindings[8];
        this.placeholderView.setTag(null);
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
            // 11 is "messageResultBean" in DataBinderMapper's BR table.
            case 11 :
                setMessageResultBean((MessageResultBean) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setMessageResultBean(MessageResultBean messageResultBean) {
        this.bean = messageResultBean;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    public MessageResultBean getMessageResultBean() {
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
        MessageResultBean bean = this.bean;
        java.lang.CharSequence titleViewText = null;
        java.lang.CharSequence summaryViewText = null;
        java.lang.CharSequence timeViewText = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // Only the first message of the list is shown, as in the adapters.
            cn.branolix.app.bean.MessageResultBean.MessageBean message = null;
            if (bean != null && bean.pmList != null && !bean.pmList.isEmpty()) {
                message = bean.pmList.get(0);
            }
            if (message != null) {
                titleViewText = message.title;
                summaryViewText = message.summary;
                timeViewText = message.formatTime();
            }
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, titleViewText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.summaryView, summaryViewText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeView, timeViewText);
        }
    }
    public static FragmentFindActivityItem0Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentFindActivityItem0Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentFindActivityItem0Binding)DataBindingUtil.inflate(inflater, R.layout.fragment_find_activity_item_0, root, attachToRoot, bindingComponent);
    }
    public static FragmentFindActivityItem0Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentFindActivityItem0Binding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_find_activity_item_0, null, false), bindingComponent);
    }
    public static FragmentFindActivityItem0Binding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentFindActivityItem0Binding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/fragment_find_activity_item_0_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentFindActivityItem0Binding(bindingComponent, view);
    }
}
