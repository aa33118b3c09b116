/*
 * Binds the fragment_mine_header layout to a UserBean and one click listener. The user fills the
 * phone number, the coupon count and several amount texts, and each amount is passed through
 * ToastUtils.formatAmount. The listener is attached to eleven layouts through a reused
 * OnClickListenerImpl wrapper. Setters set bits in dirtyFlags (0x1 for the listener, 0x4 for the
 * user) and invalidateAll sets 0x8. executeBindings copies and clears the bits, then writes the
 * listener group under mask 0x9 and the user group under mask 0xc. The mount passed to setMount is
 * only held and read back.
 */
package unnamed;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;

import cn.branolix.app.bean.PersonMessageMount;
import cn.branolix.app.bean.UserBean;

import com.sellatia.app.R;

public class MineHeaderBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray(); // init the view array
        // These ids mark views exposed without binding expressions. mapBindings places them by id
        // into slots 19 to 29, after the tagged slots 0 to 18.
        sViewsWithIds.put( R.id.image_bg, 19 );
        sViewsWithIds.put( R.id.message_num, 20 );
        sViewsWithIds.put( R.id.mine_avatar_img_ticket, 21 );
        sViewsWithIds.put( R.id.mine_top_layout, 22 );
        sViewsWithIds.put( R.id.iv_investment_record, 23 );
        sViewsWithIds.put( R.id.iv_img_have_ticket, 24 );
        sViewsWithIds.put( R.id.iv_go_riggt, 25 );
        sViewsWithIds.put( R.id.invate_friend, 26 );
        sViewsWithIds.put( R.id.tv_invite_info, 27 );
        sViewsWithIds.put( R.id.iv_invite_go_right, 28 );
        sViewsWithIds.put( R.id.mine_messge_iv, 29 );
    }

    private cn.branolix.app.bean.UserBean                           user;
    public final  android.widget.ImageView                      imageBg;
    public final  cn.branolix.app.view.XImageView                   inviteFriendIcon;
    public final  android.widget.RelativeLayout                 messageLayout;
    private       android.view.View.OnClickListener             clickListener;
    private       OnClickListenerImpl                           clickListenerImpl;
    public final  android.widget.ImageView                      goRightIcon;
    public final  cn.branolix.app.view.XImageView                   ticketIcon;
    private final android.widget.LinearLayout                   balanceLayout;
    public final  android.widget.ImageView                      investmentRecordIcon;
    private final cn.branolix.app.view.ZoomTextView                 dueSumText;
    public final  android.widget.RelativeLayout                 menuItemLayout;
    public final  android.widget.LinearLayout                   investLayout;
    public final  cn.branolix.app.view.XTextView                    inviteInfoText;
    public final  android.widget.RelativeLayout                 couponLayout;
    public final  cn.branolix.app.view.XTextView                    dueSumCapitalText;
    public final  android.widget.RelativeLayout                 investRecordLayout;
    private final android.widget.LinearLayout                   cardLayout;
    private final cn.branolix.app.view.XTextView                    phoneText;
    private final cn.branolix.app.view.ZoomTextView                 principalText;
    public final  cn.branolix.app.view.XImageView                   ticketAvatarIcon;
    public final  android.widget.LinearLayout                   investmentLayout;
    public final  cn.branolix.app.view.ZoomTextView                 interestText;
    public final  android.widget.ImageView                      inviteGoRightIcon;
    public final  cn.branolix.app.view.XImageView                   messageIcon;
    public final  android.widget.LinearLayout                   settingsLayout;
    public final  android.widget.LinearLayout                   topLayout;
    /**
     * executeBindings never reads this field; only getMount returns it.
     */
    private cn.branolix.app.bean.PersonMessageMount mount;
    public final  android.widget.TextView                       messageNumText;
    public final  android.widget.LinearLayout                   allInterestLayout;
    public final  cn.branolix.app.view.ZoomTextView                 allInterestText1;
    public final  android.widget.RelativeLayout                 couponNumLayout;
    public final  cn.branolix.app.view.XTextView                    couponNumText;
    public final  android.widget.LinearLayout                   ticketLayout;
    /**
     * 0x1 stands for the listener, 0x4 for the user and 0x8 for a full rebind; setters and
     * executeBindings lock on this before touching it.
     */
    private       long                                          dirtyFlags;

    public MineHeaderBinding( android.databinding.DataBindingComponent bindingComponent, android.view.View root ) {
        super( bindingComponent, root, 0 );
        // Thirty slots cover indices 0 to 29: slot 0 is the root card layout, slots 1 to 18 are
        // tagged views, and slots 19 to 29 are views found by id.
        final Object[] bindings = mapBindings( bindingComponent, root, 30, sIncludes, sViewsWithIds );
        this.dirtyFlags = -1;
        // Views found by id, such as this one, keep their tags; only the tagged views below have
        // their tags changed.
        this.imageBg = ( android.widget.ImageView ) bindings[19];
        this.inviteFriendIcon = ( cn.branolix.app.view.XImageView ) bindings[26];
        this.goRightIcon = ( android.widget.ImageView ) bindings[25];
        this.ticketIcon = ( cn.branolix.app.view.XImageView ) bindings[24];
        this.investmentRecordIcon = ( android.widget.ImageView ) bindings[23];
        this.inviteGoRightIcon = ( android.widget.ImageView ) bindings[28];
        this.cardLayout = ( android.widget.LinearLayout ) bindings[0];
        this.cardLayout.setTag( null );
        this.balanceLayout = ( android.widget.LinearLayout ) bindings[12];
        this.balanceLayout.setTag( null );
        this.dueSumText = ( cn.branolix.app.view.ZoomTextView ) bindings[13];
        this.dueSumText.setTag( null );
        this.phoneText = ( cn.branolix.app.view.XTextView ) bindings[3];
        // Unlike the other tagged views, the phone text's tag is set to the string "lth" rather
        // than cleared, so code that reads this view's tag sees that value.
        this.phoneText.setTag( "lth" );
        this.principalText = ( cn.branolix.app.view.ZoomTextView ) bindings[9];
        this.principalText.setTag( null );
        this.messageNumText = ( android.widget.TextView ) bindings[20];
        this.investLayout = ( android.widget.LinearLayout ) bindings[2];
        this.investLayout.setTag( null );
        this.ticketAvatarIcon = ( cn.branolix.app.view.XImageView ) bindings[21];
        this.investmentLayout = ( android.widget.LinearLayout ) bindings[6];
        this.investmentLayout.setTag( null );
        this.interestText = ( cn.branolix.app.view.ZoomTextView ) bindings[7];
        this.interestText.setTag( null );
        this.couponLayout = ( android.widget.RelativeLayout ) bindings[17];
        this.couponLayout.setTag( null );
        this.investRecordLayout = ( android.widget.RelativeLayout ) bindings[18];
        this.investRecordLayout.setTag( null );
        this.messageIcon = ( cn.branolix.app.view.XImageView ) bindings[29];
        this.messageLayout = ( android.widget.RelativeLayout ) bindings[1];
        this.messageLayout.setTag( null );
        this.settingsLayout = ( android.widget.LinearLayout ) bindings[10];
        this.settingsLayout.setTag( null );
        this.topLayout = ( android.widget.LinearLayout ) bindings[22];
        this.dueSumCapitalText = ( cn.branolix.app.view.XTextView ) bindings[11];
        this.dueSumCapitalText.setTag( null );
        this.menuItemLayout = ( android.widget.RelativeLayout ) bindings[14];
        this.menuItemLayout.setTag( null );
        this.allInterestLayout = ( android.widget.LinearLayout ) bindings[4];
        this.allInterestLayout.setTag( null );
        this.allInterestText1 = ( cn.branolix.app.view.ZoomTextView ) bindings[5];
        this.allInterestText1.setTag( null );
        this.inviteInfoText = ( cn.branolix.app.view.XTextView ) bindings[27];
        this.couponNumLayout = ( android.widget.RelativeLayout ) bindings[15];
        this.couponNumLayout.setTag( null );
        this.couponNumText = ( cn.branolix.app.view.XTextView ) bindings[16];
        this.couponNumText.setTag( null );
        this.ticketLayout = ( android.widget.LinearLayout ) bindings[8];
        this.ticketLayout.setTag( null );
        setRootTag( root );
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized ( this ) {
            // 0x8 matches both masks in executeBindings, 0x9 and 0xc, so the first pass attaches
            // the listeners and fills every user field.
            dirtyFlags = 0x8L;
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
        // The mount, user and listener ids are accepted; other ids return false, and a value of
        // the wrong type throws ClassCastException.
        switch ( variableId ) {
            case 10 :
                setMount( ( cn.branolix.app.bean.PersonMessageMount ) variable );
                return true;
            case 17 :
                setUser( ( cn.branolix.app.bean.UserBean ) variable );
                return true;
            case 18 :
                setClickListener( ( android.view.View.OnClickListener ) variable );
                return true;
        }
        return false;
    }

    public void setClickListener( View.OnClickListener clickListener ) {
        this.clickListener = clickListener;
        synchronized ( this ) {
            // Example: flags become 0x1. 0x1 & 0x9 is non-zero and 0x1 & 0xc is zero, so only the
            // eleven listeners are reset and the texts are kept.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged( 18 );
        super.requestRebind();
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    // stored only; the layout binds nothing to it, so no rebind is requested
    public void setMount( PersonMessageMount mount ) {
        this.mount = mount;
    }

    public PersonMessageMount getMount() {
        return mount;
    }

    public void setUser( UserBean user ) {
        this.user = user;
        synchronized ( this ) {
            // Example: flags become 0x4. 0x4 & 0xc is non-zero and 0x4 & 0x9 is zero, so only the
            // texts are rewritten and the listeners stay as they are.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged( 17 );
        super.requestRebind();
    }

    public UserBean getUser() {
        return user;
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
            // The flags are copied and zeroed under the lock, so a setter called during this pass
            // sets fresh bits for the next pass instead of being lost.
            this.dirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;
        java.lang.String userCouponNum = null;
        // The amounts start at 0.0 and the strings at null, and the views receive these values
        // when the user is null.
        double userWalletTotle = 0.0;
        double userDueSumCapital = 0.0;
        double userCurrentInterest = 0.0;
        cn.branolix.app.bean.UserBean user = this.user;
        double infoUserBreakevenTotle = 0.0;
        OnClickListenerImpl clickListenerAndroidViewViewOnClickListenerNullClickListenerAndroidViewViewOnClickListenerNull = null;

        // With a null listener this block is skipped and the local stays null, so all eleven
        // layouts are given null listeners below.
        if ( ( ( dirtyFlags & 0x9L ) != 0 ) && ( clickListener != null ) ) {

            // one wrapper instance is reused across rebinds
            OnClickListenerImpl impl;
            if ( this.clickListenerImpl == null ) {
                impl = new OnClickListenerImpl();
                this.clickListenerImpl = impl;
            }
            else {
                impl = this.clickListenerImpl;
            }
            // For a non-null target, setValue returns the wrapper itself, so every layout shares
            // one instance that forwards to the current listener.
            clickListenerAndroidViewViewOnClickListenerNullClickListenerAndroidViewViewOnClickListenerNull = impl.setValue( clickListener );
        }
        java.lang.String userMobile = null;
        java.lang.String stringValueOfUserWalletTotle = null;
        java.lang.String stringValueOfUserDueSumCapital = null;
        java.lang.String stringValueOfUserCurrentInterest = null;
        java.lang.String stringValueOfInfoUserBreakevenTotle = null;

        if ( ( dirtyFlags & 0xcL ) != 0 ) {
            // A null user leaves all four amounts at 0.0 and leaves the phone and coupon strings
            // null.
            if ( user != null ) {
                // read user.getCouponNum()
                userCouponNum = user.getCouponNum();
                // read user.walletTotle
                userWalletTotle = user.walletTotle;
                // read user.dueSumCapital
                userDueSumCapital = user.dueSumCapital;
                // read user.currentInterest
                userCurrentInterest = user.currentInterest;
                // read user.allInterest
                infoUserBreakevenTotle = user.allInterest;
                // read user.getPhoneNumber()
                userMobile = user.getPhoneNumber();
            }

            // Formatting runs even when the user is null, so the amount views show whatever
            // formatAmount returns for 0.0 rather than empty text.
            stringValueOfUserWalletTotle = ToastUtils.formatAmount( userWalletTotle );
            stringValueOfUserDueSumCapital = ToastUtils.formatAmount( userDueSumCapital );
            stringValueOfUserCurrentInterest = ToastUtils.formatAmount( userCurrentInterest );
            stringValueOfInfoUserBreakevenTotle = ToastUtils.formatAmount( infoUserBreakevenTotle );
        }

        if ( ( dirtyFlags & 0x9L ) != 0 ) {
            // The same wrapper, or null, reaches all eleven layouts, so the listener can tell them
            // apart only by the view passed to onClick.
            this.balanceLayout.setOnClickListener( clickListenerAndroidViewViewOnClickListenerNullClickListenerAndroidViewViewOnClickListenerNull );
            this.investLayout.setOnClickListener( clickListenerAndroidViewViewOnClickListenerNullClickListenerAndroidViewViewOnClickListenerNull );
            this.investmentLayout.setOnClickListener( clickListenerAndroidViewViewOnClickListenerNullClickListenerAndroidViewViewOnClickListenerNull );
            this.couponLayout.setOnClickListener( clickListenerAndroidViewViewOnClickListenerNullClickListenerAndroidViewViewOnClickListenerNull );
            this.investRecordLayout.setOnClickListener( clickListenerAndroidViewViewOnClickListenerNullClickListenerAndroidViewViewOnClickListenerNull );
            this.messageLayout.setOnClickListener( clickListenerAndroidViewViewOnClickListenerNullClickListenerAndroidViewViewOnClickListenerNull );
            this.settingsLayout.setOnClickListener( clickListenerAndroidViewViewOnClickListenerNullClickListenerAndroidViewViewOnClickListenerNull );
            this.allInterestLayout.setOnClickListener( clickListenerAndroidViewViewOnClickListenerNullClickListenerAndroidViewViewOnClickListenerNull );
            this.ticketLayout.setOnClickListener( clickListenerAndroidViewViewOnClickListenerNullClickListenerAndroidViewViewOnClickListenerNull );
            this.menuItemLayout.setOnClickListener( clickListenerAndroidViewViewOnClickListenerNullClickListenerAndroidViewViewOnClickListenerNull );
            this.couponNumLayout.setOnClickListener( clickListenerAndroidViewViewOnClickListenerNullClickListenerAndroidViewViewOnClickListenerNull );
        }
        if ( ( dirtyFlags & 0xcL ) != 0 ) {
            // The wallet total feeds both dueSumText and principalText, while current interest,
            // all interest and due-sum capital each feed one view.
            android.databinding.adapters.TextViewBindingAdapter.setText( this.dueSumText, stringValueOfUserWalletTotle );
            android.databinding.adapters.TextViewBindingAdapter.setText( this.phoneText, userMobile );
            android.databinding.adapters.TextViewBindingAdapter.setText( this.principalText, stringValueOfUserWalletTotle );
            android.databinding.adapters.TextViewBindingAdapter.setText( this.interestText, stringValueOfUserCurrentInterest );
            // Only the due-sum-capital amount goes through BindingAdapters.setHtmlText; the other
            // texts use the plain setText adapter.
            BindingAdapters.setHtmlText( this.dueSumCapitalText, stringValueOfUserDueSumCapital );
            android.databinding.adapters.TextViewBindingAdapter.setText( this.allInterestText1, stringValueOfInfoUserBreakevenTotle );
            // The coupon count is a string taken from the user and is shown as given, without
            // amount formatting.
            android.databinding.adapters.TextViewBindingAdapter.setText( this.couponNumText, userCouponNum );
        }
    }

    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private View.OnClickListener value;

        public OnClickListenerImpl setValue( View.OnClickListener value ) {
            this.value = value;
            // Returning null for a null target lets the result clear a view's listener directly.
            return value == null ? null : this;
        }

        @Override
        public void onClick( android.view.View arg0 ) {
            // Passes the clicked view along, so one listener can serve every layout.
            this.value.onClick( arg0 );
        }
    }

    public static MineHeaderBinding inflate( android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot ) {
        return inflate( inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent() );
    }

    public static MineHeaderBinding inflate( android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent ) {
        return ( MineHeaderBinding ) DataBindingUtil.inflate( inflater, R.layout.fragment_mine_header, root, attachToRoot, bindingComponent );
    }

    public static MineHeaderBinding inflate( android.view.LayoutInflater inflater ) {
        return inflate( inflater, DataBindingUtil.getDefaultComponent() );
    }

    public static MineHeaderBinding inflate( android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent ) {
        // Inflates the layout detached from any parent, then checks its root tag through bind.
        return bind( inflater.inflate( R.layout.fragment_mine_header, null, false ), bindingComponent );
    }

    public static MineHeaderBinding bind( android.view.View view ) {
        return bind( view, DataBindingUtil.getDefaultComponent() );
    }

    public static MineHeaderBinding bind( android.view.View view, android.databinding.DataBindingComponent bindingComponent ) {
        // Any view whose tag is not this layout's root tag, including null, throws with the tag
        // found.
        if ( ! "layout/fragment_mine_header_0".equals( view.getTag() ) ) {
            throw new RuntimeException( "view tag isn't correct on view:" + view.getTag() );
        }
        return new MineHeaderBinding( bindingComponent, view );
    }
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 2 (0x4L): user
        flag 3 (0x8L): null
    flag mapping end*/
}
