/*
 * Lets the user choose a short-video search keyword, then hands it back to the calling activity as
 * the "keyword" extra with RESULT_OK and closes. A keyword can come from the typed text (the
 * search button or the keyboard's search action), from a tapped history tag, or from a
 * HotSearchKeyword posted on EventBus. Each of these paths sets mKeyword, calls addSearchHistory
 * and then calls handleSearchResult. The history is stored through Configurations as a
 * Gson-serialized SearchKeyword. It is reloaded into historyKeywords on create and again after the
 * user clears it. A ShortVideoSearchActivityViewModel receives the same binding and is started
 * with request() before the history is read.
 */
package com.renrerio.market.haier.tv.activity.video;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.BaseActivity;
import com.renrerio.market.haier.tv.activity.video.viewmodel.ShortVideoSearchActivityViewModel;
import com.renrerio.market.haier.tv.bean.SearchKeyword;
import com.renrerio.market.haier.tv.bean.pad.HotSearchKeyword;
import com.renrerio.market.haier.tv.databinding.ActivityShortVideoSearchBinding;
import com.renrerio.market.haier.tv.utils.Constants;
import com.renrerio.market.haier.tv.view.ConfirmDialogPortait;
import com.renrerio.market.haier.tv.view.tagflowlayout.FlowLayout;
import com.renrerio.market.haier.tv.view.tagflowlayout.TagAdapter;
import com.renrerio.market.lib.bean.PlatformUpdatingBean;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.mg.opsdk.webview.utils.StatusBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShortVideoSearchActivity extends BaseActivity {

    private ActivityShortVideoSearchBinding binding;
    /**
     * In-memory history, newest first and shared with the history TagAdapter. readSearchHistory
     * loads at most 10 entries, but addSearchHistory does not trim, so the saved list can hold 11.
     * The cap is applied again on the next read.
     */
    private final List<String> historyKeywords = new ArrayList<>();
    /**
     * The keyword to return. Every search path sets it immediately before addSearchHistory and
     * handleSearchResult.
     */
    private String mKeyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBar.newInstance(this).setColorInt(Color.WHITE).setTextColor(false);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_short_video_search);
        // Makes this activity the click target that the layout binding calls.
        binding.setOnClickListener(this);
        // The hot-search section starts hidden.
        binding.llHotSearch.setVisibility(View.GONE);
        //设置输入框监听
        binding.etSearchKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses trimmed text, so input of only spaces such as "   " still leaves the clear
                // button INVISIBLE, which keeps its layout space.
                binding.flClearKeyword.setVisibility(binding.etSearchKeyword.getText().toString().trim().length() == 0 ? View.INVISIBLE : View.VISIBLE);
            }
        });

        //输入框搜索键点击事件
        binding.etSearchKeyword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchBtnClick();
            }
            // Returning false leaves the editor's default action handling in place. searchBtnClick
            // has already finished the activity.
            return false;
        });

        ShortVideoSearchActivityViewModel viewModel = new ShortVideoSearchActivityViewModel(this);
        viewModel.setBinding(binding);
        viewModel.request();
        // Runs after the view model is started and fills the history section from storage.
        readSearchHistory();

        // If a PlatformUpdatingBean was posted sticky earlier, it is delivered to platformUpdating
        // as soon as registration happens.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check means unregister runs only when registration actually happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * A sticky event, so a platform-update notice posted before this screen opened still reaches
     * it. The handler tags the app code, shows the updating page and closes the search screen.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void platformUpdating(PlatformUpdatingBean platformUpdatingBean) {
        platformUpdatingBean.setAppCode("cloud-app");
        Constants.showPlatformUpdatingPage(this, platformUpdatingBean);
        finish();
    }

    /**
     * A hot keyword chosen elsewhere and posted on EventBus takes the same store-and-return path
     * as the search button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hotWordClick(HotSearchKeyword hotWord) {
        mKeyword = hotWord.getKeyword();
        addSearchHistory();
        handleSearchResult();
    }

    public void backClick(View view) {
        finish();
    }

    /**
     * Rebuilds historyKeywords from the stored JSON and keeps only the first 10 entries. It hides
     * the history section when the list is empty. Otherwise it installs a fresh TagAdapter and
     * click listener, so calling it again after a clear replaces the earlier ones.
     */
    private void readSearchHistory() {
        // Cleared first so that a reload after clearHistoryClick does not stack old entries on top
        // of new ones.
        historyKeywords.clear();
        String history = Configurations.getShortVideoSearch(ShortVideoSearchActivity.this);
        List<String> searchKeywords = new ArrayList<>();
        if (!TextUtils.isEmpty(history)) {
            SearchKeyword searchKeyword = new Gson().fromJson(history, SearchKeyword.class);
            List<String> keywords = searchKeyword.getKeywords();
            searchKeywords.addAll(keywords);
        }
        if (searchKeywords.size() == 0) {
            binding.llSearchHistory.setVisibility(View.GONE);
        } else {
            // For example, 12 stored keywords show only the first 10, which are the 10 most
            // recently used.
            if (searchKeywords.size() > 10) {
                historyKeywords.addAll(searchKeywords.subList(0, 10));
            } else {
                historyKeywords.addAll(searchKeywords);
            }
            binding.llSearchHistory.setVisibility(View.VISIBLE);
            binding.tagFlowHistory.setAdapter(new TagAdapter<String>(historyKeywords) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.short_video_hot_search_item, null, false);
                    TextView tvKeyword = view.findViewById(R.id.tv_search_keyword);
                    tvKeyword.setText(s);
                    return view;
                }
            });
            binding.tagFlowHistory.setOnTagClickListener((view, position, parent) -> {
                // The position indexes historyKeywords, the same list the adapter was built from.
                mKeyword = historyKeywords.get(position);
                addSearchHistory();
                handleSearchResult();
                return true;
            });
        }
    }

    /**
     * Moves mKeyword to the front of the history and saves the whole list. For example, [a, b, c]
     * with keyword b becomes [b, a, c]. An empty keyword is not stored, yet the callers still go
     * on to return it.
     */
    private void addSearchHistory() {
        if (TextUtils.isEmpty(mKeyword)) return;
        // remove(Object) drops the first equal string, so a repeated search leaves no duplicate
        // entry.
        historyKeywords.remove(mKeyword);
        historyKeywords.add(0, mKeyword);
        SearchKeyword searchKeyword = new SearchKeyword();
        searchKeyword.setKeywords(historyKeywords);
        Gson gson = new Gson();
        Configurations.setShortVideoSearch(this, gson.toJson(searchKeyword));
    }

    /**
     * Hands the keyword back to the activity that started this one for a result, then closes this
     * screen.
     */
    private void handleSearchResult() {
        Intent intent = new Intent();
        intent.putExtra("keyword", mKeyword);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void searchBtnClick() {
        // Trimmed, so a keyword with leading or trailing spaces is stored and returned without
        // them.
        mKeyword = binding.etSearchKeyword.getText().toString().trim();
        addSearchHistory();
        handleSearchResult();
    }

    public void clearKeywordClick() {
        // The TextWatcher sees the empty text and hides the clear button.
        binding.etSearchKeyword.setText("");
    }

    /**
     * After the user confirms, an empty keyword list is saved and readSearchHistory runs. The
     * size-zero branch there then hides the history section. Cancelling leaves everything
     * unchanged.
     */
    public void clearHistoryClick() {
        new ConfirmDialogPortait(this, "确认清空历史搜索记录？", new ConfirmDialogPortait.OnConfirmListener() {
            @Override
            public void onConfirm() {
                SearchKeyword searchKeyword = new SearchKeyword();
                searchKeyword.setKeywords(new ArrayList<>());
                Gson gson = new Gson();
                Configurations.setShortVideoSearch(ShortVideoSearchActivity.this, gson.toJson(searchKeyword));
                readSearchHistory();
            }

            @Override
            public void onCancel() {
            }
        }).show();
    }

}
