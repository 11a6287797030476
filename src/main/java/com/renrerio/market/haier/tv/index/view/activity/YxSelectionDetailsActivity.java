/*
 * Shows a list of selection items in the vpList pager, moves on from photo items by itself and
 * reports the browsing of each item. init gives the model the list and a start index from the
 * intent, and start, next and change then move the pager to the model's playPosition. For a photo
 * item a Timer counts mPlayTimes down once a second; once it drops below zero it posts to
 * MyHandler, which calls next on the main thread where init created it. Each move reports the item
 * at lastPosition as ended and then the new item as started, while ReportYxBrowseHandler repeats
 * the start report every minute.
 */
package com.renrerio.market.haier.tv.index.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import androidx.databinding.DataBindingUtil;

import com.google.gson.JsonPrimitive;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.BaseActivity;
import com.renrerio.market.haier.tv.databinding.ActivityYxSelectionDetailsBinding;
import com.renrerio.market.haier.tv.index.viewModel.YxSelectionDetailsModel;
import com.renrerio.market.lib.bean.yx.YxSelectionInfoBean;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 颐选详情页(图片)
 */
public class YxSelectionDetailsActivity extends BaseActivity{
    private ActivityYxSelectionDetailsBinding binding;
    private YxSelectionDetailsModel yxSelectionDetailsModel;
    private MyHandler myHandler;
    /**
     * Index of the item most recently reported as being viewed; it trails playPosition until a
     * move reports the old item as ended.
     */
    private int lastPosition;

    public Timer mTimer;
    public TimerTask mTimerTask;
    public long mPlayTimes;
    /**
     * Starting value of the photo countdown; playTimer shows how many seconds this gives.
     */
    public static final long PLAY_TIMES = 5;

    private static final int MSG_CODE_REPORT = 1000;
    /**
     * Interval between repeated reports of the current item: one minute in milliseconds.
     */
    private static final long REPORT_DURATION = 60 * 1000;
    private final ReportYxBrowseHandler reportYxBrowseHandler = new ReportYxBrowseHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_yx_selection_details);
        init();
    }

    private void init() {
        myHandler = new MyHandler(this);
        yxSelectionDetailsModel = new YxSelectionDetailsModel(this);
        yxSelectionDetailsModel.setBinding(binding);
        Intent intent = getIntent();
        int position = intent.getIntExtra("position", 0);
        List<YxSelectionInfoBean> dataList = (List<YxSelectionInfoBean>) getIntent().getSerializableExtra("dataList");
        if (dataList != null && dataList.size() > 0){
            //防止角标越界处理
            yxSelectionDetailsModel.setData(position < dataList.size() ? position : 0,dataList);
        }
    }

    public void start() {
        // With a single item there is nothing to page through, so no timer or report is started
        // here.
        if (yxSelectionDetailsModel.dataList.size() > 1) {
            reportYxBrowseHandler.removeMessages(MSG_CODE_REPORT);
            reportYxBrowseHandler.sendEmptyMessageDelayed(MSG_CODE_REPORT, REPORT_DURATION);
            // The pager animates only when it starts away from the first page.
            binding.vpList.setCurrentItem(yxSelectionDetailsModel.playPosition, yxSelectionDetailsModel.playPosition != 0);
            lastPosition = yxSelectionDetailsModel.playPosition;
            reportYxBrowse(false);
            LogUtils.e("=====positionStart:" + lastPosition);
            if (yxSelectionDetailsModel.isPhoto(yxSelectionDetailsModel.playPosition)) {
                startTimer();
            }
        }
    }

    public void next(){
        if (yxSelectionDetailsModel.dataList.size() > 1) {
            stopTimer();
            // Wraps past the end: for four items, position 3 goes to 0, and any other index rises
            // by one.
            if (yxSelectionDetailsModel.playPosition >= yxSelectionDetailsModel.dataList.size() - 1) {
                yxSelectionDetailsModel.playPosition = 0;
            } else {
                yxSelectionDetailsModel.playPosition++;
            }
            // If the new index is the last one and that item is not a photo, the pager jumps to
            // index 1 without animation instead. For four items, moving from 2 onto a non-photo
            // item 3 lands on 1.
            if (yxSelectionDetailsModel.playPosition == yxSelectionDetailsModel.dataList.size() - 1 &&
                    !yxSelectionDetailsModel.isPhoto(yxSelectionDetailsModel.playPosition)) {
                yxSelectionDetailsModel.playPosition = 1;
                binding.vpList.setCurrentItem(yxSelectionDetailsModel.playPosition, false);
            }else {
                binding.vpList.setCurrentItem(yxSelectionDetailsModel.playPosition);
            }
            if (yxSelectionDetailsModel.isPhoto(yxSelectionDetailsModel.playPosition)) {
                startTimer();
            }
            LogUtils.e("=====positionLast:" + lastPosition);
            // The end report must use the old lastPosition, so it runs before lastPosition is
            // updated.
            reportYxBrowse(true);
            lastPosition = yxSelectionDetailsModel.playPosition;
            reportYxBrowse(false);
            LogUtils.e("=====positionCurrent:" + lastPosition);
        }
    }

    /**
     * Used when playPosition was changed elsewhere. Unlike next, it does not check the list size,
     * and it jumps without animation.
     */
    public void change() {
        stopTimer();
        LogUtils.e("=====positionLastChange:" + lastPosition);
        reportYxBrowse(true);
        lastPosition = yxSelectionDetailsModel.playPosition;
        reportYxBrowse(false);
        LogUtils.e("=====positionCurrentChange:" + lastPosition);
        binding.vpList.setCurrentItem(yxSelectionDetailsModel.playPosition,false);
        if (yxSelectionDetailsModel.isPhoto(yxSelectionDetailsModel.playPosition)) {
            startTimer();
        }
    }

    public void startTimer() {
        mPlayTimes = PLAY_TIMES;
        playTimer();
    }

    public void stopTimer() {
        if(mTimerTask != null ) {
            mTimerTask.cancel();
            mTimerTask = null;
        }

        if(mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
    }

    /**
     * Resumes counting from the current mPlayTimes instead of resetting it to PLAY_TIMES.
     */
    public void restartTime() {
        playTimer();
    }

    private void playTimer() {
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // The check runs before the decrement, and the task runs at once and then every
                // second. Starting from 5, the runs see 5, 4, 3, 2, 1, 0 and then -1, so the first
                // message is sent after about six seconds.
                if(mPlayTimes < 0) {
                    myHandler.sendEmptyMessage(0);
                }
                // 以一个递减的时间
                mPlayTimes--;
                // 计时器不会为空 在控件onDestory停体的时候对计时器进行手动销毁
            }

            @Override
            public boolean cancel() {
                return super.cancel();
            }
        };

        mTimer.schedule(mTimerTask, 0, 1000);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (getResources().getBoolean(R.bool.isTVMode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (yxSelectionDetailsModel != null){
                // super.onKeyDown is evaluated first and its result is passed in, so the current
                // fragment decides the final return value.
                return yxSelectionDetailsModel.getNowFragment().onKey(event,keyCode, super.onKeyDown(keyCode, event));
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        LogUtils.e("=====positionStop:" + lastPosition);
        // The current item is reported once more as not ended before pending repeat reports are
        // cancelled.
        reportYxBrowse(false);
        reportYxBrowseHandler.removeMessages(MSG_CODE_REPORT);
        super.onDestroy();
        stopTimer();
    }

    private static class MyHandler extends Handler {

        /**
         * The weak reference keeps queued timer messages from holding on to a destroyed activity;
         * messages that arrive after it is collected do nothing.
         */
        private final WeakReference<YxSelectionDetailsActivity> weakReference;

        public MyHandler(YxSelectionDetailsActivity activity) {
            this.weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            YxSelectionDetailsActivity activity = weakReference.get();
            if (activity != null) {
                activity.next();
            }
        }
    }

    private void reportYxBrowse(boolean isEnd) {
        if (null != yxSelectionDetailsModel && null != yxSelectionDetailsModel.dataList
                && lastPosition < yxSelectionDetailsModel.dataList.size()) {
            // The bean is captured now, so the reply updates this item even if lastPosition moves
            // before the reply arrives.
            YxSelectionInfoBean yxSelectionInfoBean = yxSelectionDetailsModel.dataList.get(lastPosition);
            JSHRequests.insertYxBrowseHistory(this, (success, code, baseReply) -> {
                if (null != baseReply.getRealData() && baseReply.getRealData() instanceof JsonPrimitive) {
                    long reportId = ((JsonPrimitive) baseReply.getRealData()).getAsLong();
                    // The returned id is stored on the bean and sent with its later reports. An
                    // end report clears it, so the next start report for that item goes out with
                    // no id.
                    yxSelectionInfoBean.setReportId(reportId);
                    if (isEnd){
                        yxSelectionInfoBean.setReportId(null);
                    }
                }
            }, 2000, yxSelectionInfoBean.getReportId(), isEnd, yxSelectionInfoBean);
        }
    }

    static class ReportYxBrowseHandler extends Handler{
        private WeakReference<YxSelectionDetailsActivity> refs = null;

        public ReportYxBrowseHandler(YxSelectionDetailsActivity yxSelectionDetailsActivity) {
            refs = new WeakReference<>(yxSelectionDetailsActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Clearing first leaves at most one repeat pending from this path; rescheduling stops
            // once the activity is gone.
            removeMessages(MSG_CODE_REPORT);
            if (refs != null && refs.get() != null) {
                refs.get().reportYxBrowse(false);
                sendEmptyMessageDelayed(MSG_CODE_REPORT, REPORT_DURATION);
            }
        }
    }
}
