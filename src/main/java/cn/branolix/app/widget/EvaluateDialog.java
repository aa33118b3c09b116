/*
 * Lets the user rate a project with a star bar and toggle comment labels in a grid, then submit
 * both from a dialog pinned to the bottom of the screen. The project id and the PopupCommentBean
 * travel as arguments and are read back in onCreateView. The grid adapter flips the selected field
 * on the same CommentLabelBean objects that submitEvaluation later counts, so that list is the
 * state the two share. A submission needs at least two selected labels. The returned status goes
 * to the optional ResultListener, and the dialog closes once the request result is handled.
 */
package cn.branolix.app.widget;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import cn.branolix.app.BaseDialogFragment;
import cn.branolix.app.bean.CommentLabelBean;
import cn.branolix.app.bean.CommentStatusBean;
import cn.branolix.app.bean.PopupCommentBean;

import com.sellatia.app.R;
import com.luki.x.task.AsyncResult;

import java.util.List;

import unnamed.ApiRequests;
import unnamed.AsyncRequest;
import android.support.annotation.NonNull;
import unnamed.ToastUtils;

public class EvaluateDialog extends BaseDialogFragment implements View.OnClickListener, RatingBar.OnRatingChangeListener {
  private TextView projectTitleView;

  private TextView comprehensiveButton;


  private RatingBar ratingBar;

  private GridView gridView;

  private LabelAdapter labelAdapter;

  /**
   * This value is sent as is when the user never moves the bar; onRatingChanged overwrites it.
   */
  private float rating = 5.0f;

  private String projectId;

  /**
   * This listener is optional; when it is null the result is only shown as a toast.
   */
  private ResultListener resultListener;

  public void setResultListener(ResultListener resultListener) {
    this.resultListener = resultListener;
  }

  private PopupCommentBean comment;

  /** For the framework, which recreates the dialog from its arguments. */
  public EvaluateDialog() {
  }

  /**
   * onCreateView reads these two keys back, so a dialog made with the empty constructor must get
   * the same arguments through setArguments before it is shown.
   */
  public EvaluateDialog(String projectId, PopupCommentBean comment) {
    Bundle args = new Bundle();
    args.putString("projectId", projectId);
    args.putSerializable("comment", comment);
    setArguments(args);
  }

  @Override
  @NonNull
  public View onCreateView(LayoutInflater inflater, @NonNull ViewGroup container, @NonNull Bundle savedInstanceState) {
    projectId = getArguments().getString("projectId");
    comment = (PopupCommentBean) getArguments().getSerializable("comment");
    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    // A ColorDrawable of 0 is fully transparent, so only the inflated layout draws a background,
    // and the window sits at the bottom edge.
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
    getDialog().getWindow().setGravity(Gravity.BOTTOM);
    View rootView = inflater.inflate(R.layout.dialog_evaluate, container, false);


    ratingBar = (RatingBar) rootView.findViewById(R.id.room_ratingbar);
    projectTitleView = (TextView)rootView.findViewById(R.id.dialog_title);
    comprehensiveButton = (TextView) rootView.findViewById(R.id.tv_comprehensive);
    gridView = (GridView) rootView.findViewById(R.id.gridView);

    // The adapter holds the same list object as comment.comments, not a copy, which is how toggles
    // in the grid reach submitEvaluation.
    labelAdapter = new LabelAdapter(comment.comments);
    gridView.setAdapter(labelAdapter);

    projectTitleView.setText(comment.projectTitle);
    comprehensiveButton.setText(comment.btnTitle);

    comprehensiveButton.setOnClickListener(this);

    ratingBar.setOnRatingChangeListener(this);


    return rootView;
  }


  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_comprehensive:
        submitEvaluation();
        break;
    }
  }

  private void submitEvaluation() {
    // Only a null list stops here; an empty list passes on and is reported as nothing selected.
    if(comment.comments == null) {
      ToastUtils.show("当前评价列表为空");
      return;
    }
    int count = 0;
    for(CommentLabelBean labelBean : comment.comments) {
      if(labelBean.selected == SELECTED_STATE) {
        count ++;
      }
    }
    // UNSELECTED_STATE is 0, so this tests for a zero count. One selected label gives the "at
    // least 2" message, and two or more send the request.
    if(count == UNSELECTED_STATE) {
      ToastUtils.show("您还未选择内容进行评价");
    } else if(count < 2) {
      ToastUtils.show("请至少选择2项");
    }else {
      AsyncRequest<CommentStatusBean> params = new AsyncRequest<>(getContext(), true);
      ApiRequests.submitComment(projectId, rating, comment.comments, params, new AsyncRequest.DefaultResultCallback<CommentStatusBean>() {
        @Override
        public void onSuccess(CommentStatusBean item) {
          if(resultListener != null) {
            // The bean's isSuccess value is handed over as the int status.
            resultListener.onSubmitted(item.isSuccess);
          }
          ToastUtils.show(item.desc);
        }

        @Override
        public void handleResult(AsyncResult result) {
          // dismiss follows the base handling for every result delivered here, not only in
          // onSuccess.
          super.handleResult(result);
          dismiss();
        }
      });
    }
  }

  @Override
  public void onRatingChanged(float ratingCount) {
    this.rating = ratingCount;
  }

  /**
   * Each SELECTED/UNSELECTED constant holds the same value as its _STATE twin, so reads that
   * compare against one name and writes that use the other stay consistent.
   */
  public static final int SELECTED_STATE = 1;
  public static final int UNSELECTED_STATE = 0;
  public static final int SELECTED = 1;
  public static final int UNSELECTED = 0;

  class LabelAdapter extends BaseAdapter {
    private List<CommentLabelBean> labels;

    public LabelAdapter(List<CommentLabelBean> labels) {
      this.labels = labels;
    }

    @Override
    public int getCount() {
      // A null list shows an empty grid instead of failing.
      return labels == null ? 0 : labels.size();
    }

    @Override
    public Object getItem(int i) {
      return labels == null ? null : labels.get(i);
    }

    @Override
    public long getItemId(int i) {
      return labels == null ? 0 : i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
      ViewHolder viewHolder;
      if(view == null) {
        viewHolder = new ViewHolder();
        view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_evaluate_item, viewGroup, false);
        viewHolder.contentView = (TextView)view.findViewById(R.id.tv_content);
        view.setTag(viewHolder);
      } else {
        viewHolder = (ViewHolder) view.getTag();
      }

      final CommentLabelBean bean = labels.get(position);
      viewHolder.contentView.setText(bean.title);
      viewHolder.contentView.setSelected(bean.selected == SELECTED_STATE);

      final ViewHolder finalHolder = viewHolder;
      // The listener is set again on each bind because a recycled row view may now show a
      // different bean; the captured bean and holder belong to this position.
      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Each toggle updates both the view's selected look and the bean's field, so the two
          // always match.
          if(bean.selected == SELECTED_STATE) {
            finalHolder.contentView.setSelected(false);
            bean.selected = UNSELECTED;
          } else {
            finalHolder.contentView.setSelected(true);
            bean.selected = SELECTED;
          }
          labels.set(position, bean);
        }
      });
      return view;
    }

    class ViewHolder {
      private TextView contentView;
    }
  }

  public interface ResultListener {
    void onSubmitted(int status);
  }
}
