/*
 * Creates a RoundCommunityFragment in onCreate and hands it to addFragment. The two overrides
 * supply the activity layout id and the id of the container for the fragment.
 */
package com.renrerio.market.haier.tv.activity;

import android.os.Bundle;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.fragments.RoundCommunityFragment;

public class RoundCommunityActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RoundCommunityFragment fragment = new RoundCommunityFragment();
        addFragment(fragment);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_round_community;
    }

    @Override
    public int getFragmentViewId() {
        return R.id.fl_round_communtiy;
    }
}
