/*
 * Each constructor turns on text selection, so long press gives the system selection menu.
 */
package com.renrerio.market.haier.tv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renrerio.market.lib.utils.JSHUtils;

/**
 * 文本可选择的TextView，长按可弹出复制菜单
 * 点击复制按钮后提示复制成功
 */
public class CopyTextView extends TextView {
    public CopyTextView(Context context) {
        super(context);
        setTextIsSelectable(true);
    }

    public CopyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextIsSelectable(true);
    }

    public CopyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTextIsSelectable(true);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if(id == android.R.id.copy)
        {
            JSHUtils.showToast("复制成功");
        }
        // The toast shows before TextView handles the copy, and every menu id, copy included,
        // still reaches the default handling.
        return super.onTextContextMenuItem(id);
    }

}
