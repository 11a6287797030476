/*
 * Base for screens that show one fragment at a time in a container and keep earlier ones on the
 * back stack. Subclasses supply the layout and container ids. onCreate sets the layout, so the
 * container exists before addFragment is called.
 */
package com.renrerio.market.haier.tv.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

/**
 * 承载一串 Fragment 的页面：getContentViewId 是页面布局，getFragmentViewId 是放 Fragment 的容器；
 * addFragment 压入一层，返回键或 removeFragment 退回上一层，只剩一层时关闭页面
 */
public abstract class BaseFragmentActivity extends BaseActivity {

    protected abstract int getContentViewId();

    public abstract int getFragmentViewId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
    }

    public void addFragment(Fragment fragment) {
        if (fragment != null) {
            // Each fragment is tagged and stacked under its class simple name.
            // commitAllowingStateLoss lets this run after state is saved, though such a
            // transaction can be lost on restore.
            getSupportFragmentManager().beginTransaction()
                    .replace(getFragmentViewId(), fragment, fragment.getClass().getSimpleName())
                    .addToBackStack(fragment.getClass().getSimpleName())
                    .commitAllowingStateLoss();
        }
    }

    public void removeFragment() {
        // The first fragment is also on the stack, so a count of 1 means only it remains;
        // finishing then avoids popping to an empty container.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here, so the superclass back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            removeFragment();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
