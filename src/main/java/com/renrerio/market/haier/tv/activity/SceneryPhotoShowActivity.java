/*
 * Runs a timed full-screen slideshow of up to three photo walls, with looping background music,
 * and keeps the screensaver off while it is open. onCreate requests the wall data. onLoadData
 * ranks the three walls by show position, splits each enabled wall into pages of
 * SceneryShow8Fragment and files them into fList, sList and trList for slots 1 to 3, then starts
 * two delayed messages. mWeakHandler moves one page every ten seconds, reading wallNum, pageNum
 * and orderStart, which Click also changes. mWeakplay starts the music through a caching proxy,
 * and onDestroy stops both timers, releases the player and restores the screensaver setting.
 */
package com.renrerio.market.haier.tv.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.fragments.BaseFragment;
import com.renrerio.market.haier.tv.activity.fragments.SceneryShow8Fragment;
import com.renrerio.market.haier.tv.utils.Music.HttpProxyCacheUtil;
import com.youth.banner.WeakHandler;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.SceneryPhotoDateAllBean;
import com.renrerio.market.lib.bean.SceneryPhotoShowBean;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.market.lib.utils.JSHUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 风景照片墙-全部相册
 */
@ContentView(R.layout.activity_scenery_show)
public class SceneryPhotoShowActivity extends BaseActivity implements HttpRequestCallBack {
    /**
     * Its id is the container that every page fragment is added to in onLoadData, so all pages of
     * all walls sit stacked in this one frame.
     */
    @ViewInject(R.id.fl_sceneryshow_wall)
    FrameLayout fl_wall;

    /**
     * Made visible in onLoadData when at least one wall is enabled, and hidden when all three are
     * disabled.
     */
    @ViewInject(R.id.fl_sceneryshow_main)
    FrameLayout fl_main;

    /**
     * Shown in place of fl_main when all three walls are disabled, so the screen shows the no-data
     * layout instead of an empty slideshow.
     */
    @ViewInject(R.id.ll_sceneryshow_nodata)
    LinearLayout ll_nodata;

    /**
     * Receives the current wall's backdrop image through Glide on every timer tick and on every
     * manual switch.
     */
    @ViewInject(R.id.iv_sceneryshow_back)
    ImageView iv_back;

    /**
     * Its icon is swapped by Click so that it matches orderStart.
     */
    @ViewInject(R.id.iv_sceneryshow_order)
    ImageView iv_order;

    /**
     * Shows the name of the wall in slot wallNum; it is refreshed together with iv_back.
     */
    @ViewInject(R.id.tv_scenery_name)
    TextView tv_name;

    @ViewInject(R.id.tv_sceneryshow_next)
    TextView tv_next;

    /**
     * Label whose text Click flips between the two play mode names.
     */
    @ViewInject(R.id.tv_sceneryshow_circulation)
    TextView tv_circulation;

    @ViewInject(R.id.tv_sceneryshow_circulation)
    LinearLayout tv_cl;

    //主Fragment管理器
    private FragmentManager fragmentManager;

    //第一个照片墙的页面List
    private ArrayList<BaseFragment> fList = new ArrayList<>();

    //第二个照片墙的页面List
    private ArrayList<BaseFragment> sList = new ArrayList<>();

    //第三个照片墙的页面List
    private ArrayList<BaseFragment> trList = new ArrayList<>();

    //是否为顺序播放
    private Boolean orderStart = true;

    //当前显示第几个照片墙（1-3）
    private int wallNum = 1;

    //当前播放显示的页位置
    private int pageNum = 0;

    /**
     * The screensaver setting as it was when the activity opened; onDestroy writes it back after
     * onCreate turned it off.
     */
    private Boolean showScreensaver;

    /**
     * Wall name for slot 1; onLoadData fills it from whichever of the three walls ranks first, and
     * the timer and Click read it when that slot is shown.
     */
    private String name1;
    private String name2;
    private String name3;

    /**
     * Backdrop image URL for slot 1, filled in the same pass as name1 and loaded into iv_back
     * whenever slot 1 becomes current.
     */
    private String BackImg1;
    private String BackImg2;
    private String BackImg3;

    /**
     * One player for the whole activity life: mWeakplay gives it a source, its listeners start and
     * loop it, and onDestroy stops and releases it.
     */
    private MediaPlayer mMediaPlayer;

    /**
     * Music URL, set in onLoadData from the user-product wall and read only by mWeakplay; while it
     * stays empty no message 2 has been scheduled yet.
     */
    private String MudicUrl = "";

    /**
     * Injects the views, turns the screensaver off, sets up the player listeners and sends the one
     * data request; the slideshow itself starts only once onLoadData receives the reply.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // A fresh random id for this single request.
        String reqNo2 = UUID.randomUUID().toString();

        /**
         当前是否显示屏保
         */
        showScreensaver = Configurations.showScreensaver(this);

        /**
         设置不显示屏保
         */
        Configurations.setShowScreensaver(this, false);

        // Replaces the root view background with the shared gradient drawable.
        findViewById(R.id.m_root_view).setBackground(JSHUtils.getGradientDrawable(this));

        mMediaPlayer = new MediaPlayer();
        fragmentManager = getSupportFragmentManager();

        // Request type 0; onLoadData handles only httpType 0, so this type and that check must
        // stay in step.
        JSHRequests.getSceneryPhotoShow(SceneryPhotoShowActivity.this, this,
                0, reqNo2, JSHUtils.toJson("0000961", "SceneryPhotoShowActivity", "getSceneryPhotoShow"));

        // Restarting in onCompletion replays the same track from its start, so the music loops
        // until onDestroy stops the player.
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() { //歌曲播放完毕后设置为循环播放
            @Override
            public void onCompletion(MediaPlayer mp) {
                //设置循环播放
                mMediaPlayer.start(); // 一首歌循环播放
            }
        });
        // prepareAsync in mWeakplay returns before the source is ready, so playback starts here
        // and not where the source is set.
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mMediaPlayer.start();
            }
        });
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener; the music simply stays silent.
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return true;
            }
        });
    }


    /**
     * 显示自定义的Fragment
     *
     * @param fragment
     * @param animType 1为透明切换，其他为从下滑上切换
     */
    public void ShowFragment(BaseFragment fragment, int animType) {
        // animType 1 gives a fade, used for page steps inside a wall; any other value slides in
        // from the bottom, used by the timer and Click when they change walls.
        FragmentTransaction transaction;

        if (animType == 1) {
            transaction = fragmentManager.beginTransaction().setCustomAnimations(R.anim.alpha_in, R.anim.alpha_out);//透明图片切换
        } else {
            transaction = fragmentManager.beginTransaction().setCustomAnimations(R.anim.slide_bottom_in, R.anim.slide_bottom_out);//从下滑上切换
        }

        // Every page of every wall stays added to the same frame, so a switch hides them all and
        // then shows one; leaving out this step would show several pages at once.
        hideFragments(transaction);
        transaction.show(fragment);
        // commitAllowingStateLoss lets timer-driven switches go through even after the state has
        // been saved, where a plain commit() throws IllegalStateException.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 隐藏全部的Fragment
     *
     * @param transaction
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Hides pages from all three lists, not only from the current wall, because the previous
        // page may belong to another wall.
        for (BaseFragment f : fList) {
            transaction.hide(f);
        }
        for (BaseFragment f : sList) {
            transaction.hide(f);
        }
        for (BaseFragment f : trList) {
            transaction.hide(f);
        }
    }

    /**
     * Ends the activity as soon as it stops being visible, so that onDestroy stops the timers and
     * the music and restores the screensaver.
     */
    @Override
    protected void onStop() {
        super.onStop();
        finish();
    }

    /**
     * Slideshow clock: each message 1 shows the next page, updates the wall name and backdrop, and
     * schedules itself again ten seconds later.
     */
    private WeakHandler mWeakHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            /**
             每10秒切换到下一页
             */
            if (msg.what == 1) {
                // In order mode the walls run 1, 2, 3, then back to 1, and any wall whose list is
                // empty is skipped. Example: with fList holding 3 pages, sList empty and trList
                // holding 2, the sequence is 1:0, 1:1, 1:2, 3:0, 3:1, 1:0.
                if (orderStart) {//是否为顺序播放
                    switch (wallNum) {
                        case 1:
                            // For an empty list, size()-1 is -1, so this test is true and the code
                            // moves on rather than indexing into the empty list.
                            if (pageNum >= fList.size() - 1) {
                                if (sList.size() == 0) {//第二个照片墙有数据吗
                                    if (trList.size() == 0) {//第三个照片墙有数据吗

                                        // Only wall 1 has pages, so it wraps to its own first page
                                        // with a fade instead of a slide.
                                        pageNum = 0;
                                        ShowFragment(fList.get(pageNum), 1);
                                    } else {//有第三个照片墙数据 变换页码 显示第三个照片墙
                                        wallNum = 3;
                                        pageNum = 0;
                                        ShowFragment(trList.get(pageNum), 2);
                                    }
                                } else {//有第二个照片墙数据 变换页码 显示第二个照片墙
                                    wallNum = 2;
                                    pageNum = 0;
                                    ShowFragment(sList.get(pageNum), 2);
                                }
                            } else {//无则自增显示下一页
                                pageNum++;
                                ShowFragment(fList.get(pageNum), 1);
                            }
                            break;
                        case 2:
                            // After the last page of wall 2, control goes to wall 3 if it has
                            // pages, and otherwise back to wall 1.
                            if (pageNum >= sList.size() - 1) {//判断第二个照片墙是否已经到最后一页
                                if (trList.size() == 0) {//第三个照片墙有数据吗

                                    wallNum = 1;
                                    pageNum = 0;
                                    ShowFragment(fList.get(pageNum), 2);
                                } else {//有第三个照片墙数据 变换页码 显示第三个照片墙
                                    wallNum = 3;
                                    pageNum = 0;
                                    ShowFragment(trList.get(pageNum), 2);
                                }
                            } else {//无则自增显示下一页
                                pageNum++;
                                ShowFragment(sList.get(pageNum), 1);
                            }

                            break;
                        case 3:
                            // Wall 3 is the last slot, so after its last page control always
                            // returns to page 0 of wall 1.
                            if (pageNum >= trList.size() - 1) {//先判断自己是否滑动结束

                                wallNum = 1;
                                pageNum = 0;
                                ShowFragment(fList.get(pageNum), 2);
                            } else {//未结束自增
                                pageNum++;
                                ShowFragment(trList.get(pageNum), 1);
                            }
                            break;
                    }

                } else {//循环播放

                    // In cycle mode wallNum never changes: the current wall wraps from its last
                    // page back to page 0, always with a fade.
                    switch (wallNum) {
                        case 1:
                            if (pageNum >= fList.size() - 1) {
                                pageNum = 0;
                                ShowFragment(fList.get(pageNum), 1);
                            } else {
                                pageNum++;
                                ShowFragment(fList.get(pageNum), 1);
                            }
                            break;
                        case 2:
                            if (pageNum >= sList.size() - 1) {
                                pageNum = 0;
                                ShowFragment(sList.get(pageNum), 1);
                            } else {
                                pageNum++;
                                ShowFragment(sList.get(pageNum), 1);
                            }

                            break;
                        case 3:
                            if (pageNum >= trList.size() - 1) {

                                pageNum = 0;
                                ShowFragment(trList.get(pageNum), 1);
                            } else {
                                pageNum++;
                                ShowFragment(trList.get(pageNum), 1);
                            }
                            break;
                    }
                }
                // Runs after either mode, so the name and backdrop match wallNum even when the
                // wall has just changed.
                switch (wallNum) {
                    case 1:
                        tv_name.setText(name1);
                        Glide.with(SceneryPhotoShowActivity.this).load(BackImg1).into(iv_back);
                        break;
                    case 2:
                        tv_name.setText(name2);
                        Glide.with(SceneryPhotoShowActivity.this).load(BackImg2).into(iv_back);
                        break;

                    case 3:
                        tv_name.setText(name3);
                        Glide.with(SceneryPhotoShowActivity.this).load(BackImg3).into(iv_back);
                        break;
                }
                // Rescheduling here keeps the chain going one page at a time; it stops only when
                // onDestroy removes the handler's messages.
                mWeakHandler.sendEmptyMessageDelayed(1, 10000);
            }
            return false;
        }
    });

    /**
     * Handles message 2, sent once two seconds after the data arrives, to load and start the
     * background music.
     */
    private WeakHandler mWeakplay = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            /**
             开始播放背景音乐
             */
            if (msg.what == 2) {
                // MudicUrl comes from the reply, so a wall without music gives null and no source
                // is set.
                if(MudicUrl==null){
                    mWeakplay.removeCallbacksAndMessages(1000);
                }else {
                    // The player is given the local caching proxy URL rather than the remote one,
                    // so the track is streamed through HttpProxyCacheUtil.
                    String proxyUrl = HttpProxyCacheUtil.getAudioProxy().getProxyUrl(MudicUrl);
                    // A source is set only while nothing is playing, because the player is not
                    // reset here before setDataSource.
                    if (!mMediaPlayer.isPlaying()) {//当前没有播放时，播放音乐
                        try {
                            // On IOException the stack trace is printed and no further step is
                            // taken, so the activity stays silent.
                            mMediaPlayer.setDataSource(proxyUrl);// 指定音频文件的路径
                            mMediaPlayer.prepareAsync();
                        } catch (IOException e) {
                            e.printStackTrace();
                            mWeakplay.removeCallbacksAndMessages(1000);
                            return false;
                        }
                    }
                }

            }
            return false;
        }
    });

    /**
     * Turns the reply into the three ranked walls, builds their pages and starts the slideshow;
     * any resultCode other than 1000 or any httpType other than 0 leaves the screen as it is.
     */
    @Override
    public void onLoadData(int httpType, int resultCode, BaseReply reply) {

        // One transaction collects the add of every page fragment, and it is committed once all
        // three walls are built.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (resultCode == 1000) {
            if (httpType == 0) {
                // Only the first entry of each of the three wall lists is used below.
                SceneryPhotoDateAllBean realData = (SceneryPhotoDateAllBean) reply.getRealData();
                // Slot order of the three walls: index 0 is slot 1, index 1 is slot 2, index 2 is
                // slot 3.
                SceneryPhotoDateAllBean.SceneryPhotoDateAllchild[] mList = new SceneryPhotoDateAllBean.SceneryPhotoDateAllchild[3];

                // An empty list gets a placeholder wall with no images, isStopped 0 and position
                // 1000, so every get(0) below has something to read.
                if (realData.getPhotoWallHighQuality().size() == 0) {//为0时创建一个空的顶上去
                    SceneryPhotoDateAllBean.SceneryPhotoDateAllchild sd = new SceneryPhotoDateAllBean.SceneryPhotoDateAllchild();
                    ArrayList<SceneryPhotoShowBean> AllbeanList = new ArrayList<>();
                    sd.setShowPosition(1000);
                    sd.setIsStopped(0);
                    sd.setImgs(AllbeanList);
                    realData.getPhotoWallHighQuality().add(sd);
                } else {
                    // An isStopped of 0 marks a wall as hidden; walls without images are hidden
                    // the same way, and every hidden wall gets position 1000 so that it ranks
                    // after walls with lower positions.
                    if (realData.getPhotoWallHighQuality().get(0).getIsStopped() == 0 || realData.getPhotoWallHighQuality().get(0).getImgs().size() == 0) {
                        realData.getPhotoWallHighQuality().get(0).setIsStopped(0);//停用或无图片时不显示，并排到最后
                        realData.getPhotoWallHighQuality().get(0).setShowPosition(1000);
                    }
                }

                if (realData.getPhotoWallStore().size() == 0) {//为0时创建一个空的顶上去
                    SceneryPhotoDateAllBean.SceneryPhotoDateAllchild sd = new SceneryPhotoDateAllBean.SceneryPhotoDateAllchild();
                    ArrayList<SceneryPhotoShowBean> AllbeanList = new ArrayList<>();
                    sd.setShowPosition(1000);
                    sd.setImgs(AllbeanList);
                    sd.setIsStopped(0);
                    realData.getPhotoWallStore().add(sd);
                } else {
                    if (realData.getPhotoWallStore().get(0).getIsStopped() == 0 || realData.getPhotoWallStore().get(0).getImgs().size() == 0) {
                        realData.getPhotoWallStore().get(0).setIsStopped(0);//停用或无图片时不显示，并排到最后
                        realData.getPhotoWallStore().get(0).setShowPosition(1000);
                    }
                }

                if (realData.getPhotoWallUserProduct().size() == 0) {//为0时创建一个空的顶上去
                    SceneryPhotoDateAllBean.SceneryPhotoDateAllchild sd = new SceneryPhotoDateAllBean.SceneryPhotoDateAllchild();
                    ArrayList<SceneryPhotoShowBean> AllbeanList = new ArrayList<>();
                    sd.setShowPosition(1000);
                    sd.setImgs(AllbeanList);
                    sd.setIsStopped(0);
                    realData.getPhotoWallUserProduct().add(sd);
                } else {
                    if (realData.getPhotoWallUserProduct().get(0).getIsStopped() == 0 || realData.getPhotoWallUserProduct().get(0).getImgs().size() == 0) {
                        realData.getPhotoWallUserProduct().get(0).setIsStopped(0);//停用或无图片时不显示，并排到最后
                        realData.getPhotoWallUserProduct().get(0).setShowPosition(1000);
                    }
                }

                // When all three walls are hidden, only the no-data layout is shown, and no
                // fragments, timers or music are started.
                if (realData.getPhotoWallHighQuality().get(0).getIsStopped() == 0 && realData.getPhotoWallUserProduct().get(0).getIsStopped() == 0 && realData.getPhotoWallStore().get(0).getIsStopped() == 0) {
                    ll_nodata.setVisibility(View.VISIBLE);
                    fl_main.setVisibility(View.GONE);
                } else {

                    ll_nodata.setVisibility(View.GONE);
                    fl_main.setVisibility(View.VISIBLE);

                    // A three-item insertion sort by show position: first order the high-quality
                    // and store walls, then insert the user-product wall. Example: high-quality 2,
                    // store 1, user-product 3 gives mList[1]=store, mList[2]=high-quality; 3 is
                    // not below 1, so store moves to index 0; 3 is not below 2, so the final order
                    // is store, high-quality, user-product.
                    if (realData.getPhotoWallHighQuality().get(0).getShowPosition() > realData.getPhotoWallStore().get(0).getShowPosition()) {
                        mList[2] = realData.getPhotoWallHighQuality().get(0);
                        mList[1] = realData.getPhotoWallStore().get(0);
                    } else {
                        mList[1] = realData.getPhotoWallHighQuality().get(0);
                        mList[2] = realData.getPhotoWallStore().get(0);
                    }

                    // The comparisons are strict, so a user-product wall that ties with a wall it
                    // is compared to is placed after that wall.
                    if (realData.getPhotoWallUserProduct().get(0).getShowPosition() < mList[1].getShowPosition()) {
                        mList[0] = realData.getPhotoWallUserProduct().get(0);
                    } else {
                        mList[0] = mList[1];
                        if (realData.getPhotoWallUserProduct().get(0).getShowPosition() < mList[2].getShowPosition()) {
                            mList[1] = realData.getPhotoWallUserProduct().get(0);
                        } else {
                            mList[1] = mList[2];
                            mList[2] = realData.getPhotoWallUserProduct().get(0);
                        }
                    }
                    // Renumbers the ranked walls 1 to 3, which rewrites the objects in realData,
                    // so the position switches below read slots and not the server's original
                    // values.
                    for (int i = 0; i < 3; i++) {
                        mList[i].setShowPosition(i + 1);
                    }


                    // Pages the high-quality wall: each pass takes the next images into a new
                    // fragment until none are left. Example: 12 images with the first direction
                    // not "2" give pages of 5, 5 and 2.
                    if (realData.getPhotoWallHighQuality().get(0).getIsStopped() != 0) {//高质量
                        ArrayList<SceneryPhotoShowBean> SDate = realData.getPhotoWallHighQuality().get(0).getImgs();
                        while (true) {
                            SceneryShow8Fragment scFragment = new SceneryShow8Fragment();
                            ArrayList<SceneryPhotoShowBean> pageImgs = new ArrayList<>();

                            if (SDate.size() != 0) {
                                // The page size is decided by the first image still left on each
                                // page: up to 7 when its direction is "2", otherwise up to 5, so
                                // pages of one wall can differ in size.
                                if (SDate.get(0).getDirection().equals("2")) {//每页最多7张，否则最多5张
                                    if (SDate.size() <= 7) {
                                        pageImgs.addAll(SDate);
                                    } else {
                                        pageImgs.addAll(SDate.subList(0, 7));
                                    }
                                } else {
                                    if (SDate.size() <= 5) {
                                        pageImgs.addAll(SDate);
                                    } else {
                                        pageImgs.addAll(SDate.subList(0, 5));
                                    }
                                }
                                // removeAll deletes every element equal to one on this page, so
                                // the source list shrinks on each pass and the loop comes to an
                                // end.
                                SDate.removeAll(pageImgs);
                            }

                            // The page's images reach the fragment as a serializable argument
                            // under the key "sDate".
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("sDate", pageImgs);
                            scFragment.setArguments(bundle);

                            transaction.add(R.id.fl_sceneryshow_wall, scFragment);

                            // The renumbered position picks the slot list, and each page of this
                            // wall sets the same name and backdrop for that slot.
                            switch (realData.getPhotoWallHighQuality().get(0).getShowPosition()) {
                                case 1:
                                    fList.add(scFragment);
                                    name1 = realData.getPhotoWallHighQuality().get(0).getName();
                                    BackImg1 = realData.getPhotoWallHighQuality().get(0).getBackdrop();
                                    break;
                                case 2:
                                    sList.add(scFragment);
                                    name2 = realData.getPhotoWallHighQuality().get(0).getName();
                                    BackImg2 = realData.getPhotoWallHighQuality().get(0).getBackdrop();
                                    break;
                                case 3:
                                    trList.add(scFragment);
                                    name3 = realData.getPhotoWallHighQuality().get(0).getName();
                                    BackImg3 = realData.getPhotoWallHighQuality().get(0).getBackdrop();
                                    break;

                            }
                            // The check comes after the page is built, so the loop always makes at
                            // least one page; here enabled walls always have images, because those
                            // without were hidden above.
                            if (SDate.size() == 0) {
                                break;
                            }
                        }

                    }

                    // Same paging as the high-quality wall, applied to the store wall.
                    if (realData.getPhotoWallStore().get(0).getIsStopped() != 0) {//商城
                        ArrayList<SceneryPhotoShowBean> SDate = realData.getPhotoWallStore().get(0).getImgs();
                        while (true) {
                            SceneryShow8Fragment scFragment = new SceneryShow8Fragment();
                            ArrayList<SceneryPhotoShowBean> pageImgs = new ArrayList<>();

                            if (SDate.size() != 0) {
                                if (SDate.get(0).getDirection().equals("2")) {//每页最多7张，否则最多5张
                                    if (SDate.size() <= 7) {
                                        pageImgs.addAll(SDate);
                                    } else {
                                        pageImgs.addAll(SDate.subList(0, 7));
                                    }
                                } else {
                                    if (SDate.size() <= 5) {
                                        pageImgs.addAll(SDate);
                                    } else {
                                        pageImgs.addAll(SDate.subList(0, 5));
                                    }
                                }

                                SDate.removeAll(pageImgs);
                            }

                            Bundle bundle = new Bundle();
                            bundle.putSerializable("sDate", pageImgs);
                            scFragment.setArguments(bundle);

                            transaction.add(R.id.fl_sceneryshow_wall, scFragment);
                            switch (realData.getPhotoWallStore().get(0).getShowPosition()) {
                                case 1:
                                    fList.add(scFragment);
                                    name1 = realData.getPhotoWallStore().get(0).getName();
                                    BackImg1 = realData.getPhotoWallStore().get(0).getBackdrop();
                                    break;
                                case 2:
                                    sList.add(scFragment);
                                    name2 = realData.getPhotoWallStore().get(0).getName();
                                    BackImg2 = realData.getPhotoWallStore().get(0).getBackdrop();
                                    break;
                                case 3:
                                    trList.add(scFragment);
                                    name3 = realData.getPhotoWallStore().get(0).getName();
                                    BackImg3 = realData.getPhotoWallStore().get(0).getBackdrop();
                                    break;

                            }
                            if (SDate.size() == 0) {
                                break;
                            }
                        }
                    }

                    // Same paging again, applied to the user-product wall.
                    if (realData.getPhotoWallUserProduct().get(0).getIsStopped() != 0) {//用户作品
                        ArrayList<SceneryPhotoShowBean> SDate = realData.getPhotoWallUserProduct().get(0).getImgs();
                        while (true) {
                            SceneryShow8Fragment scFragment = new SceneryShow8Fragment();
                            ArrayList<SceneryPhotoShowBean> pageImgs = new ArrayList<>();

                            if (SDate.size() != 0) {
                                if (SDate.get(0).getDirection().equals("2")) {//每页最多7张，否则最多5张
                                    if (SDate.size() <= 7) {
                                        pageImgs.addAll(SDate);
                                    } else {
                                        pageImgs.addAll(SDate.subList(0, 7));
                                    }
                                } else {
                                    if (SDate.size() <= 5) {
                                        pageImgs.addAll(SDate);
                                    } else {
                                        pageImgs.addAll(SDate.subList(0, 5));
                                    }
                                }
                                SDate.removeAll(pageImgs);
                            }

                            Bundle bundle = new Bundle();
                            bundle.putSerializable("sDate", pageImgs);
                            scFragment.setArguments(bundle);

                            transaction.add(R.id.fl_sceneryshow_wall, scFragment);
                            switch (realData.getPhotoWallUserProduct().get(0).getShowPosition()) {
                                case 1:
                                    fList.add(scFragment);
                                    name1 = realData.getPhotoWallUserProduct().get(0).getName();
                                    BackImg1 = realData.getPhotoWallUserProduct().get(0).getBackdrop();
                                    break;
                                case 2:
                                    sList.add(scFragment);
                                    name2 = realData.getPhotoWallUserProduct().get(0).getName();
                                    BackImg2 = realData.getPhotoWallUserProduct().get(0).getBackdrop();
                                    break;
                                case 3:
                                    trList.add(scFragment);
                                    name3 = realData.getPhotoWallUserProduct().get(0).getName();
                                    BackImg3 = realData.getPhotoWallUserProduct().get(0).getBackdrop();
                                    break;

                            }
                            if (SDate.size() == 0) {
                                break;
                            }
                        }
                    }

                    // Shows page 0 of slot 1 through ShowFragment's own transaction; the adds are
                    // committed on the next line.
                    ShowFragment(fList.get(0), 1);
                    transaction.commit();
                    // Music always comes from the user-product wall, even when that wall is
                    // hidden.
                    MudicUrl = realData.getPhotoWallUserProduct().get(0).getMusic();
                    // Slot 1 is shown first, so its backdrop and name are set here; after this the
                    // timer updates them.
                    Glide.with(SceneryPhotoShowActivity.this).load(BackImg1).into(iv_back);
                    tv_name.setText(name1);

                    // Page steps start ten seconds from now, and the music two seconds from now.
                    mWeakHandler.sendEmptyMessageDelayed(1, 10000);
                    mWeakplay.sendEmptyMessageDelayed(2, 2000);
                }

            }
        }

    }


    /**
     * Handles the two remote-control buttons: one skips to the next wall, the other switches
     * between order mode and cycle mode.
     */
    @Event(value = {R.id.ll_sceneryshow_order, R.id.ll_sceneryshow_next})
    private void Click(View v) {
        switch (v.getId()) {
            case R.id.ll_sceneryshow_next://跳转下一模式
                // The new wall starts at its first page. If walls 2 and 3 are both empty, wall 1
                // stays on screen unchanged but pageNum is already 0, so the next tick goes on
                // from page 0.
                pageNum = 0;
                // Same wall order as the timer in order mode, 1 to 2 to 3 to 1 with empty walls
                // skipped, but it applies in both modes and does not reset the ten-second clock.
                switch (wallNum) {
                    case 1:
                        if (sList.size() == 0) {
                            if (trList.size() != 0) {
                                wallNum = 3;
                                tv_name.setText(name3);
                                Glide.with(SceneryPhotoShowActivity.this).load(BackImg3).into(iv_back);
                                ShowFragment(trList.get(0), 2);
                            }
                        } else {
                            wallNum = 2;
                            tv_name.setText(name2);
                            Glide.with(SceneryPhotoShowActivity.this).load(BackImg2).into(iv_back);
                            ShowFragment(sList.get(0), 2);

                        }
                        break;
                    case 2:

                        if (trList.size() != 0) {
                            wallNum = 3;
                            tv_name.setText(name3);
                            Glide.with(SceneryPhotoShowActivity.this).load(BackImg3).into(iv_back);
                            ShowFragment(trList.get(0), 2);
                        } else {
                            wallNum = 1;
                            tv_name.setText(name1);
                            Glide.with(SceneryPhotoShowActivity.this).load(BackImg1).into(iv_back);
                            ShowFragment(fList.get(0), 2);
                        }
                        break;
                    case 3:
                        wallNum = 1;
                        tv_name.setText(name1);
                        Glide.with(SceneryPhotoShowActivity.this).load(BackImg1).into(iv_back);
                        ShowFragment(fList.get(0), 2);
                        break;

                }
                break;

            // Only the flag, label and icon change here; the timer reads orderStart on its next
            // tick, so the current page stays on screen until then.
            case R.id.ll_sceneryshow_order://切换顺序/循环播放

                if (orderStart) {
                    orderStart = false;
                    tv_circulation.setText("循环播放");
                    iv_order.setImageDrawable(getResources().getDrawable(R.drawable.ic_sceneryshow_circulation));
                } else {
                    orderStart = true;
                    tv_circulation.setText("顺序播放");
                    iv_order.setImageDrawable(getResources().getDrawable(R.drawable.ic_photoshow_order));
                }

                break;
        }
    }


    /**
     * Removing all messages from both handlers ends the self-rescheduling page timer and any music
     * start still waiting; then the screensaver setting saved in onCreate is put back and the
     * player is released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWeakplay.removeCallbacksAndMessages(null);
        mWeakHandler.removeCallbacksAndMessages(null);
        Configurations.setShowScreensaver(SceneryPhotoShowActivity.this, showScreensaver);
        mMediaPlayer.stop();
        mMediaPlayer.release();
    }

}
