package com.renrerio.market.haier.tv.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;


import androidx.viewpager.widget.ViewPager;

import com.renrerio.market.haier.tv.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.StandIn;

@RunWith(RobolectricTestRunner.class)
public class WishListActivityTest {

    @Before
    public void activate() {
        StandIn.start();
        StandIn.reset();
        StandIn.activate(RuntimeEnvironment.getApplication());
    }

    @Test
    public void showsTheMembersIntentOrders() {
        WishListActivity activity = Robolectric.buildActivity(WishListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WishListActivity.class)).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        StandIn.await("the wish list", () -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        TextView name = pager.findViewById(R.id.tv_name);
        assertEquals("张先生", name.getText().toString());
    }
}
