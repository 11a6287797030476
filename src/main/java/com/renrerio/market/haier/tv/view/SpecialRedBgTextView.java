/*
 * Lays out a list of strings as clickable tag views that wrap into rows, and tracks which ones are
 * selected. initViews clears the children and posts the build so that it can read this view's
 * measured width. Each item is measured at its natural size and appended to a horizontal row until
 * the next one would pass the right margin; the row is then added to this vertical container and a
 * new row begun. Clicks toggle an item's selected look and update one shared list of selected
 * texts, which is handed to the listener after every change; single selection is the default.
 */
package com.renrerio.market.haier.tv.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrerio.market.haier.tv.R;

import java.util.ArrayList;
import java.util.List;

public class SpecialRedBgTextView extends LinearLayout {
    /**
     * Selection only changes on click while this is non-null; with no listener set, taps change
     * nothing.
     */
    private OnItemClickListener mListener;
    /**
     * Selected item texts, in click order. Items are matched by string value, so equal strings in
     * the list share one selected state. The same list object is passed to the listener each time.
     */
    private List<String> selectedStrs = new ArrayList<>();
    /**
     * Item last selected in single-selection mode; it is repainted with the normal look when
     * another item is chosen.
     */
    private TextView preClickView = null;
    /**
     * Gap left of each item, also kept as a right-side reserve when deciding whether a row is
     * full.
     */
    int leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_10);
    /**
     * Vertical gap placed before every row except the first.
     */
    int topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_10);
    private boolean multipleSelection = false;
    /**
     * Width used so far in the row being filled, counting each item's left margin; zero means the
     * row holds nothing yet.
     */
    int length = 0;
    /**
     * Row being filled and its params; both are replaced only when isNewLine is set.
     */
    LinearLayout layout = null;
    LinearLayout.LayoutParams layoutLp = null;
    boolean isFristLine = true;
    boolean isNewLine = true;
    boolean isRefresh = false;

    private Context mContext;

    public SpecialRedBgTextView(Context context) {
        super(context);
        mContext = context;
        setOrientation(VERTICAL);
    }

    public SpecialRedBgTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setOrientation(VERTICAL);
    }

    public SpecialRedBgTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        setOrientation(VERTICAL);
    }


    public void setMultipleSelection(boolean multipleSelection) {
        this.multipleSelection = multipleSelection;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Only the view tree is rebuilt; selectedStrs and preClickView keep whatever they held from
     * earlier clicks.
     */
    public void initViews(final List<String> strList) {
        removeAllViews();
        // The build runs in a posted Runnable, so getMeasuredWidth is read on a later UI-thread
        // pass instead of now, when this view may not have been measured yet.
        post(new Runnable() {
            @Override
            public void run() {
                // Row state is reset inside the Runnable because these fields are shared across
                // calls.
                isNewLine = true;
                isFristLine = true;
                length = 0;
                int widthLl = getMeasuredWidth();
                int count = strList.size();
                if (count > 0) {
                    for (int i = 0; i < count; i++) {
                        // isNewLine is true on the first pass and after a row is closed, so each
                        // row gets its own horizontal LinearLayout.
                        if (isNewLine) {
                            layout = new LinearLayout(mContext);
                            layout.removeAllViews();
                            layout.setOrientation(LinearLayout.HORIZONTAL);
                            layoutLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            if (isFristLine) {
                                isFristLine = false;
                            } else {
                                layoutLp.topMargin = topMargin;
                            }
                        }

                        // Inflated with a null root, so the item layout's own root params are not
                        // applied; lp below supplies size and margin when the item is added to a
                        // row.
                        View mView = LayoutInflater.from(mContext).inflate(R.layout.special_textview_layout, null);
                        final TextView itemView = mView.findViewById(R.id.text);
                        itemView.setText(strList.get(i));
                        final int j = i;
                        itemView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mListener != null) {
                                    // Clicking an already selected text deselects it, in either
                                    // mode.
                                    if (selectedStrs.contains(strList.get(j))) {
                                        selectedStrs.remove(strList.get(j));
                                        itemView.setBackgroundResource(R.drawable.textview_special_normal_bg);
                                        itemView.setTextColor(mContext.getResources().getColor(R.color.scenery_house_gray));
                                    } else {
                                        // In single mode the previous pick is repainted as normal
                                        // and the list emptied, so at most one text stays
                                        // selected.
                                        if (!multipleSelection) {
                                            if (selectedStrs.size() > 0
                                                    && preClickView != null) {
                                                preClickView.setBackgroundResource(R.drawable.textview_special_normal_bg);
                                                preClickView.setTextColor(mContext.getResources().getColor(R.color.scenery_house_gray));
                                            }
                                            preClickView = itemView;
                                            selectedStrs.clear();
                                        }
                                        selectedStrs.add(strList.get(j));
                                        itemView.setBackgroundResource(R.drawable.textview_special_selected_bg);
                                        itemView.setTextColor(mContext.getResources().getColor(R.color.white));
                                    }
                                    // The listener gets the live selectedStrs list, after the
                                    // change has been applied.
                                    mListener.onClick(selectedStrs);
                                }
                            }
                        });
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp.leftMargin = leftMargin;
                        if (length == 0) {
                            // An item wider than the width minus both margins cannot share a row,
                            // so it takes the empty row alone and the row is closed. For the last
                            // item, the closing addView is left to the step after the loop.
                            if (leftMargin + getViewWidth(itemView) > widthLl - leftMargin) {
                                layout.addView(mView, lp);
                                if (i < count - 1) {
                                    addView(layout, layoutLp);
                                }
                                isNewLine = true;
                            } else {
                                if (length + leftMargin + getViewWidth(itemView) > widthLl - leftMargin) {
                                    length = 0;
                                    addView(layout, layoutLp);
                                    isNewLine = true;
                                    i--;
                                } else {
                                    length = length + leftMargin + getViewWidth(itemView);
                                    isNewLine = false;
                                    layout.addView(mView, lp);
                                }
                            }
                        } else {
                            // Example with a 500 px width and a 20 px margin: items 200 wide bring
                            // length to 220, then 440. A third item 100 wide would need 440 + 20 +
                            // 100 = 560 > 480, so the row is added, length reset and i
                            // decremented, and the same item is placed again at the start of a new
                            // row.
                            if (length + leftMargin + getViewWidth(itemView) > widthLl - leftMargin) {
                                length = 0;
                                addView(layout, layoutLp);
                                isNewLine = true;
                                i--;
                            } else {
                                length = length + leftMargin + getViewWidth(itemView);
                                isNewLine = false;
                                layout.addView(mView, lp);
                            }
                        }
                    }
                    // Adds the row still open when the loop ends, which holds the last item or
                    // items.
                    addView(layout, layoutLp);
                }
                invalidate();
            }
        });

    }


    /**
     * Called after each selection change with the current selected texts.
     */
    public interface OnItemClickListener {
        void onClick(List<String> strList);
    }

    /**
     * 获取屏幕宽度px
     */
    private int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 获得宽度
     * 高度也可以用这个方式,参数改下
     */
    private int getViewWidth(View view) {
        // Measuring with UNSPECIFIED in both directions gives the width the view asks for with no
        // limit from a parent.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        int width = view.getMeasuredWidth();
        return width;
    }
}
