/*
 * Maps data-binding layout resources, layout tags and numeric binding ids to their counterparts
 * for the data-binding runtime in this package. getDataBinder turns a layout id and an inflated
 * view into the matching binding object by calling that binding class's static bind method.
 * getLayoutId goes the other way, from a root view tag string to the layout id.
 * convertBrIdToString reads the InnerBrLookup table, where each binding id is simply an index into
 * a fixed name array. None of these methods keeps any per-call state, so they can be called in any
 * order.
 */
package android.databinding;

import android.view.View;

import com.sellatia.app.R;

import unnamed.CurrentTicketAdapterBinding;
import unnamed.BankDetailViewHolder;
import unnamed.BankListViewHolder;
import unnamed.FragmentFindActivityItem0Binding;
import unnamed.FragmentFindSystemItemBinding;
import unnamed.IncomeItemBinding;
import unnamed.MineFragmentBinding;
import unnamed.MineFooterBinding;
import unnamed.MineHeaderBinding;
import unnamed.MineItem2Binding;
import unnamed.MineMoreItemBinding;
import unnamed.MineTicketItemBinding;
import unnamed.PaySuccessHeaderBinding;
import unnamed.FragmentProjectCalendarBinding;
import unnamed.FragmentProjectDetailInvestLogItemBinding;
import unnamed.FragmentSystemMessageItemBinding;
import unnamed.FragmentTicketDetailsHeaderBinding;
import unnamed.FragmentTicketDetailsItemBinding;
import unnamed.FragmentWalletItemBinding;

class DataBinderMapper {

    final static int TARGET_MIN_SDK = 14;

    static class InnerBrLookup {
        /**
         * Binding id n is the name at index n, so the order of this array is part of the contract.
         * It holds 20 names in sorted order with "_all" at index 0, and inserting a name shifts
         * the id of every later entry.
         */
        static String[] sKeys = new String[] {
            "_all"
            ,"appBean"
            ,"bankBean"
            ,"bankInfoBean"
            ,"buySuccessFragment"
            ,"incomeData"
            ,"investListBean"
            ,"investLogBean"
            ,"investSucInfoBean"
            ,"mTicketBean"
            ,"messageMountBean"
            ,"messageResultBean"
            ,"mineFragement"
            ,"personMessage"
            ,"projectBean"
            ,"repaymentBean"
            ,"tickectbean"
            ,"userBean"
            ,"view"
            ,"walletBean"};

        /**
         * The private constructor stops instances, because only the static array is ever used.
         */
        private InnerBrLookup() {
        }
    }

    public DataBinderMapper() {
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        ViewDataBinding viewDataBinding = null;
        // Each case passes the view and component unchanged to the bind method of the class
        // generated for that layout. The cases cover 19 layouts, the same 19 that getLayoutId can
        // return.
        switch(layoutId) {
                case R.layout.current_ticket_adapter:
                    viewDataBinding = CurrentTicketAdapterBinding.bind(view, bindingComponent);
                    break;
                case R.layout.fragment_bank_detail:
                    viewDataBinding = BankDetailViewHolder.bind(view, bindingComponent);
                    break;
                case R.layout.fragment_bank_info:
                    viewDataBinding = BankListViewHolder.bind(view, bindingComponent);
                    break;
                case R.layout.fragment_find_activity_item_0:
                    viewDataBinding = FragmentFindActivityItem0Binding.bind(view, bindingComponent);
                    break;
                case R.layout.fragment_find_system_item:
                    viewDataBinding = FragmentFindSystemItemBinding.bind(view, bindingComponent);
                    break;
                case R.layout.fragment_income_item:
                    viewDataBinding = IncomeItemBinding.bind(view, bindingComponent);
                    break;
                case R.layout.fragment_mine:
                    viewDataBinding = MineFragmentBinding.bind(view, bindingComponent);
                    break;
                case R.layout.fragment_mine_footer:
                    viewDataBinding = MineFooterBinding.bind(view, bindingComponent);
                    break;
                case R.layout.fragment_mine_header:
                    viewDataBinding = MineHeaderBinding.bind(view, bindingComponent);
                    break;
                case R.layout.fragment_mine_item2:
                    viewDataBinding = MineItem2Binding.bind(view, bindingComponent);
                    break;
                case R.layout.fragment_mine_more_item:
                    viewDataBinding = MineMoreItemBinding.bind(view, bindingComponent);
                    break;
                case R.layout.fragment_mine_ticket_item:
                    viewDataBinding = MineTicketItemBinding.bind(view, bindingComponent);
                    break;
                case R.layout.fragment_pay_success_header:
                    viewDataBinding = PaySuccessHeaderBinding.bind(view, bindingComponent);
                    break;
                case R.layout.fragment_project_calendar:
                    viewDataBinding = FragmentProjectCalendarBinding.bind(view, bindingComponent);
                    break;
                case R.layout.fragment_project_detail_invest_log_item:
                    viewDataBinding = FragmentProjectDetailInvestLogItemBinding.bind(view, bindingComponent);
                    break;
                case R.layout.fragment_system_message_item:
                    viewDataBinding = FragmentSystemMessageItemBinding.bind(view, bindingComponent);
                    break;
                case R.layout.fragment_ticket_details_header:
                    viewDataBinding = FragmentTicketDetailsHeaderBinding.bind(view, bindingComponent);
                    break;
                case R.layout.fragment_ticket_details_item:
                    viewDataBinding = FragmentTicketDetailsItemBinding.bind(view, bindingComponent);
                    break;
                case R.layout.fragment_wallet_item:
                    viewDataBinding = FragmentWalletItemBinding.bind(view, bindingComponent);
                    break;
        }
        // Stays null when layoutId matches no case, so callers get null for any layout without a
        // binding here.
        return viewDataBinding;
    }

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        //do nothing
        return null;
    }
    int getLayoutId(String tag) {
        // A null tag gives 0, the same result as a tag that matches no case.
        if (tag == null) {
            return 0;
        }
        // Each tag is "layout/" plus the layout name plus "_0". The lookup is an exact string
        // match, so a different suffix or prefix falls through to 0.
        switch(tag) {
            case "layout/fragment_income_item_0":
                return R.layout.fragment_income_item;
            case "layout/fragment_mine_footer_0":
                return R.layout.fragment_mine_footer;
            case "layout/fragment_project_calendar_0":
                return R.layout.fragment_project_calendar;
            case "layout/fragment_mine_0":
                return R.layout.fragment_mine;
            case "layout/current_ticket_adapter_0":
                return R.layout.current_ticket_adapter;
            case "layout/fragment_mine_more_item_0":
                return R.layout.fragment_mine_more_item;
            case "layout/fragment_mine_item2_0":
                return R.layout.fragment_mine_item2;
            // Here the layout name already ends in "_0". "layout/fragment_find_activity_item_0_0"
            // therefore strips the final "_0" back to R.layout.fragment_find_activity_item_0.
            case "layout/fragment_find_activity_item_0_0":
                return R.layout.fragment_find_activity_item_0;
            case "layout/fragment_ticket_details_item_0":
                return R.layout.fragment_ticket_details_item;
            case "layout/fragment_bank_detail_0":
                return R.layout.fragment_bank_detail;
            case "layout/fragment_wallet_item_0":
                return R.layout.fragment_wallet_item;
            case "layout/fragment_bank_info_0":
                return R.layout.fragment_bank_info;
            case "layout/fragment_pay_success_header_0":
                return R.layout.fragment_pay_success_header;
            case "layout/fragment_system_message_item_0":
                return R.layout.fragment_system_message_item;
            case "layout/fragment_mine_header_0":
                return R.layout.fragment_mine_header;
            case "layout/fragment_project_detail_invest_log_item_0":
                return R.layout.fragment_project_detail_invest_log_item;
            case "layout/fragment_find_system_item_0":
                return R.layout.fragment_find_system_item;
            case "layout/fragment_ticket_details_header_0":
                return R.layout.fragment_ticket_details_header;
            case "layout/fragment_mine_ticket_item_0":
                return R.layout.fragment_mine_ticket_item;
        }
        // 0 means no layout matched.
        return 0;
    }

    String convertBrIdToString(int id) {
        // Ids outside 0 to length minus 1 give null instead of throwing. For example, id 0 gives
        // "_all", id 19 gives "walletBean", and both 20 and -1 give null.
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }
}
