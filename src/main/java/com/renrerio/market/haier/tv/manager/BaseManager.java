package com.renrerio.market.haier.tv.manager;

import android.content.Context;

/**
 * Base class that keeps the Context passed to its constructor, for subclasses to use.
 */
public class BaseManager {
    Context mContext;

    protected BaseManager(Context context) {
        mContext = context;
    }


}
