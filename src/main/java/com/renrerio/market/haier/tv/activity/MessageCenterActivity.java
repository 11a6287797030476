/*
 * Message centre screen with two lists: message groups on the left and the messages of the
 * selected group on the right. The group list comes from the static cache Consts.messageList when
 * it is already filled; otherwise it is requested once and the reply is stored back into that
 * cache for later visits. Clicking a group fills the detail list, records those messages as read
 * in MessageReadDao for this device's serial number, and zeroes the group's unread count. Each
 * click also sets a RESULT_OK result with "refresh" set to true for the calling screen.
 */
package com.renrerio.market.haier.tv.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.adapter.MessageCenterAdapter;
import com.renrerio.market.haier.tv.adapter.MessageDetailListAdapter;
import com.renrerio.market.haier.tv.db.MessageReadDao;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.MessageCenterBean;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.market.lib.utils.Consts;
import com.renrerio.market.lib.utils.JSHUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 消息中心：左侧为消息分组，右侧为选中分组的消息；查看过的分组记为已读
 */
@ContentView(R.layout.activity_message_center)
public class MessageCenterActivity extends BaseActivity implements HttpRequestCallBack {

    /**
     * Request code for the group list; onLoadData acts only on this code.
     */
    private static final int CODE_MESSAGE = 203;

    @ViewInject(R.id.rv_message_center)
    private RecyclerView rvMessageCenter;
    @ViewInject(R.id.rv_message_detail_list)
    private RecyclerView rvMessageDetailList;

    private MessageCenterAdapter messageCenterAdapter;
    private MessageDetailListAdapter messageDetailListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        rvMessageCenter.setLayoutManager(new LinearLayoutManager(this));
        messageCenterAdapter = new MessageCenterAdapter(this);
        rvMessageCenter.setAdapter(messageCenterAdapter);
        rvMessageDetailList.setLayoutManager(new LinearLayoutManager(this));
        messageDetailListAdapter = new MessageDetailListAdapter(this);
        rvMessageDetailList.setAdapter(messageDetailListAdapter);

        messageCenterAdapter.setOnItemClickListener(new MessageCenterAdapter.OnItemClickListener() {
            @Override
            public void onItemClic(MessageCenterBean messageCenterBean) {
                showMessages(messageCenterBean);
            }
        });

        // A non-null cache skips both the network call and the loading dialog, so groups can show
        // counts from an earlier load.
        if (Consts.messageList != null) {
            messageCenterAdapter.setData(Consts.messageList);
        } else {
            mLoadingDialog.show();
            JSHRequests.getMessageList(this, this, CODE_MESSAGE,
                    JSHUtils.toJson("0000933", className, "onCreate"));
        }
    }

    /**
     * 展示分组下的消息，并记为已读
     */
    private void showMessages(MessageCenterBean messageCenterBean) {
        // A group without messages gets an empty list, so the detail adapter and the read store
        // never receive null.
        List<MessageCenterBean.TvAdInfo> list = messageCenterBean.getTvAdInfoDtos();
        if (list == null) {
            list = new ArrayList<>();
        }
        messageDetailListAdapter.setData(list);
        MessageReadDao.getInstance().addTmessage(list, Configurations.getSerialNumber(this));
        // Unread is cleared on the bean object itself, so the cached list in Consts.messageList
        // also shows the group as read on the next visit.
        messageCenterBean.setUnRead(0);
        messageCenterAdapter.notifyDataSetChanged();

        // Setting the result again on later clicks replaces it with the same content, so the
        // caller sees one refresh flag however many groups were opened.
        Intent data = new Intent();
        data.putExtra("refresh", true);
        setResult(RESULT_OK, data);
    }

    @Override
    public void onLoadData(int requestCode, int resultCode, BaseReply reply) {
        // Dismissed first so that every early return below still leaves the screen usable.
        mLoadingDialog.dismiss();
        // checkError runs only on a non-null reply; a null reply falls through to checkData, which
        // decides whether to stop.
        if (reply != null && checkError(reply)) {
            return;
        }
        if (!checkData(requestCode, resultCode, reply)) {
            return;
        }
        if (requestCode == CODE_MESSAGE) {
            Consts.messageList = (ArrayList<MessageCenterBean>) reply.getRealData();
            messageCenterAdapter.setData(Consts.messageList);
        }
    }
}
