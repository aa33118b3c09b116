/*
 * Places its children left to right and starts a new row when the next child would pass the right
 * edge, with lineSpacing pixels between rows. onMeasure derives the height from those rows.
 * onLayout positions the children and stores availableWidth and the child count of each row in
 * lineCounts. The public helpers post work that rebuilds the child list from those values:
 * arrangeByKnapsack regroups children so rows fill the width well, justifyLinesNow puts Spacer
 * views between the children of each full row, and keepFirstLines drops every child past a given
 * number of rows.
 */
package cn.branolix.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import com.sellatia.app.R;

public class FlowLayout extends ViewGroup {

  private Context context;

  /**
   * Create a new {@link cn.branolix.app.widget.FlowLayout} with the given context and parameters.
   *
   * @param context Context for this view
   * @param attrs Attributes from the layout XML
   * @param defStyle Default style
   */
  public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    this.context = context;

    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
    // Reads the first styleable attribute as a pixel size, 0 when absent, and uses it as the gap
    // between rows.
    this.lineSpacing = a.getDimensionPixelSize(0, 0);
    a.recycle();
  }

  /**
   * Create a new {@link cn.branolix.app.widget.FlowLayout} with the given context and parameters.
   *
   * @param context Context for this view
   */
  public FlowLayout(Context context) {
    this(context, null);
  }

  /**
   * Create a new {@link cn.branolix.app.widget.FlowLayout} with the given context and parameters.
   *
   * @param context Context for this view
   * @param attrs Attributes from the layout XML
   */
  public FlowLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }


  /**
   * The measured width is always the spec size whatever its mode; only the height is computed from
   * the rows.
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int widthPadding;
    int heightPadding;
    int viewWidth;
    int viewHeight;

    int maxHeight = 0;
    int maxRowWidth = 0;

    int count = getChildCount();

    // Padding present due to borders and set padding.
    widthPadding = getPaddingLeft() + getPaddingRight();
    heightPadding = getPaddingTop() + getPaddingBottom();
    viewWidth = widthPadding;

    int widthSize = MeasureSpec.getSize(widthMeasureSpec);

    int heightSize = MeasureSpec.getSize(heightMeasureSpec);
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);

    for (int i = 0; i < count; i++) {
      View child = getChildAt(i);
      if (child.getVisibility() != GONE) {
        int hSpace = 0;
        int vSpace = 0;

        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp instanceof MarginLayoutParams) {
          // Rows already used count as height taken, so later children are measured against the
          // height that remains.
          measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, getPaddingTop() + maxHeight);
          MarginLayoutParams marginLayoutParams = (MarginLayoutParams) lp;
          hSpace = marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
          vSpace = marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;
        } else {
          measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }

        int childWidth = child.getMeasuredWidth();
        int childHeight = child.getMeasuredHeight();

        int childWidthWithSpace = childWidth + hSpace;
        int childHeightWithSpace = childHeight + vSpace;

        // A row that already holds a child wraps when this child would pass widthSize, while a
        // child wider than the whole row still gets a row to itself. Example: widthSize 300,
        // padding 20 and three children 100 wide give 120, then 220, then 320 > 300, which starts
        // a second row.
        if (viewWidth > widthPadding && viewWidth + childWidthWithSpace > widthSize) {
          maxHeight += maxRowWidth + lineSpacing;

          viewWidth = widthPadding;
          maxRowWidth = 0;
        }

        // maxRowWidth holds the tallest child in the current row, margins included, and that is
        // what each wrap adds to maxHeight.
        maxRowWidth = maxRowWidth > childHeightWithSpace ? maxRowWidth : childHeightWithSpace;

        viewWidth += childWidthWithSpace;
      }
    }

    // EXACTLY keeps the given height. Any other mode uses all rows plus vertical padding, without
    // clamping to an AT_MOST limit.
    viewHeight = heightMode == MeasureSpec.EXACTLY ? heightSize : maxHeight + maxRowWidth
      + heightPadding;
    setMeasuredDimension(widthSize, viewHeight);
  }

  /**
   * Holds the content width from the last onLayout. It is 0 until the first layout and is read by
   * the knapsack and justify helpers.
   */
  private int availableWidth;
  /**
   * This initializer runs before the constructor body, so the styled value assigned there is the
   * one that is kept.
   */
  private int lineSpacing = 0;

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    int width;
    int paddingLeft = getPaddingLeft();
    int paddingTop = getPaddingTop();
    int paddingEnd = getPaddingRight();
    width = right - left;

    int childLeft = paddingLeft;
    int childTop = paddingTop;

    int maxHeightForLine = 0;

    this.availableWidth = width - paddingLeft - paddingEnd;
    // lineCounts describes only the latest layout pass, which is what keepFirstLines reads.
    lineCounts.clear();

    int currentLineWidth = paddingLeft + paddingEnd;
    int viewWidth = childLeft;
    int childInRow = 0;

    int count = getChildCount();
    for (int i = 0; i < count; i++) {
      View child = getChildAt(i);
      if (child.getVisibility() == GONE) {
        continue;
      }

      int childWidth = child.getMeasuredWidth();
      int childHeight = child.getMeasuredHeight();

      childLeft = viewWidth;
      childTop = paddingTop;

      ViewGroup.LayoutParams lp = child.getLayoutParams();

      // Right and bottom come from the measured size, so each child keeps the size onMeasure gave
      // it, shifted by its left and top margins.
      int childRight = viewWidth + childWidth;
      int childBottom = paddingTop + childHeight;

      int lpWidth = 0;
      int lpHeight = 0;
      if (lp instanceof MarginLayoutParams) {
        MarginLayoutParams marginLayoutParams = (MarginLayoutParams) lp;
        lpWidth = marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
        lpHeight = marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;

        childLeft += marginLayoutParams.leftMargin;
        childTop += marginLayoutParams.topMargin;

        childRight += marginLayoutParams.leftMargin;
        childBottom += marginLayoutParams.topMargin;
      }

      int childWidthWithPadding = childWidth + lpWidth;
      int childHeightWithPadding = childHeight + lpHeight;
      // On a wrap, the row's child count is recorded, the top moves down by the tallest child of
      // the finished row plus lineSpacing, and the child's edges are computed again from the left
      // padding.
      if (childInRow > 0 && currentLineWidth + childWidthWithPadding > width) {
        lineCounts.add(childInRow);
        childInRow = 0;
        paddingTop += lineSpacing + maxHeightForLine;
        currentLineWidth = paddingLeft + paddingEnd;
        viewWidth = childLeft = paddingLeft;
        childTop = paddingTop;
        childRight = childLeft + childWidth;
        childBottom = childTop + childHeight;

        if (lp instanceof MarginLayoutParams) {
          MarginLayoutParams marginLayoutParams = (MarginLayoutParams) lp;
          childLeft += marginLayoutParams.leftMargin;
          childTop += marginLayoutParams.topMargin;

          childRight += marginLayoutParams.leftMargin;
          childBottom += marginLayoutParams.topMargin;

        }
        maxHeightForLine = 0;
      }

      child.layout(childLeft, childTop, childRight, childBottom);
      childInRow++;

      int childHeightForNextLine = childHeightWithPadding;
      maxHeightForLine =
        childHeightForNextLine > maxHeightForLine ? childHeightForNextLine : maxHeightForLine;

      currentLineWidth += childWidthWithPadding;

      viewWidth += childWidthWithPadding;
    }
    // Records the last row, so an empty or all-GONE layout still stores one row of 0.
    lineCounts.add(childInRow);
  }

  /**
   * This scratch list is filled by selectViews in the new child order and emptied by
   * arrangeByKnapsack after the views are re-added.
   */
  List<View> deferredViews = new ArrayList<View>();

  List<Integer> lineCounts = new ArrayList<Integer>();

  /**
   * The work is posted to the view's queue, so it runs after the current pass and uses its
   * measured widths and availableWidth.
   */
  public void reflowDeferred() {
    post(new Runnable() {
      @Override
      public void run() {
        arrangeByKnapsack();
      }
    });
  }

  private void arrangeByKnapsack() {
    final int childCount = this.getChildCount();
    if (childCount == 0) {
      return;
    }
    int ncs = 0;
    for (int i = 0; i < childCount; ++i) {
      final View child = this.getChildAt(i);
      if (!(child instanceof Spacer)) {
        ncs += 1;
      }
    }

    final View[] cs = new View[ncs];
    final int[] widths = new int[ncs];
    int k = 0;
    for (int i = 0; i < childCount; ++i) {
      final View child = this.getChildAt(i);
      if (!(child instanceof Spacer)) {
        cs[k] = child;
        final LayoutParams lp = child.getLayoutParams();
        final int width = child.getMeasuredWidth();
        if (lp instanceof MarginLayoutParams) {
          final MarginLayoutParams mlp = (MarginLayoutParams) lp;
          widths[k] = width + mlp.leftMargin + mlp.rightMargin;
        } else {
          widths[k] = width;
        }
        k += 1;
      }
    }

    final int[] cWidths = new int[ncs];
    for (int i = 0; i < ncs; ++i) {
      // Widths are capped at availableWidth so each child fits at least one row by itself. Before
      // the first layout availableWidth is 0, every capped width is 0, and selectViews keeps the
      // present order.
      cWidths[i] = widths[i] > this.availableWidth ? this.availableWidth : widths[i];
    }
    selectViews(cs, cWidths);
    // Spacers were not collected, so removing all children also drops every Spacer; only the
    // regrouped views return.
    this.removeAllViews();
    for (View v : this.deferredViews) {
      this.addView(v);
    }
    this.deferredViews.clear();
  }

  // Picks the views that best fill one row (0/1 knapsack over widths), then repeats for the rest.
  private void selectViews(View[] cs, int[] widths) {
    int n = cs.length;
    int w = this.availableWidth;
    // m[i][j] is the largest total width reachable with the first i views in a row of width j.
    int[][] m = new int[n + 1][w + 1];

    for (int i = 1; i < n + 1; ++i) {
      for (int j = 1; j < w + 1; ++j) {
        m[i][j] = 0;
      }
    }
    boolean[] c = new boolean[n];
    for (int i = 0; i < n; ++i) {
      c[i] = false;
    }
    for (int i = 1; i < n + 1; ++i) {
      for (int j = widths[i - 1]; j < w + 1; ++j) {
        // Either skip view i-1 and keep m[i-1][j], or take it and add its width to the best fill
        // of the width that remains.
        m[i][j] = m[i - 1][j] > (m[i - 1][j - widths[i - 1]] + widths[i - 1]) ? m[i - 1][j]
          : (m[i - 1][j - widths[i - 1]] + widths[i - 1]);
      }
    }

    // Walks back from the full width and marks a view as taken when the table entry equals the
    // value with that view included. Example: width 100 with views 60, 50 and 40 gives m 100; the
    // walk takes 40, then 60, and leaves 50 for the next row.
    int j = w;
    for (int i = n; i > 0; --i) {
      if (j >= widths[i - 1] && m[i][j] == m[i - 1][j - widths[i - 1]] + widths[i - 1]) {
        c[i - 1] = true;
        j = j - widths[i - 1];
      }
    }

    // The chosen views join deferredViews in their present order to form one row, and n ends as
    // the count of views left.
    for (int i = 0; i < c.length; ++i) {
      if (c[i]) {
        this.deferredViews.add(cs[i]);
        --n;
      }
    }

    // Each call takes at least one view because widths are capped at the row width, so the
    // recursion ends after one level per row.
    if (n == 0) {
      return;
    }
    View[] ncs = new View[n];
    int[] nws = new int[n];
    int k = 0;
    for (int i = 0; i < c.length; ++i) {
      if (!c[i]) {
        ncs[k] = cs[i];
        nws[k++] = widths[i];
      }
    }

    selectViews(ncs, nws);
  }

  public void justifyLines() {
    post(new Runnable() {
      @Override
      public void run() {
        justifyLinesNow();
      }
    });
  }

  // Spreads the leftover width of each full row as spacers between its views.
  private void justifyLinesNow() {
    final int childCount = this.getChildCount();
    if (childCount == 0) {
      return;
    }
    int ncs = 0;
    for (int i = 0; i < childCount; ++i) {
      final View child = this.getChildAt(i);
      if (!(child instanceof Spacer)) {
        ncs += 1;
      }
    }

    final View[] cs = new View[ncs];
    final int[] widths = new int[ncs];
    int k = 0;
    for (int i = 0; i < childCount; ++i) {
      final View child = this.getChildAt(i);
      if (!(child instanceof Spacer)) {
        cs[k] = child;
        final LayoutParams lp = child.getLayoutParams();
        final int width = child.getMeasuredWidth();
        if (lp instanceof MarginLayoutParams) {
          final MarginLayoutParams mlp = (MarginLayoutParams) lp;
          widths[k] = width + mlp.leftMargin + mlp.rightMargin;
        } else {
          widths[k] = width;
        }
        k += 1;
      }
    }

    // All children, Spacers included, are removed, and the non-Spacer ones are re-added in order
    // with fresh Spacers between them.
    this.removeAllViews();

    int jstart = 0;
    int currentWidth = 0;
    for (int i = 0; i < ncs; ++i) {
      if (currentWidth + widths[i] > this.availableWidth) {
        final int remain = this.availableWidth - currentWidth;
        // nholes counts the gaps among views jstart..i-1, which already fit; -1 means view i alone
        // is wider than the row. Example: width 100 and views 30 wide give remain 10 and nholes 2
        // at i=3, so two Spacers of width 5 sit between the first three views.
        final int nholes = (i - 1) - jstart;
        if (nholes >= 0) {
          if (nholes > 0) {
            // Integer division drops the remainder, so a row can end a few pixels short of the
            // edge.
            MarginLayoutParams mlp = new MarginLayoutParams(remain / nholes, 0);
            for (int j = jstart; j < i - 1; ++j) {
              this.addView(cs[j]);
              this.addView(new Spacer(this.context), mlp);
            }
          }
          this.addView(cs[i - 1]);
          currentWidth = 0;
          jstart = i;
          // Stepping i back makes the loop's increment revisit view i as the first view of the new
          // row.
          i = i - 1;
        } else {
          // An oversized view is added alone with no spacer, and the next row starts after it.
          this.addView(cs[i]);
          currentWidth = 0;
          jstart = i + 1;
        }
      } else {
        currentWidth += widths[i];
      }
    }
    // The last row never overflows, so it is added without Spacers and stays left-aligned.
    for (int i = jstart; i < ncs; ++i) {
      this.addView(cs[i]);
    }
  }

  /**
   * Both steps run in one posted task with no layout pass between them, so justifying works on the
   * regrouped order.
   */
  public void relayoutAll() {
    post(new Runnable() {
      @Override
      public void run() {
        arrangeByKnapsack();
        justifyLinesNow();
      }
    });
  }

  public void keepFirstLines(final int lineCount) {
    post(new Runnable() {
      @Override
      public void run() {
        // cc is the requested row count capped by the rows recorded, and tc sums their child
        // counts. Example: lineCounts [3, 2, 4] with lineCount 2 gives tc 5. A lineCount of 0 or
        // less gives tc 0, which removes every child.
        int cc = lineCount > lineCounts.size() ? lineCounts.size() : lineCount;
        int tc = 0;
        for (int i = 0; i < cc; ++i) {
          tc += lineCounts.get(i);
        }

        List<View> views = new ArrayList<View>();
        // GONE children have no place in lineCounts, so they are kept without being counted until
        // tc visible children are kept, and any children after that point are dropped.
        for (int i = 0, kept = 0; i < getChildCount() && kept < tc; ++i) {
          View child = getChildAt(i);
          views.add(child);
          if (child.getVisibility() != GONE) {
            ++kept;
          }
        }
        removeAllViews();
        for (View v : views) {
          addView(v);
        }
      }
    });
  }

  /**
   * Marks the gaps added by justifying; the rearranging helpers skip this type when they gather
   * children.
   */
  class Spacer extends View {

    /**
     * Simple constructor to use when creating a view from code.
     *
     * @param context The Context the view is running in, through which it can
     *          access the current theme, resources, etc.
     */
    public Spacer(Context context) {
      super(context);
    }
  }

  /**
   * Return a new {@link LayoutParams}.
   *
   * @param p The {@link ViewGroup.LayoutParams} from which you want
   *          to create a {@link LayoutParams}
   * @return A new {@link LayoutParams}
   */
  @Override
  protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
    // Each way of building params here yields MarginLayoutParams, so children's margins are used
    // in measuring, in layout and by the helpers.
    return new MarginLayoutParams(p);
  }

  @Override
  public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
    return new MarginLayoutParams(getContext(), attrs);
  }

  /**
   * Return a new {@link LayoutParams}.
   *
   * @return A new {@link LayoutParams}
   */
  @Override
  protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
    return new MarginLayoutParams(super.generateDefaultLayoutParams());
  }
}
