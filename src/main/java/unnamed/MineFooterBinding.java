/*
 * Wires the single image of the fragment_mine_footer layout to a MineFragment. setFragment marks
 * dirty bit 0x1 and requests a rebind. executeBindings then points the image's click listener at a
 * reused OnClickListenerImpl, which forwards each click to the fragment's onClick. Bit 0x2, set by
 * invalidateAll, forces the same rebinding on the first pass. Instances come from inflate or bind,
 * which insist on this layout's root tag.
 */
package unnamed;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;

import cn.branolix.app.ui.fragment.MineFragment;

import com.sellatia.app.R;

public class MineFooterBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds = null;
    private cn.branolix.app.ui.fragment.MineFragment fragment;
    /**
     * Created on the first pass that has a non-null fragment and kept afterwards, so later rebinds
     * change its target instead of allocating another listener.
     */
    private       OnClickListenerImpl           fragmentClickListenerImpl;
    public final  android.widget.RelativeLayout rootLayout;
    public final  android.widget.ImageView      imageView;
    private       long                          dirtyFlags;

    public MineFooterBinding( android.databinding.DataBindingComponent bindingComponent, android.view.View root ) {
        super( bindingComponent, root, 0 );
        // There are two slots: 0 is the root RelativeLayout and 1 is the image, and neither is
        // found by id.
        final Object[] bindings = mapBindings( bindingComponent, root, 2, sIncludes, sViewsWithIds );
        this.dirtyFlags = -1;
        this.rootLayout = ( android.widget.RelativeLayout ) bindings[0];
        this.rootLayout.setTag( null );
        this.imageView = ( android.widget.ImageView ) bindings[1];
        this.imageView.setTag( null );
        setRootTag( root );
        // Replaces the -1 above with 0x2, so the first pass installs the listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized ( this ) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized ( this ) {
            if ( dirtyFlags != 0 ) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable( int variableId, Object variable ) {
        switch ( variableId ) {
            // Any id other than the fragment's returns false, and a value that is not a
            // MineFragment throws ClassCastException.
            case 12 :
                setFragment( ( cn.branolix.app.ui.fragment.MineFragment ) variable );
                return true;
        }
        return false;
    }

    public void setFragment( MineFragment fragment ) {
        this.fragment = fragment;
        synchronized ( this ) {
            // Example: flags 0 become 0x1, and 0x1 & 0x3 is non-zero, so the next pass reinstalls
            // the click listener.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged( 12 );
        super.requestRebind();
    }

    public MineFragment getFragment() {
        return fragment;
    }

    @Override
    protected boolean onFieldChange( int localFieldId, Object object, int fieldId ) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized ( this ) {
            // Copying and zeroing under the lock leaves any bits set during this pass for the next
            // one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        cn.branolix.app.ui.fragment.MineFragment fragment = this.fragment;
        OnClickListenerImpl fragmentOnClickAndroidViewViewImpl = null;

        // With a null fragment this block is skipped and the local stays null, so the image below
        // gets a null listener and stops forwarding clicks.
        if ( ( ( dirtyFlags & 0x3L ) != 0 ) && ( fragment != null ) ) {

            // one wrapper instance is reused across rebinds
            OnClickListenerImpl impl;
            if ( this.fragmentClickListenerImpl == null ) {
                impl = new OnClickListenerImpl();
                this.fragmentClickListenerImpl = impl;
            }
            else {
                impl = this.fragmentClickListenerImpl;
            }
            fragmentOnClickAndroidViewViewImpl = impl.setValue( fragment );
        }

        if ( ( dirtyFlags & 0x3L ) != 0 ) {
            // This runs for either a fragment change or a full rebind, passing either the wrapper
            // or null.
            this.imageView.setOnClickListener( fragmentOnClickAndroidViewViewImpl );
        }
    }

    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private cn.branolix.app.ui.fragment.MineFragment value;

        public OnClickListenerImpl setValue( cn.branolix.app.ui.fragment.MineFragment value ) {
            this.value = value;
            // Returning null for a null target lets callers pass the result straight to
            // setOnClickListener to clear it.
            return value == null ? null : this;
        }

        @Override
        public void onClick( android.view.View arg0 ) {
            // Passes the clicked view unchanged to the fragment.
            this.value.onClick( arg0 );
        }
    }

    public static MineFooterBinding inflate( android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot ) {
        return inflate( inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent() );
    }

    public static MineFooterBinding inflate( android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent ) {
        return ( MineFooterBinding ) DataBindingUtil.inflate( inflater, R.layout.fragment_mine_footer, root, attachToRoot, bindingComponent );
    }

    public static MineFooterBinding inflate( android.view.LayoutInflater inflater ) {
        return inflate( inflater, DataBindingUtil.getDefaultComponent() );
    }

    public static MineFooterBinding inflate( android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent ) {
        // Inflates the layout detached from any parent, then checks its root tag through bind.
        return bind( inflater.inflate( R.layout.fragment_mine_footer, null, false ), bindingComponent );
    }

    public static MineFooterBinding bind( android.view.View view ) {
        return bind( view, DataBindingUtil.getDefaultComponent() );
    }

    public static MineFooterBinding bind( android.view.View view, android.databinding.DataBindingComponent bindingComponent ) {
        // Any view whose tag is not this layout's root tag, including a null tag, throws with the
        // tag found.
        if ( ! "layout/fragment_mine_footer_0".equals( view.getTag() ) ) {
            throw new RuntimeException( "view tag isn't correct on view:" + view.getTag() );
        }
        return new MineFooterBinding( bindingComponent, view );
    }
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): null
    flag mapping end*/
}
