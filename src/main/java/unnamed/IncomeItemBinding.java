/*
 * Binds one investment list row: an InvestListBean supplies a title, a fund interest, a formatted
 * end time and a status text to four text views of the fragment_income_item layout. Calling
 * setBean or invalidateAll sets a bit in dirtyFlags and asks the ViewDataBinding base to schedule
 * a rebind. executeBindings later reads and clears those bits, then writes all four views in one
 * pass. Instances come from the static inflate or bind methods, which require a root view carrying
 * this layout's tag.
 */
package unnamed;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;

import cn.branolix.app.bean.InvestListBean;

import com.sellatia.app.R;

public class IncomeItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds = null;
    private final cn.branolix.app.view.XTextView                endTimeText;
    private final cn.branolix.app.view.XTextView                fundInterestText;
    private       cn.branolix.app.bean.InvestListBean           bean;
    private final android.widget.LinearLayout               rootLayout;
    private final cn.branolix.app.view.XTextView                projectTitleText;
    private final cn.branolix.app.view.XTextView                statusDescText;
    /**
     * Bit 0x1 means the bean changed and 0x2 means everything must be rebound; setters and
     * executeBindings both lock on this before touching it.
     */
    private       long                                      dirtyFlags;

    public IncomeItemBinding( android.databinding.DataBindingComponent bindingComponent, android.view.View root ) {
        super( bindingComponent, root, 0 );
        // mapBindings walks the inflated tree into five slots: slot 0 is the root layout and slots
        // 1 to 4 are the text views, with no includes and no views looked up by id.
        final Object[] bindings = mapBindings( bindingComponent, root, 5, sIncludes, sViewsWithIds );
        this.dirtyFlags = -1;
        this.rootLayout = ( android.widget.LinearLayout ) bindings[0];
        this.rootLayout.setTag( null );
        this.projectTitleText = ( cn.branolix.app.view.XTextView ) bindings[1];
        this.projectTitleText.setTag( null );
        this.fundInterestText = ( cn.branolix.app.view.XTextView ) bindings[2];
        this.fundInterestText.setTag( null );
        this.endTimeText = ( cn.branolix.app.view.XTextView ) bindings[3];
        this.endTimeText.setTag( null );
        this.statusDescText = ( cn.branolix.app.view.XTextView ) bindings[4];
        this.statusDescText.setTag( null );
        // Stores this binding on the root view so DataBindingUtil can find it from the view later.
        setRootTag( root );
        // Replaces the -1 above with 0x2, so the first pass writes every view even if no bean is
        // ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized ( this ) {
            // This is an assignment rather than an OR, because 0x2 alone already covers every
            // binding.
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
        // Only the bean's id is known; any other id returns false, and a value of the wrong type
        // throws ClassCastException.
        switch ( variableId ) {
            case 5 :
                setBean( ( cn.branolix.app.bean.InvestListBean ) variable );
                return true;
        }
        return false;
    }

    public void setBean( InvestListBean bean ) {
        this.bean = bean;
        synchronized ( this ) {
            // Example: flags 0 become 0x1, and 0x1 & 0x3 is non-zero, so the next pass rewrites
            // all four text views.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged( 5 );
        super.requestRebind();
    }

    public InvestListBean getBean() {
        return bean;
    }

    @Override
    protected boolean onFieldChange( int localFieldId, Object object, int fieldId ) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized ( this ) {
            // The flags are copied and zeroed under the lock, so a setter called during this pass
            // sets fresh bits for a later pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String bean_projectEndTimeFormat = null;
        java.lang.String bean_statusDesc = null;
        java.lang.String bean_projectTitle = null;
        cn.branolix.app.bean.InvestListBean bean = this.bean;
        java.lang.String bean_fundInterest = null;

        // Mask 0x3 covers both the bean bit and the full-rebind bit. With a null bean every value
        // stays null, so the views receive null rather than keeping old text.
        if ( ( dirtyFlags & 0x3L ) != 0 ) {

            // read bean.projectEndTimeFormat()
            bean_projectEndTimeFormat = ( bean != null ) ? bean.projectEndTimeFormat() : null;
            // read bean.statusDesc
            bean_statusDesc = ( bean != null ) ? bean.statusDesc : null;
            // read bean.projectTitle
            bean_projectTitle = ( bean != null ) ? bean.projectTitle : null;
            // read bean.getFundInterest()
            bean_fundInterest = ( bean != null ) ? bean.getFundInterest() : null;
        }

        if ( ( dirtyFlags & 0x3L ) != 0 ) {
            // The title, interest and status go through BindingAdapters.setHtmlText, while the end
            // time uses the plain TextViewBindingAdapter.setText.
            BindingAdapters.setHtmlText( this.projectTitleText, bean_projectTitle );
            BindingAdapters.setHtmlText( this.fundInterestText, bean_fundInterest );
            android.databinding.adapters.TextViewBindingAdapter.setText( this.endTimeText, bean_projectEndTimeFormat );
            BindingAdapters.setHtmlText( this.statusDescText, bean_statusDesc );
        }
    }

    public static IncomeItemBinding inflate( android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot ) {
        return inflate( inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent() );
    }

    public static IncomeItemBinding inflate( android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent ) {
        return ( IncomeItemBinding ) android.databinding.DataBindingUtil.inflate( inflater, R.layout.fragment_income_item, root, attachToRoot, bindingComponent );
    }

    public static IncomeItemBinding inflate( android.view.LayoutInflater inflater ) {
        return inflate( inflater, DataBindingUtil.getDefaultComponent() );
    }

    public static IncomeItemBinding inflate( android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent ) {
        // With no parent, the layout is inflated detached and handed to bind, which checks its
        // root tag.
        return bind( inflater.inflate( R.layout.fragment_income_item, null, false ), bindingComponent );
    }

    public static IncomeItemBinding bind( android.view.View view ) {
        return bind( view, DataBindingUtil.getDefaultComponent() );
    }

    public static IncomeItemBinding bind( android.view.View view, android.databinding.DataBindingComponent bindingComponent ) {
        // Any other view, including one with a null tag, fails the check and throws with the tag
        // actually found.
        if ( ! "layout/fragment_income_item_0".equals( view.getTag() ) ) {
            throw new RuntimeException( "view tag isn't correct on view:" + view.getTag() );
        }
        return new IncomeItemBinding( bindingComponent, view );
    }
    /* flag mapping
        flag 0 (0x1L): bean
        flag 1 (0x2L): null
    flag mapping end*/
}
