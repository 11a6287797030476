/*
 * Shows one pushed article with its read count, praise and the comments left under it, and lets
 * the viewer post a new comment. The intent supplies adId, adType and title; adId keys both the
 * detail request and the comment post. A detail reply becomes one adapter list whose first item is
 * the article and whose following items are its comments. A successful post clears and hides the
 * input and calls loadDetail again, so the new comment shows up through the same path.
 */
package com.renrerio.market.haier.tv.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.adapter.MessageDetailWordsAdapter;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.MessageDetailBean;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.JSHUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 推文详情：内容、阅读数、点赞和留言
 */
@ContentView(R.layout.activity_message_detail)
public class MessageDetailActivity extends BaseActivity implements HttpRequestCallBack {

    /**
     * Request codes that select the branch in onLoadData.
     */
    private static final int CODE_MESSAGE_WORD = 1;
    private static final int CODE_SAVE_LEAVE = 2;

    @ViewInject(R.id.tv_title_message_detail)
    private TextView tvTitle;
    @ViewInject(R.id.rv_message_detail_words)
    private RecyclerView rvMessageDetailWords;
    @ViewInject(R.id.ll_leave_word_message_detail)
    private LinearLayout llLeaveWord;
    @ViewInject(R.id.et_leave_word_message_detail)
    private EditText etLeaveWord;
    @ViewInject(R.id.tv_send_message_detail)
    private TextView tvSend;

    /**
     * Read from the intent before the adapter is built and before loadDetail runs, since both use
     * it.
     */
    private String adId;
    private MessageDetailWordsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        adId = getIntent().getStringExtra("adId");
        String adType = getIntent().getStringExtra("adType");
        tvTitle.setText(getIntent().getStringExtra("title"));

        adapter = new MessageDetailWordsAdapter(this, adType, adId);
        rvMessageDetailWords.setLayoutManager(new LinearLayoutManager(this));
        rvMessageDetailWords.setAdapter(adapter);
        // Clicking praise in the adapter opens the comment input and moves focus to the text
        // field.
        adapter.setOnPriaseClickListener(new MessageDetailWordsAdapter.OnPriaseClickListener() {
            @Override
            public void onClick() {
                llLeaveWord.setVisibility(View.VISIBLE);
                etLeaveWord.requestFocus();
            }
        });

        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String leaveWord = etLeaveWord.getText().toString().trim();
                // Input is trimmed first, so text made only of spaces is rejected with a toast and
                // no request is sent.
                if (TextUtils.isEmpty(leaveWord)) {
                    JSHUtils.showToast("请输入留言内容");
                    return;
                }
                mLoadingDialog.show();
                JSHRequests.postSaveLeave(MessageDetailActivity.this, MessageDetailActivity.this, CODE_SAVE_LEAVE,
                        adId, leaveWord, JSHUtils.toJson("0000948", className, "saveLeave"));
            }
        });

        loadDetail();
    }

    /**
     * Reloads the article and comments; it is called on create and again after each successful
     * post.
     */
    private void loadDetail() {
        mLoadingDialog.show();
        JSHRequests.getMessageWord(this, this, CODE_MESSAGE_WORD, adId,
                JSHUtils.toJson("0000946", className, "loadDetail"));
    }

    @Override
    public void onLoadData(int requestCode, int resultCode, BaseReply reply) {
        mLoadingDialog.dismiss();
        // 1000 is the only result code taken as a completed call; any other code or a null reply
        // gives a network-error toast for either request.
        if (resultCode != 1000 || reply == null) {
            JSHUtils.showToast(getString(R.string.common_net_error));
            return;
        }
        if (checkError(reply)) {
            return;
        }
        // checkError runs before this test, so this toast shows the server message only for
        // failures that checkError did not handle.
        if (!reply.isSuccess()) {
            JSHUtils.showToast(reply.getErrorMsg());
            return;
        }
        if (requestCode == CODE_MESSAGE_WORD) {
            if (reply.getData() == null || !reply.getData().isJsonObject()) {
                return;
            }
            // 第一条为推文本身（内容、阅读、点赞），其后为留言
            JsonObject data = reply.getData().getAsJsonObject();
            Gson gson = new Gson();
            List<MessageDetailBean.LeaveWordsBean> list = new ArrayList<>();
            // The whole data object is parsed as a LeaveWordsBean to make the article row; for
            // example, an object carrying three leaveWords yields a list of four with the article
            // at index 0.
            list.add(gson.fromJson(data, MessageDetailBean.LeaveWordsBean.class));
            // A missing or non-array leaveWords field leaves only the article row.
            if (data.has("leaveWords") && data.get("leaveWords").isJsonArray()) {
                List<MessageDetailBean.LeaveWordsBean> leaveWords = gson.fromJson(data.get("leaveWords"),
                        new TypeToken<List<MessageDetailBean.LeaveWordsBean>>() {
                        }.getType());
                list.addAll(leaveWords);
            }
            adapter.setData(list);
        } else if (requestCode == CODE_SAVE_LEAVE) {
            etLeaveWord.setText("");
            llLeaveWord.setVisibility(View.GONE);
            loadDetail();
        }
    }
}
