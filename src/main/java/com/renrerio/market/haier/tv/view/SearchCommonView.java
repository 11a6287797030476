/*
 * Compound search bar that inflates its own layout. The home icon finishes other activities. The
 * search text and the keyboard's search action both send the trimmed query to the listener. Cancel
 * clears the field and then tells the listener. Each callback is skipped while no listener is set,
 * and all three constructors run the same setup.
 */
package com.renrerio.market.haier.tv.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.manager.ActivityManager;

/**
 * 通用搜索栏：首页按钮、输入框、搜索、取消
 */
public class SearchCommonView extends LinearLayout {

    private ImageView ivHome;
    private EditText edtSearch;
    private onSearchClickListener onSearchClickListener;

    public SearchCommonView(Context context) {
        super(context);
        initView(context);
    }

    public SearchCommonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SearchCommonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // With attachToRoot true, the layout is added to this view and the returned view is this
        // view, so the lookups search its children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_search_common_view, this, true);
        ivHome = view.findViewById(R.id.iv_home);
        edtSearch = view.findViewById(R.id.edt_search);
        ivHome.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only runs when the context is an activity itself; a wrapped context does
                // nothing. It asks ActivityManager to finish every activity except this one.
                if (getContext() instanceof Activity) {
                    ActivityManager.getInstance().finishAllButActivity((Activity) getContext());
                }
            }
        });
        view.findViewById(R.id.tv_search).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        // Only the IME search action is handled. Other actions return false, so the editor's
        // default handling still runs.
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is cleared first, so it is already empty when onCancleClick runs.
                edtSearch.setText("");
                if (onSearchClickListener != null) {
                    onSearchClickListener.onCancleClick();
                }
            }
        });
    }

    /**
     * Trimming can leave an empty string, which is still passed on; for example, "  sofa " becomes
     * "sofa".
     */
    private void search() {
        if (onSearchClickListener != null) {
            onSearchClickListener.onSearchClick(edtSearch.getText().toString().trim());
        }
    }

    public void setHint(String hint) {
        edtSearch.setHint(hint);
    }

    /**
     * GONE also frees the icon's space in the row.
     */
    public void setHomeGone(boolean gone) {
        ivHome.setVisibility(gone ? GONE : VISIBLE);
    }

    public void setOnSearchClickListener(onSearchClickListener onSearchClickListener) {
        this.onSearchClickListener = onSearchClickListener;
    }

    public interface onSearchClickListener {
        void onSearchClick(String content);

        void onCancleClick();
    }
}
