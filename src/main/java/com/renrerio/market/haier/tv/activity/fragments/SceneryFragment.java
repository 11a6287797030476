/*
 * Channel fragment whose cache refresh does nothing and whose onKey returns false for every key.
 */
package com.renrerio.market.haier.tv.activity.fragments;

import android.view.KeyEvent;

public class SceneryFragment extends BaseChannelFragment
{
    @Override
    public void refreshCachedData()
    {

    }

    @Override
    public boolean onKey(KeyEvent event)
    {
        return false;
    }
}
