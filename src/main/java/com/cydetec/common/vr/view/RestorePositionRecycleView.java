/*
 * RecyclerView that listens to its own scroll changes and records the adapter position and top
 * offset of its first attached child. A caller can read that snapshot with getPosition and later
 * pass it to restorePosition to scroll back.
 */
package com.cydetec.common.vr.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RestorePositionRecycleView extends RecyclerView implements View.OnScrollChangeListener {

  private RecycleViewPosition mPosition;

  public RestorePositionRecycleView(Context context) {
    super(context);
    initScrollListener();
  }

  public RestorePositionRecycleView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initScrollListener();
  }

  public RestorePositionRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initScrollListener();
  }

  private void initScrollListener() {
    setOnScrollChangeListener(this);
  }

  public void restorePosition(RecycleViewPosition position) {
    // Restoring works only with a LinearLayoutManager, or the cast fails; a null manager or null
    // position is ignored.
    if (getLayoutManager() == null || position == null) {
      return;
    }
    ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position.getLastPosition(), position.getLastOffset());
  }

  public RecycleViewPosition getPosition() {
    return mPosition;
  }

  @Override
  public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    // The first attached child may be partly scrolled off, so its top, used as the offset, can be
    // negative.
    View itemView = getLayoutManager().getChildAt(0);
    if (itemView == null) {
      return;
    }
    // Each scroll event creates a new object, so snapshots already handed out stay unchanged.
    mPosition = new RecycleViewPosition();
    mPosition.setLastOffset(itemView.getTop());
    mPosition.setLastPosition(getLayoutManager().getPosition(itemView));
  }

}
