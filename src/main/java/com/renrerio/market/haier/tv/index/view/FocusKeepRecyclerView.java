/*
 * A RecyclerView for D-pad focus. It keeps the focused item drawn on top, remembers which adapter
 * position held focus, and sends focus that re-enters from outside back to that item. It can also
 * refuse to let focus leave in chosen directions. requestChildFocus records the position,
 * focusSearch copies it into the lost position when focus leaves, and addFocusables and the three
 * listeners read it back.
 */
package com.renrerio.market.haier.tv.index.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * 规范recyclerview中焦点的显示问题
 *
 */
public class FocusKeepRecyclerView extends RecyclerView {
    private static final String TAG = "FocusKeepRecyclerView";
    /**
     * Adapter position that held focus when focus last left the list. It starts at 0 and is the
     * position passed to every listener.
     */
    private int mLostFocusPosition;
    private FocusLostListener mFocusLostListener;
    private FocusGainListener mFocusGainListener;
    private FocusChildGainListener mFocusChildGainListener;
    private boolean mCanFocusOutVertical = true;//允许垂直方向失去焦点
    private boolean mCanFocusOutHorizontalRight = true;//允许水平向右方向失去焦点
    private boolean mCanFocusOutHorizontalLeft = true;//允许水平向左失去焦点
    /**
     * Updated on each requestChildFocus. It can be -1 if the holder has no adapter position yet,
     * and addFocusables then falls back to the default search.
     */
    private int mCurrentFocusPosition = 0;

    public FocusKeepRecyclerView(Context context) {
        this(context, null);
    }

    public FocusKeepRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FocusKeepRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 子view优先获取焦点,没有可获取焦点的子view时才由自身获取
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        // Without this flag getChildDrawingOrder below is never consulted.
        setChildrenDrawingOrderEnabled(true);
        // 默认关闭item的动画效果
        setItemAnimator(null);
        setFocusable(true);
    }

    public boolean isCanFocusOutVertical() {
        return mCanFocusOutVertical;
    }

    public void setCanFocusOutVertical(boolean canFocusOutVertical) {
        this.mCanFocusOutVertical = canFocusOutVertical;
    }

    public boolean isCanFocusOutHorizontalRight() {
        return mCanFocusOutHorizontalRight;
    }

    public void setCanFocusOutHorizontalRight(boolean canFocusOutHorizontalRight) {
        this.mCanFocusOutHorizontalRight = canFocusOutHorizontalRight;
    }

    public boolean isCanFocusOutHorizontalLeft() {
        return mCanFocusOutHorizontalLeft;
    }

    public void setCanFocusOutHorizontalLeft(boolean canFocusOutHorizontalLeft) {
        this.mCanFocusOutHorizontalLeft = canFocusOutHorizontalLeft;
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View v = super.focusSearch(focused, direction);
        // With no focused view there is nothing to keep or report, so the default result is used.
        if (focused == null) {
            return v;
        }

        // A result that is not inside any item of this list means focus is about to leave it.
        if (v != null && findContainingItemView(v) == null) {
            boolean canFocusOut = true;
            if (!mCanFocusOutVertical && (direction == FOCUS_DOWN || direction == FOCUS_UP)) {
                canFocusOut = false;
            }
            if (!mCanFocusOutHorizontalRight && direction == FOCUS_RIGHT) {
                canFocusOut = false;
            }
            if (!mCanFocusOutHorizontalLeft && direction == FOCUS_LEFT) {
                canFocusOut = false;
            }
            if (!canFocusOut) {
                // Returning the current view keeps focus in place, so a blocked key press has no
                // effect.
                return focused;
            }
            // Snapshot taken before focus moves, so later calls to requestChildFocus cannot
            // overwrite it.
            mLostFocusPosition = mCurrentFocusPosition;
            if (mFocusLostListener != null) {
                mFocusLostListener.onFocusLost(focused, direction, mLostFocusPosition);
            }
        }
        return v;
    }


    @Override
    public void requestChildFocus(View child, View focused) {
        // hasFocus is still false when focus enters from outside. The listener fires before super
        // changes that, receiving the position remembered from the last exit.
        if (!hasFocus()) {
            if (mFocusChildGainListener != null) {
                mFocusChildGainListener.onFocusChildGain(child, focused, mLostFocusPosition);
            }
        }
        super.requestChildFocus(child, focused);
        // Read after super, so the position belongs to the child that now holds focus.
        mCurrentFocusPosition = getChildViewHolder(child).getAdapterPosition();
    }

    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        // While the list already has focus, the default search applies so movement between items
        // works normally.
        if (hasFocus() || mCurrentFocusPosition < 0 || getLayoutManager() == null) {
            super.addFocusables(views, direction, focusableMode);
            return;
        }
        View mCurrentFocus = getLayoutManager().findViewByPosition(mCurrentFocusPosition);
        // The remembered item may be scrolled off screen or recycled, in which case the layout
        // manager has no view for it.
        if (mCurrentFocus == null) {
            super.addFocusables(views, direction, focusableMode);
            return;
        }
        if (mCurrentFocus.isFocusable()) {
            // Offering only this view forces focus entering from outside to land on the item that
            // last had it.
            views.add(mCurrentFocus);
        } else {
            super.addFocusables(views, direction, focusableMode);
        }
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        View focusedChild = getFocusedChild();
        if (focusedChild == null) {
            return super.getChildDrawingOrder(childCount, drawingPosition);
        }
        // Example with 5 children and focusIndex 2: drawing positions 0 and 1 map to 0 and 1,
        // positions 2 and 3 map to 3 and 4, and position 4 maps to 2. The focused child is drawn
        // last, on top of its neighbours.
        int focusIndex = indexOfChild(focusedChild);

        // 当前的位置 等于 子view总数 -1 就说明当前位置是最后一个子view
        // 如果当前子view刚好是最后一个,则返回获取焦点的子View 在子View总数的顺序
        if (drawingPosition == childCount - 1) {
            return focusIndex;
        }
        // 当前绘制子View的位置小于获取焦点的子View在总数的位置,就把子View在正常显示子View总数的顺序返回
        else if (drawingPosition < focusIndex) {
            return drawingPosition;
        } else {
            // 当前子View位置大于获取焦点的子View在总数位置,就把 总数+1
            return drawingPosition + 1;
        }
    }

    public int getLostFocusPosition() {
        return mLostFocusPosition;
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        super.setOnFocusChangeListener(l);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        // Fires both when this view gains and when it loses its own focus, always with the last
        // lost position.
        if (mFocusGainListener != null) {
            mFocusGainListener.onFocusGain(direction, gainFocus, mLostFocusPosition);
        }
    }

    @Override
    public View focusSearch(int direction) {
        return super.focusSearch(direction);
    }

    /**
     * Called from focusSearch before focus actually moves out of the list.
     */
    public interface FocusLostListener {
        public void onFocusLost(View focused, int direction, int position);
    }

    public interface FocusGainListener {
        public void onFocusGain(int direction, boolean gain, int position);
    }

    public interface FocusChildGainListener {
        //child 子View
        // focused 原始获取焦点View
        public void onFocusChildGain(View child, View focused, int position);
    }

    /**
     * Each setter holds one listener, replacing any earlier one. Passing null stops the callbacks.
     */
    public void setFocusLostListener(FocusLostListener listener) {
        this.mFocusLostListener = listener;
    }

    public void setGainFocusListener(FocusGainListener listener) {
        this.mFocusGainListener = listener;
    }

    public void setChildGainFocusListener(FocusChildGainListener listener) {
        this.mFocusChildGainListener = listener;
    }
}
