/*
 * Checks FocusKeepRecyclerView's focus search at its bottom edge. A three-item list, 150 px tall
 * with 50 px items, sits above a Button in a vertical LinearLayout. With vertical exit off, a down
 * search from the last item returns that same item and the focus-lost listener is not called. With
 * it on, the search returns the Button and the listener receives the item's position, 2. The
 * layout is measured and laid out by hand so that the layout manager has bound views to find.
 */
package com.renrerio.market.haier.tv.index.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home's navigation list keeps the focus inside unless it may leave in that direction. */
@RunWith(RobolectricTestRunner.class)
public class FocusKeepRecyclerViewTest {

    @Test
    public void focusLeavesTheListOnlyWhereAllowed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        FocusKeepRecyclerView list = new FocusKeepRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView item = new TextView(parent.getContext());
                item.setFocusable(true);
                // 50 px items in a 150 px list all fit, so position 2 has a laid-out view right
                // above the Button.
                item.setLayoutParams(new RecyclerView.LayoutParams(200, 50));
                return new RecyclerView.ViewHolder(item) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("nav " + position);
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(200, 150));
        Button below = new Button(activity);
        root.addView(below, new LinearLayout.LayoutParams(200, 50));
        activity.setContentView(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 200, 400);

        View last = list.getLayoutManager().findViewByPosition(2);
        last.requestFocus();
        // -1 marks that the listener has not been called. The one-element array lets the lambda
        // write the position it receives.
        int[] lost = {-1};
        list.setFocusLostListener((focused, direction, position) -> lost[0] = position);

        list.setCanFocusOutVertical(false);
        assertSame(last, list.focusSearch(last, View.FOCUS_DOWN));
        assertEquals(-1, lost[0]);

        list.setCanFocusOutVertical(true);
        assertSame(below, list.focusSearch(last, View.FOCUS_DOWN));
        // The listener fires only on the search that actually leaves the list, with the adapter
        // position of the item focus left from.
        assertEquals(2, lost[0]);
    }
}
