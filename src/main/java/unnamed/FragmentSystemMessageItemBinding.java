package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.branolix.app.bean.PersonMessage;

import com.sellatia.app.R;

/**
 * Binds one PersonMessage (title, text, time, read state) to a row of
 * fragment_system_message_item. Dirty bit 0x1 means the bean was replaced and 0x2 means everything
 * must be rebound; executeBindings acts when either bit (mask 0x3) is set.
 */
public class FragmentSystemMessageItemBinding extends ViewDataBinding {

    private static final IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout rootLayout;
    private final android.widget.TextView titleView;
    private final android.widget.TextView descView;
    private final android.widget.TextView timeView;
    private final android.widget.ImageView statusImage;
    private PersonMessage bean;
    private long mDirtyFlags = -1;

    public FragmentSystemMessageItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 5 slots: index 0 is the root and each binding_N tag of the layout is index N.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (android.widget.TextView) bindings[1];
        this.titleView.setTag(null);
        this.descView = (android.widget.TextView) bindings[2];
        this.descView.setTag(null);
        this.timeView = (android.widget.TextView) bindings[3];
        this.timeView.setTag(null);
        this.statusImage = (android.widget.ImageView) bindings[4];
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
            // 13 is "personMessage" in DataBinderMapper's BR table.
            case 13 :
                setPersonMessage((PersonMessage) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setPersonMessage(PersonMessage personMessage) {
        this.bean = personMessage;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    public PersonMessage getPersonMessage() {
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
        PersonMessage bean = this.bean;
        java.lang.CharSequence titleViewText = null;
        java.lang.CharSequence descViewText = null;
        java.lang.CharSequence timeViewText = null;
        int statusImageRes = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            if (bean != null) {
                titleViewText = bean.title;
                descViewText = bean.descDisplay();
                timeViewText = bean.formatTime();
                statusImageRes = bean.statusRes();
            }
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, titleViewText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.descView, descViewText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeView, timeViewText);
            // No bean leaves the image as it was.
            if (statusImageRes != 0) {
                this.statusImage.setImageResource(statusImageRes);
            }
        }
    }
    public static FragmentSystemMessageItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentSystemMessageItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentSystemMessageItemBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_system_message_item, root, attachToRoot, bindingComponent);
    }
    public static FragmentSystemMessageItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentSystemMessageItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_system_message_item, null, false), bindingComponent);
    }
    public static FragmentSystemMessageItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentSystemMessageItemBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/fragment_system_message_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSystemMessageItemBinding(bindingComponent, view);
    }
}
