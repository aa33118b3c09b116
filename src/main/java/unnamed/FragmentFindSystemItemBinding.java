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
 * Binds a MessageResultBean (description and read state) to a row of fragment_find_system_item.
 * Dirty bit 0x1 means the bean was replaced and 0x2 means everything must be rebound;
 * executeBindings acts when either bit (mask 0x3) is set.
 */
public class FragmentFindSystemItemBinding extends ViewDataBinding {

    private static final IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout rootLayout;
    private final android.widget.TextView descView;
    private final android.widget.ImageView statusImage;
    private MessageResultBean bean;
    private long mDirtyFlags = -1;

    public FragmentFindSystemItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 3 slots: index 0 is the root and each binding_N tag of the layout is index N.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.descView = (android.widget.TextView) bindings[1];
        this.descView.setTag(null);
        this.statusImage = (android.widget.ImageView) bindings[2];
        this.statusImage.setTag(null);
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
        java.lang.CharSequence descViewText = null;
        int statusImageRes = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            if (bean != null) {
                descViewText = bean.descDisplay();
                statusImageRes = bean.statusRes();
            }
            android.databinding.adapters.TextViewBindingAdapter.setText(this.descView, descViewText);
            // No bean leaves the image as it was.
            if (statusImageRes != 0) {
                this.statusImage.setImageResource(statusImageRes);
            }
        }
    }
    public static FragmentFindSystemItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentFindSystemItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentFindSystemItemBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_find_system_item, root, attachToRoot, bindingComponent);
    }
    public static FragmentFindSystemItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentFindSystemItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_find_system_item, null, false), bindingComponent);
    }
    public static FragmentFindSystemItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentFindSystemItemBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/fragment_find_system_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentFindSystemItemBinding(bindingComponent, view);
    }
}
