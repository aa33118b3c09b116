/*
 * Fills the header shown after a successful payment from two variables. An InvestSucInfoBean
 * drives the invite section and the red-envelope text. A BuySuccessFragment supplies, through its
 * getters, the headline, banner, interest and money texts, the balance notice and two visibility
 * switches. Each variable has its own dirty bit, 0x1 for the info bean and 0x2 for the fragment,
 * and 0x4 marks a full refresh. executeBindings therefore recomputes and rewrites only the views
 * that depend on what changed. Inside a pass it adds higher bits to its local copy to record which
 * branch a value took; bit 0x200 decides whether isVisble() is read.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.branolix.app.bean.InvestSucInfoBean;
import cn.branolix.app.ui.fragment.BuySuccessFragment;
import cn.branolix.app.view.XImageView;
import cn.branolix.app.view.XTextView;
import cn.branolix.app.view.ZoomTextView;

import com.sellatia.app.R;

public class PaySuccessHeaderBinding extends ViewDataBinding {

    private static final IncludedLayouts includes = null;
    /**
     * Slots 11 to 19 are found by these ids and exposed as public fields. Nothing is bound to
     * them, and their tags are not cleared.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.pay_success_icon, 11);
        sViewsWithIds.put(R.id.pay_success_mark, 12);
        sViewsWithIds.put(R.id.ll_reward_money, 13);
        sViewsWithIds.put(R.id.tv_totalIncome, 14);
        sViewsWithIds.put(R.id.xv_img_evaluate, 15);
        sViewsWithIds.put(R.id.layout_image, 16);
        sViewsWithIds.put(R.id.mark_icon, 17);
        sViewsWithIds.put(R.id.personal_to_wallet_toggle, 18);
        sViewsWithIds.put(R.id.tv_return_money_tiket, 19);
    }
    public final LinearLayout layoutImage;
    public final LinearLayout rewardMoneyLayout;
    public final ImageView markIcon;
    private final FrameLayout rootFrame;
    private final LinearLayout walletLayout;
    public final ImageView paySuccessIcon;
    public final ZoomTextView paySuccessMark;
    public final XTextView inviteView;
    public final XTextView summaryView;
    public final XTextView detailView;
    public final XTextView bannerView;
    public final RelativeLayout inviteLayout;
    public final XTextView inviteDescView;
    public final XTextView noticeView;
    public final XTextView totalIncomeView;
    public final XTextView walletToggleView;
    public final XTextView headlineView;
    public final XTextView redenvelopeView;
    public final XImageView evaluateImage;
    private InvestSucInfoBean infoBean;
    private BuySuccessFragment fragment;
    /**
     * Starts with all bits set and is overwritten with 0x4 by the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1;
    public final TextView returnTicketView;

    public PaySuccessHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Twenty slots: 0 is the root frame, 1 to 10 are the bound views whose tags are cleared
        // below, and 11 to 19 are the id-mapped views. Each cast must match the view type at its
        // index.
        final Object[] bindings = mapBindings(bindingComponent, root, 20, includes, sViewsWithIds);
        this.layoutImage = (LinearLayout) bindings[16];
        this.rewardMoneyLayout = (LinearLayout) bindings[13];
        this.markIcon = (ImageView) bindings[17];
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.walletLayout = (LinearLayout) bindings[7];
        this.walletLayout.setTag(null);
        this.inviteView = (XTextView) bindings[10];
        this.inviteView.setTag(null);
        this.paySuccessIcon = (ImageView) bindings[11];
        this.summaryView = (XTextView) bindings[2];
        this.summaryView.setTag(null);
        this.paySuccessMark = (ZoomTextView) bindings[12];
        this.detailView = (XTextView) bindings[3];
        this.detailView.setTag(null);
        this.bannerView = (XTextView) bindings[1];
        this.bannerView.setTag(null);
        this.walletToggleView = (XTextView) bindings[18];
        this.inviteLayout = (RelativeLayout) bindings[5];
        this.inviteLayout.setTag(null);
        this.inviteDescView = (XTextView) bindings[9];
        this.inviteDescView.setTag(null);
        this.returnTicketView = (TextView) bindings[19];
        this.noticeView = (XTextView) bindings[8];
        this.noticeView.setTag(null);
        this.totalIncomeView = (XTextView) bindings[14];
        this.evaluateImage = (XImageView) bindings[15];
        this.headlineView = (XTextView) bindings[4];
        this.headlineView.setTag(null);
        this.redenvelopeView = (XTextView) bindings[6];
        this.redenvelopeView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 is the full-refresh bit here because 0x1 and 0x2 belong to the two
            // variables. It falls inside both masks 0x5 and 0x6, so every bound view is rewritten.
            mDirtyFlags = 0x4L;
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
            case 8 :
                setInfoBean((InvestSucInfoBean) variable);
                break;
            case 4 :
                setFragment((BuySuccessFragment) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Sets only bit 0x1, so the next pass refreshes the invite views and the red-envelope text and
     * leaves the fragment-driven views alone. Example: with mDirtyFlags at 0x1, 0x1 & 0x5 is 1 but
     * 0x1 & 0x6 is 0.
     */
    public void setInfoBean(InvestSucInfoBean InfoBean) {
        this.infoBean = InfoBean;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public InvestSucInfoBean getInfoBean() {
        return this.infoBean;
    }
    /**
     * Bit 0x2 reaches only the fragment block: 0x2 & 0x6 is 2 while 0x2 & 0x5 is 0, so the invite
     * texts keep their current values.
     */
    public void setFragment(BuySuccessFragment Fragment) {
        this.fragment = Fragment;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public BuySuccessFragment getFragment() {
        return this.fragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are read and cleared together under the lock, so a setter called during
            // this pass raises a new bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.branolix.app.bean.InvestSucInfoBean infoBean = this.infoBean;
        java.lang.String fragmentHeadlineText = null;
        int inviteDescVisibility = 0;
        int walletLayoutVisibility = 0;
        java.lang.String infoBeanInviteInfo = null;
        java.lang.Boolean fragmentWalletLayoutVisible = null;
        java.lang.String infoBeanInviteInfoDesc = null;
        java.lang.String fragmentBannerText = null;
        android.text.Spanned fragmentDetailText = null;
        java.lang.String infoBeanWalletRedenvelope = null;
        android.text.Spanned fragmentSummaryText = null;
        cn.branolix.app.ui.fragment.BuySuccessFragment fragment = this.fragment;
        java.lang.String fragmentNoticeText = null;
        java.lang.Boolean fragmentInviteDescVisible = null;
        boolean infoBeanNull = false;
        boolean infoBeanInviteInfoNull = false;

        // The mask 0x5 means the info bean changed or a full refresh was requested.
        if ((dirtyFlags & 0x5L) != 0) {

                // read infoBean == null
                infoBeanNull = (infoBean) == (null);
            // Always true here because it repeats the enclosing test. It records the null check on
            // the local copy: 0x400 for a missing bean and 0x200 for a present one, and 0x200
            // later gates the isVisble() read.
            if((dirtyFlags & 0x5L) != 0) {
                if(infoBeanNull) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }


                // With a null info bean all three strings stay null, so the inviteInfo null test
                // below is also true.
                if (infoBean != null) {
                    // read infoBean.inviteInfo
                    infoBeanInviteInfo = infoBean.inviteInfo;
                    // read infoBean.inviteInfoDesc
                    infoBeanInviteInfoDesc = infoBean.inviteInfoDesc;
                    // read infoBean.getWalletRedenvelope()
                    infoBeanWalletRedenvelope = infoBean.getWalletRedenvelope();
                }


                // read infoBean.inviteInfo == null
                infoBeanInviteInfoNull = (infoBeanInviteInfo) == (null);
            // Records on the local copy whether inviteInfo is missing (0x100) or present (0x80);
            // these bits are never stored in mDirtyFlags.
            if((dirtyFlags & 0x5L) != 0) {
                if(infoBeanInviteInfoNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }
        // The mask 0x6 means the fragment changed or a full refresh was requested. With a null
        // fragment every text stays null and both Boolean switches stay null.
        if ((dirtyFlags & 0x6L) != 0) {



                if (fragment != null) {
                    // read fragment.getProjectTitle()
                    fragmentHeadlineText = fragment.getProjectTitle();
                    // read fragment.hasFootModules()
                    fragmentWalletLayoutVisible = fragment.hasFootModules();
                    // read fragment.getButtonTitle()
                    fragmentBannerText = fragment.getButtonTitle();
                    // read fragment.getMoneyText()
                    fragmentDetailText = fragment.getMoneyText();
                    // read fragment.getInterestText()
                    fragmentSummaryText = fragment.getInterestText();
                    // read fragment.getBalanceText()
                    fragmentNoticeText = fragment.getBalanceText();
                    // read fragment.hasInviteInfo()
                    fragmentInviteDescVisible = fragment.hasInviteInfo();
                }

                // a missing flag counts as false
                boolean walletLayoutVisible = DynamicUtil.safeUnbox(fragmentWalletLayoutVisible);
                boolean inviteDescVisible = DynamicUtil.safeUnbox(fragmentInviteDescVisible);
            // With a null fragment, or a null result from either getter, both switches unbox to
            // false, so the wallet layout and the invite description are set to GONE.
            if((dirtyFlags & 0x6L) != 0) {
                if(walletLayoutVisible) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(inviteDescVisible) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read fragment.hasFootModules() ? View.VISIBLE : View.GONE
                walletLayoutVisibility = ((walletLayoutVisible) ? (View.VISIBLE) : (View.GONE));
                // read fragment.hasInviteInfo() ? View.VISIBLE : View.GONE
                inviteDescVisibility = ((inviteDescVisible) ? (View.VISIBLE) : (View.GONE));
        }
        int infoBeanIsVisble = 0;
        // isVisble() is called only when this pass checked the info bean and found it non-null.
        // Example: a full refresh with no bean adds 0x400 instead of 0x200, so the call is skipped
        // and the value stays 0.
        if ((dirtyFlags & 0x200L) != 0) {


                if (infoBean != null) {
                    // read infoBean.isVisble()
                    infoBeanIsVisble = infoBean.isVisble();
                }
        }
        java.lang.String inviteFriendString = null;
        int inviteLayoutVisibility = 0;
        // The invite label falls back to the invite_friend string whenever inviteInfo is null,
        // including when no info bean is set. The invite layout is GONE without a bean; otherwise
        // it takes isVisble()'s int unchanged as a View visibility value.
        if ((dirtyFlags & 0x5L) != 0) {


                // read infoBean.inviteInfo == null ? getResources().getString(R.string.invite_friend) : infoBean.inviteInfo
                inviteFriendString = ((infoBeanInviteInfoNull) ? (this.inviteView.getResources().getString(R.string.invite_friend)) : (infoBeanInviteInfo));
                // read infoBean == null ? View.GONE : infoBean.isVisble()
                inviteLayoutVisibility = ((infoBeanNull) ? (View.GONE) : (infoBeanIsVisble));
        }
        // Writes only the fragment-driven views. Summary and detail take Spanned text directly,
        // banner and headline go through setHtmlText, and the notice uses the plain setText
        // adapter.
        if ((dirtyFlags & 0x6L) != 0) {

            this.walletLayout.setVisibility(walletLayoutVisibility);
            this.summaryView.setText(fragmentSummaryText);
            this.detailView.setText(fragmentDetailText);
            BindingAdapters.setHtmlText(this.bannerView, fragmentBannerText);
            // The invite description's visibility comes from the fragment here, while its text is
            // written from the info bean in the next block. Changing one variable therefore leaves
            // the other part of this view as it was.
            this.inviteDescView.setVisibility(inviteDescVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.noticeView, fragmentNoticeText);
            BindingAdapters.setHtmlText(this.headlineView, fragmentHeadlineText);
        }
        // Writes only the info-bean-driven views, so a pass caused by setFragment alone never
        // reaches them.
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.inviteView, inviteFriendString);
            this.inviteLayout.setVisibility(inviteLayoutVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.inviteDescView, infoBeanInviteInfoDesc);
            BindingAdapters.setHtmlText(this.redenvelopeView, infoBeanWalletRedenvelope);
        }
    }
    /**
     * Overloads without a component use the framework default. Those with a parent inflate through
     * DataBindingUtil, and the parentless ones inflate detached and pass through bind.
     */
    public static PaySuccessHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static PaySuccessHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (PaySuccessHeaderBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_pay_success_header, root, attachToRoot, bindingComponent);
    }
    public static PaySuccessHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static PaySuccessHeaderBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_pay_success_header, null, false), bindingComponent);
    }
    public static PaySuccessHeaderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static PaySuccessHeaderBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; a different or null tag throws RuntimeException
        // before the constructor runs its casts.
        if (!"layout/fragment_pay_success_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PaySuccessHeaderBinding(bindingComponent, view);
    }
}
