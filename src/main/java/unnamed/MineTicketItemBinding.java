/*
 * Binds one TicketDetailBean to the fragment_mine_ticket_item layout. It fills nine text views and
 * uses the ticket type to decide whether the amount view shows a rate or a whole-number amount.
 * Five more views are looked up by id and exposed as public fields for callers, but nothing is
 * bound to them: the background, the centre container, the use-now text, the selection image and
 * the right image. mDirtyFlags uses bit 0x1 for a new bean and 0x2 for a full refresh.
 * executeBindings also adds bit 0x8 or 0x4 to its local copy to choose between the rate path and
 * the amount path in the same pass.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.branolix.app.bean.TicketDetailBean;
import cn.branolix.app.view.XTextView;

import com.sellatia.app.R;

public class MineTicketItemBinding extends ViewDataBinding {

    private static final IncludedLayouts includes = null;
    /**
     * Maps the five id-only views to slots 10 to 14. Their tags are left as they are, while the
     * tags of slots 0 to 9 are cleared below.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.re_backgoud, 10);
        sViewsWithIds.put(R.id.center, 11);
        sViewsWithIds.put(R.id.tv_use_now, 12);
        sViewsWithIds.put(R.id.selectedImg, 13);
        sViewsWithIds.put(R.id.right_image, 14);
    }
    public final LinearLayout centerLayout;
    private final LinearLayout rootLayout;
    private final XTextView titleView;
    private final XTextView lowerLimitView;
    private final XTextView productTimeView;
    private final XTextView tagView;
    private final XTextView startTimeView;
    private final XTextView endTimeView;
    public final XTextView amountView;
    private final XTextView unitView;
    private final TextView titleTypeView;
    public final RelativeLayout backgroundLayout;
    public final TextView useNowView;
    public final ImageView selectedImage;
    public final ImageView rightImage;
    private TicketDetailBean bean;
    /**
     * Starts with all bits set and is replaced by 0x2 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1;

    public MineTicketItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fifteen slots: 0 is the root, 1 to 9 are the bound text views and 10 to 14 are the
        // id-mapped views. Every cast must match the view type at its index.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, includes, sViewsWithIds);
        this.centerLayout = (LinearLayout) bindings[11];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (XTextView) bindings[1];
        this.titleView.setTag(null);
        this.lowerLimitView = (XTextView) bindings[2];
        this.lowerLimitView.setTag(null);
        this.productTimeView = (XTextView) bindings[3];
        this.productTimeView.setTag(null);
        this.tagView = (XTextView) bindings[4];
        this.tagView.setTag(null);
        this.startTimeView = (XTextView) bindings[5];
        this.startTimeView.setTag(null);
        this.endTimeView = (XTextView) bindings[6];
        this.endTimeView.setTag(null);
        this.unitView = (XTextView) bindings[8];
        this.unitView.setTag(null);
        // Slot 9 is a plain TextView rather than an XTextView, so this cast differs from its
        // neighbours.
        this.titleTypeView = (TextView) bindings[9];
        this.titleTypeView.setTag(null);
        this.backgroundLayout = (RelativeLayout) bindings[10];
        this.rightImage = (ImageView) bindings[14];
        this.selectedImage = (ImageView) bindings[13];
        this.amountView = (XTextView) bindings[7];
        this.amountView.setTag(null);
        this.useNowView = (TextView) bindings[12];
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
            case 16 :
                setBean((TicketDetailBean) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Accepts null. It sets bit 0x1, notifies property 16 and requests a rebind; the views update
     * in the following executeBindings pass.
     */
    public void setBean(TicketDetailBean Bean) {
        this.bean = Bean;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    public TicketDetailBean getBean() {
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
            // The flags are copied and cleared in one locked step, so a setBean during this pass
            // sets a new bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These zero defaults stand in for a missing bean. Because type 0 is not 1, a pass with no
        // bean takes the amount path and shows "0".
        int beanType = 0;
        boolean typeOne = false;
        java.lang.String beanEndTime = null;
        java.lang.String amountType = null;
        java.lang.String beanTag = null;
        double beanRate = 0;
        java.lang.String beanFromAmountLowerLimit = null;
        java.lang.String beanFromTitleType = null;
        java.lang.String beanStartTime = null;
        cn.branolix.app.bean.TicketDetailBean bean = this.bean;
        java.lang.String beanTypeGetUnitBeanType = null;
        double beanAmount = 0;
        java.lang.String amountTxt = null;
        java.lang.String beanTitle = null;
        java.lang.String beanProductTime = null;

        // The mask 0x3 is true for a new bean or a full refresh; every value the views need is
        // computed only inside this block.
        if ((dirtyFlags & 0x3L) != 0) {



                if (bean != null) {
                    // read bean.type
                    beanType = bean.type;
                    // read bean.getEndTime()
                    beanEndTime = bean.getEndTime();
                    // read bean.getTag()
                    beanTag = bean.getTag();
                    // read bean.fromAmountLowerLimit()
                    beanFromAmountLowerLimit = bean.fromAmountLowerLimit();
                    // read bean.fromTitleType()
                    beanFromTitleType = bean.fromTitleType();
                    // read bean.getStartTime()
                    beanStartTime = bean.getStartTime();
                    // read bean.title
                    beanTitle = bean.title;
                    // read bean.getProductTime()
                    beanProductTime = bean.getProductTime();
                }


                // read bean.type == 1
                typeOne = (beanType) == (1);
            // Always true here because it repeats the enclosing test, so exactly one path bit is
            // added: 0x8 when the type is 1, 0x4 otherwise. These bits exist only in the local
            // copy and are never stored back into mDirtyFlags.
            if((dirtyFlags & 0x3L) != 0) {
                if(typeOne) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // getUnit receives the type that was just read; with a null bean it is not called
                // and the unit text stays null.
                if (bean != null) {
                    // read bean.getUnit(bean.type)
                    beanTypeGetUnitBeanType = bean.getUnit(beanType);
                }
        }
        java.lang.String typeRate = null;
        // Rate path, reached only when the type is 1. The rate becomes text through
        // String.valueOf: a rate of 8.5 gives "8.5" and 6.0 gives "6.0".
        if ((dirtyFlags & 0x8L) != 0) {


                if (bean != null) {
                    // read bean.rate
                    beanRate = bean.rate;
                }


                // read String.valueOf(bean.rate)
                typeRate = String.valueOf(beanRate);
        }
        // Amount path, for any type other than 1. The int cast truncates toward zero before
        // formatting: an amount of 20.7 gives "20" and -3.9 gives "-3".
        if ((dirtyFlags & 0x4L) != 0) {


                if (bean != null) {
                    // read bean.amount
                    beanAmount = bean.amount;
                }


                // read String.valueOf((int) ( bean.amount))
                amountType = String.valueOf(((int) (beanAmount)));
        }
        // Picks the string from whichever path ran; the other path's variable is still null. This
        // choice must test the same typeOne that set the path bit, or the amount view would get
        // null.
        if ((dirtyFlags & 0x3L) != 0) {
            if(typeOne) {
                amountTxt = typeRate;
            }
            else {
                amountTxt = amountType;
            }
        }
        // All nine text views, including the amount, go through setHtmlText, and all of them are
        // rewritten together on every pass that passed the 0x3 test.
        if ((dirtyFlags & 0x3L) != 0) {

            BindingAdapters.setHtmlText(this.titleView, beanTitle);
            BindingAdapters.setHtmlText(this.lowerLimitView, beanFromAmountLowerLimit);
            BindingAdapters.setHtmlText(this.productTimeView, beanProductTime);
            BindingAdapters.setHtmlText(this.tagView, beanTag);
            BindingAdapters.setHtmlText(this.startTimeView, beanStartTime);
            BindingAdapters.setHtmlText(this.endTimeView, beanEndTime);
            BindingAdapters.setHtmlText(this.unitView, beanTypeGetUnitBeanType);
            BindingAdapters.setHtmlText(this.titleTypeView, beanFromTitleType);
            BindingAdapters.setHtmlText(this.amountView, amountTxt);
        }
    }
    /**
     * Overloads without a component use the framework default. Those with a parent inflate through
     * DataBindingUtil, and the parentless ones inflate detached and go through bind's tag check.
     */
    public static MineTicketItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static MineTicketItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (MineTicketItemBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_mine_ticket_item, root, attachToRoot, bindingComponent);
    }
    public static MineTicketItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static MineTicketItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_mine_ticket_item, null, false), bindingComponent);
    }
    public static MineTicketItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static MineTicketItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root whose tag is not this layout's, or is null, throws RuntimeException instead of
        // being mapped with mismatched casts.
        if (!"layout/fragment_mine_ticket_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MineTicketItemBinding(bindingComponent, view);
    }
}
