/*
 * Binds the fragment_mine layout to an AppConfigBean and a click listener. The config supplies the
 * action text, which falls back to the register string resource when there is no invest-button
 * text. One listener is shared by the relative layout, the title and the action text. The relative
 * layout's visibility follows UserManager.isLoggedIn(), but that value is read only on a full
 * rebind. Setters and invalidateAll set bits in dirtyFlags (0x1 config, 0x2 listener, 0x4
 * everything) and request a rebind. executeBindings then updates only the views whose masks match
 * those bits.
 */
package unnamed;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;

import cn.branolix.app.bean.AppConfigBean;

import com.sellatia.app.R;

public class MineFragmentBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The image title view has an id but no binding expression, so mapBindings places it in
        // slot 4 by id rather than by tag.
        sViewsWithIds.put( R.id.iv_image_title, 4 );
    }

    public final  cn.branolix.app.view.XImageView   imageTitleView;
    private       cn.branolix.app.bean.AppConfigBean config;
    private       android.view.View.OnClickListener clickListener;
    private       OnClickListenerImpl               clickListenerImpl;
    private final android.widget.FrameLayout        frameLayout;
    private final android.widget.RelativeLayout     relativeLayout;
    public final  cn.branolix.app.view.XTextView        titleText;
    public final  cn.branolix.app.view.XTextView        actionText;
    private       long                              dirtyFlags;

    public MineFragmentBinding( android.databinding.DataBindingComponent bindingComponent, android.view.View root ) {
        super( bindingComponent, root, 0 );
        final Object[] bindings = mapBindings( bindingComponent, root, 5, sIncludes, sViewsWithIds );
        this.dirtyFlags = -1;
        // Because this view is found by id, its tag is left untouched, unlike the tagged views
        // below.
        this.imageTitleView = ( cn.branolix.app.view.XImageView ) bindings[4];
        this.frameLayout = ( android.widget.FrameLayout ) bindings[0];
        this.frameLayout.setTag( null );
        this.relativeLayout = ( android.widget.RelativeLayout ) bindings[1];
        this.relativeLayout.setTag( null );
        this.titleText = ( cn.branolix.app.view.XTextView ) bindings[2];
        this.titleText.setTag( null );
        this.actionText = ( cn.branolix.app.view.XTextView ) bindings[3];
        this.actionText.setTag( null );
        setRootTag( root );
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized ( this ) {
            // 0x4 alone matches every mask in executeBindings (0x5, 0x6 and 0x4), so the first
            // pass sets the text, the listeners and the visibility.
            dirtyFlags = 0x4L;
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
        // Ids other than the config and listener ids return false, and a value of the wrong type
        // throws ClassCastException.
        switch ( variableId ) {
            case 1 :
                setConfig( ( cn.branolix.app.bean.AppConfigBean ) variable );
                return true;
            case 18 :
                setClickListener( ( android.view.View.OnClickListener ) variable );
                return true;
        }
        return false;
    }

    public void setConfig( AppConfigBean config ) {
        this.config = config;
        synchronized ( this ) {
            // Example: flags become 0x1. 0x1 & 0x5 is non-zero, so the action text is redone,
            // while 0x1 & 0x6 and 0x1 & 0x4 are zero, so the listeners and visibility stay as they
            // are.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged( 1 );
        super.requestRebind();
    }

    public AppConfigBean getConfig() {
        return config;
    }

    public void setClickListener( View.OnClickListener clickListener ) {
        this.clickListener = clickListener;
        synchronized ( this ) {
            // Example: flags become 0x2. Only the 0x6 mask matches, so the three listeners are
            // reset while the text and visibility are kept.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged( 18 );
        super.requestRebind();
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    @Override
    protected boolean onFieldChange( int localFieldId, Object object, int fieldId ) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized ( this ) {
            dirtyFlags = this.dirtyFlags;
            // Copying and zeroing under the lock means a setter called during this pass leaves its
            // bits for the next pass instead of losing them.
            this.dirtyFlags = 0;
        }
        cn.branolix.app.bean.AppConfigBean config = this.config;
        android.view.View.OnClickListener clickListener = this.clickListener;
        OnClickListenerImpl clickListenerAndroidViewViewOnClickListenerNull = null;
        java.lang.String configInvestButtonText = null;
        boolean configInvestButtonTextNull = false;
        java.lang.String androidDatabindingStringInttextactionText = null;

        // A null config is treated like a config with no button text, so both cases lead to the
        // register string below.
        if ( ( ( dirtyFlags & 0x5L ) != 0 ) ) {

            // read config.getInvestButtonText()
            configInvestButtonText = ( config != null ) ? config.getInvestButtonText() : null;
            configInvestButtonTextNull = ( configInvestButtonText ) == ( null );
            if ( ( dirtyFlags & 0x5L ) != 0 ) {
                if ( configInvestButtonTextNull ) {
                    dirtyFlags |= 0x40L;
                }
                else {
                    dirtyFlags |= 0x20L;
                }
            }
        }
        // A null listener skips this block and the local stays null, so the three views below are
        // given null listeners.
        if ( ( ( dirtyFlags & 0x6L ) != 0 ) && ( clickListener != null ) ) {

            // one wrapper instance is reused across rebinds
            OnClickListenerImpl impl;
            if ( this.clickListenerImpl == null ) {
                impl = new OnClickListenerImpl();
                this.clickListenerImpl = impl;
            }
            else {
                impl = this.clickListenerImpl;
            }
            clickListenerAndroidViewViewOnClickListenerNull = impl.setValue( clickListener );
        }
        if ( ( dirtyFlags & 0x4L ) != 0 ) {

            // read isLoggedIn()
            if ( UserManager.isLoggedIn() ) {
                dirtyFlags |= 0x10L;
            }
            else {
                dirtyFlags |= 0x8L;
            }
        }
        // Example: non-null button text is shown as it is, while null gives the register string
        // taken from the action text's own resources.
        if ( ( ( dirtyFlags & 0x5L ) != 0 ) ) {

            // read config.getInvestButtonText() == null ? @string/register : config.getInvestButtonText()
            androidDatabindingStringInttextactionText = configInvestButtonTextNull ? this.actionText.getResources().getString( R.string.register ) : configInvestButtonText;
        }

        if ( ( dirtyFlags & 0x4L ) != 0 ) {
            // The layout is gone when logged in and visible otherwise. Because only invalidateAll
            // sets 0x4, a later login change appears here only after invalidateAll is called
            // again.
            this.relativeLayout.setVisibility( UserManager.isLoggedIn() ? View.GONE : View.VISIBLE );
        }
        if ( ( dirtyFlags & 0x6L ) != 0 ) {
            // The same wrapper, or null, goes to all three views, so a click on any of them
            // reaches the one listener along with the view that was clicked.
            this.relativeLayout.setOnClickListener( clickListenerAndroidViewViewOnClickListenerNull );
            this.titleText.setOnClickListener( clickListenerAndroidViewViewOnClickListenerNull );
            this.actionText.setOnClickListener( clickListenerAndroidViewViewOnClickListenerNull );
        }
        if ( ( dirtyFlags & 0x5L ) != 0 ) {
            // Written when the config changes or on a full rebind, using the text chosen above.
            android.databinding.adapters.TextViewBindingAdapter.setText( this.actionText, androidDatabindingStringInttextactionText );
        }
    }

    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private View.OnClickListener value;

        public OnClickListenerImpl setValue( View.OnClickListener value ) {
            this.value = value;
            // Returning null for a null target lets the result be passed straight to
            // setOnClickListener to clear it.
            return value == null ? null : this;
        }

        @Override
        public void onClick( android.view.View arg0 ) {
            this.value.onClick( arg0 );
        }
    }

    public static MineFragmentBinding inflate( android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot ) {
        return inflate( inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent() );
    }

    public static MineFragmentBinding inflate( android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent ) {
        return ( MineFragmentBinding ) DataBindingUtil.inflate( inflater, R.layout.fragment_mine, root, attachToRoot, bindingComponent );
    }

    public static MineFragmentBinding inflate( android.view.LayoutInflater inflater ) {
        return inflate( inflater, DataBindingUtil.getDefaultComponent() );
    }

    public static MineFragmentBinding inflate( android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent ) {
        // Inflates the layout detached from any parent, then checks its root tag through bind.
        return bind( inflater.inflate( R.layout.fragment_mine, null, false ), bindingComponent );
    }

    public static MineFragmentBinding bind( android.view.View view ) {
        return bind( view, DataBindingUtil.getDefaultComponent() );
    }

    public static MineFragmentBinding bind( android.view.View view, android.databinding.DataBindingComponent bindingComponent ) {
        // Any other tag, including null, throws with the tag actually found.
        if ( ! "layout/fragment_mine_0".equals( view.getTag() ) ) {
            throw new RuntimeException( "view tag isn't correct on view:" + view.getTag() );
        }
        return new MineFragmentBinding( bindingComponent, view );
    }
    /* flag mapping
        flag 0 (0x1L): config
        flag 1 (0x2L): clickListener
        flag 2 (0x4L): null
        flag 3 (0x8L): isLoggedIn() is false
        flag 4 (0x10L): isLoggedIn() is true
        flag 5 (0x20L): config.getInvestButtonText() != null
        flag 6 (0x40L): config.getInvestButtonText() == null
    flag mapping end*/
}
