/*
 * Shows an announcement popup whose title and summary come from an ActivityPopupDetail, with one
 * button that only dismisses it. onCreate reads that detail from the "extra_data" argument, and
 * onCreateView then fills the inflated layout from it.
 */
package cn.branolix.app.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.branolix.app.BaseDialogFragment;
import cn.branolix.app.bean.ActivityPopupDetail;

import com.sellatia.app.R;

import android.support.annotation.NonNull;

/**
 *  公告弹窗
 */
public class AnnouncementDialog extends BaseDialogFragment {

    private TextView titleView;

    private TextView confirmButton;
    private ActivityPopupDetail popupDetail;

    private TextView summaryView;

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadArguments();
    }

    private void loadArguments() {
        Bundle bundle = getArguments();
        // Without arguments popupDetail stays null, and onCreateView then throws when it reads the
        // title.
        if(bundle != null) {
            popupDetail = (ActivityPopupDetail) bundle.getSerializable("extra_data");
        }
    }

    @Override
    @NonNull
    public View onCreateView(LayoutInflater inflater, @NonNull ViewGroup container, @NonNull Bundle savedInstanceState) {
        // The view returned by the base class is dropped, and the inflated announcement layout is
        // returned instead.
        super.onCreateView(inflater, container, savedInstanceState);

        // attachToRoot is false because the dialog framework adds the returned view to its window
        // itself.
        View rootView = inflater.inflate(R.layout.dialog_announcement, container, false);

        titleView = (TextView) rootView.findViewById(R.id.dialog_title);
        confirmButton = (TextView) rootView.findViewById(R.id.dialog_button1);
        summaryView = (TextView) rootView.findViewById(R.id.tv_summary);

        titleView.setText(popupDetail.title);
        summaryView.setText(popupDetail.summary);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return rootView;
    }
}
