/*
 * Shows the rooms of one suite set. On the first view creation it requests the suite details and
 * the room list for the set id given to newInstance. Both replies come back through onLoadData,
 * keyed by their request code. The first suite detail supplies a blurred background, the sharp
 * image in DrawPositionView and the clickable commodity positions. Choosing a room from the picker
 * requests that space's suite details again. A receiver registered in onCreateView and
 * unregistered in onDestroy slides the room button sideways on the shopping-open broadcast. The
 * community button sends its request only while the fragment is resumed.
 */
package com.renrerio.market.haier.tv.activity.fragments;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.manager.UserManager;
import com.renrerio.market.haier.tv.utils.glide.GaussianBlurTransformation;
import com.renrerio.market.haier.tv.view.DrawPositionView;
import com.renrerio.market.haier.tv.view.SlidingMenu;
import com.renrerio.market.haier.tv.view.popupwindow.SelectRoomPopupwindow;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.pad.CommoditySimpleBean;
import com.renrerio.market.lib.bean.pad.RoomBean;
import com.renrerio.market.lib.bean.pad.SuiteDetailsBean;
import com.renrerio.market.lib.bean.pad.bean.CommunityBean;
import com.renrerio.market.lib.bean.pad.body.RoundCommunityListBody;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.market.lib.utils.JSHUtils;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class ProgammeFragment extends BaseFragment implements HttpRequestCallBack {
    /**
     * Request codes passed to JSHRequests come back as the page argument of onLoadData, where they
     * select the switch branch. They must differ from each other and from
     * REQUEST_CODE_COMMUNITY_LIST, which is 0.
     */
    public static final int GET_SUILT_DETAILS = 10001;
    public static final int GET_ROOM_LIST = 10002;
    private TextView tvSurroundCommunity;
    RelativeLayout roomRl;
    private TextView tvRoom;
    ImageView backgroundIv;
    DrawPositionView drawPositionView;

    private List<RoomBean> roomBeanList;
    SelectRoomPopupwindow roomPopupwindow;
    private String setId;
    /**
     * Set in onCreate and cleared on the first onViewCreated. The initial requests therefore run
     * once per fragment instance, even if the view is created again later.
     */
    boolean isFirstCreate;
    ShoppingOpenBroadcast shoppingOpenBroadcast;
    /**
     * Each onLoadData call raises loadSize, and the loading dialog is dismissed once it reaches 2.
     * That happens after both initData replies. Later replies, such as room switches and community
     * lists, keep the count at 2 or above, so each of them also dismisses the dialog.
     */
    private final int loadTotal = 2;//需要加载的条数
    private int loadSize = 0;
    List<CommoditySimpleBean> commodity = new ArrayList<>();

    /**
     * 周边小区
     */
    private static final int REQUEST_CODE_COMMUNITY_LIST = 0;

    /**
     * The set id is kept in a plain field and used by every suite-detail and room-list request
     * this fragment sends.
     */
    public static ProgammeFragment newInstance(String setId) {
        ProgammeFragment progammeFragment = new ProgammeFragment();
        progammeFragment.setId = setId;
        return  progammeFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFirstCreate = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_progamme, container, false);
        tvSurroundCommunity = root.findViewById(R.id.tv_surroundCommunity);
        roomRl = root.findViewById(R.id.btn_room);
        tvRoom = root.findViewById(R.id.tv_room);
        backgroundIv=root.findViewById(R.id.background_iv);
        drawPositionView=root.findViewById(R.id.drawPositionView);
        // A tap anywhere on the page background broadcasts "hide_slid_button" to any receiver
        // listening for that action.
        root.findViewById(R.id.parentView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMyActivity().sendBroadcast(new Intent("hide_slid_button"));
            }
        });
        // The receiver object is created only when none exists. It stays registered for the
        // shopping-open action until onDestroy unregisters it and sets the field to null.
        if(shoppingOpenBroadcast==null){
            shoppingOpenBroadcast=new ShoppingOpenBroadcast();
        }
        IntentFilter intentFilter = new IntentFilter("com.renrerio.market.haier.tv.ShoppingOpen");
        getMyActivity().registerReceiver(shoppingOpenBroadcast,intentFilter);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The community button is enabled and given its listener on every resume and disabled
        // again in onPause. Its taps therefore start a request only while the fragment is in the
        // foreground.
        tvSurroundCommunity.setEnabled(true);
        tvSurroundCommunity.setClickable(true);
        tvSurroundCommunity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              mLoadingDialog.show();
                getRoundCommunityData();
            }
        });
    }

    /**
     * 网络获取周边小区
     */
    private void getRoundCommunityData() {
        JSHRequests.getRoundCommunityData(getActivity(), this, REQUEST_CODE_COMMUNITY_LIST, getCommunityBody());
    }

    /**
     * Builds a request for page 1, with up to 10 rows, of nearby communities for the stored member
     * id. A community id is added only when the user has a non-empty village id. Integer.valueOf
     * throws NumberFormatException if either id is not a decimal integer.
     */
    private RoundCommunityListBody getCommunityBody() {
        String memberId = Configurations.getMemberId(getActivity());
        RoundCommunityListBody body = new RoundCommunityListBody();
        body.setMemberId(Integer.valueOf(memberId));
        body.setPage(1);
        body.setRows(10);
        if (!TextUtils.isEmpty(UserManager.getInstance(getMyActivity()).getVillageId())) {
            body.setCommunityId(Integer.valueOf(UserManager.getInstance(getMyActivity()).getVillageId()));
        }
        return body;
    }

    @Override
    public void onPause() {
        super.onPause();
        tvSurroundCommunity.setEnabled(false);
        tvSurroundCommunity.setClickable(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isFirstCreate){
            isFirstCreate = false;
            initData();
        }
    }

    /**
     * Resets the reply counter before starting the two initial requests. The first suite-detail
     * request sends an empty space id, while room choices send the selected room's id.
     */
    private void initData(){
        loadSize = 0;
        getSuiltFromNet("");
        JSHRequests.getRoomList(getMyActivity(),this, GET_ROOM_LIST,setId);
    }

    /**
     * Shows the loading dialog when one exists; the matching reply in onLoadData dismisses it.
     */
    private void getSuiltFromNet(String spaceId) {
        if(mLoadingDialog!=null){
            mLoadingDialog.show();
        }
        JSHRequests.getSuiteDetail(getMyActivity(),this,GET_SUILT_DETAILS, setId,spaceId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(shoppingOpenBroadcast!=null){
            getMyActivity().unregisterReceiver(shoppingOpenBroadcast);
            shoppingOpenBroadcast=null;
        }
    }

    /**
     * Returns false so key events pass through this fragment unconsumed.
     */
    @Override
    public boolean onKey(KeyEvent event, int keyCode) {
        return false;
    }

    private ArrayList<SuiteDetailsBean> suiteDetailsBeanList;

    @Override
    public void onLoadData(int page, int type, BaseReply reply) {
        // The reply is counted before the null check, so a null reply still counts toward
        // dismissing the dialog.
        loadSize++;
        if(loadSize>=loadTotal&&mLoadingDialog!=null){
            mLoadingDialog.dismiss();
        }
        if (reply == null) return;
        if (reply.isSuccess()) {
            switch (page) {
                // Only the first suite in the reply is used. It is stored in UserManager, and its
                // image is loaded with GaussianBlurTransformation(1,15) into the background. The
                // same image is loaded unblurred into drawPositionView 500 ms later through a
                // Handler on the current thread's looper.
                case GET_SUILT_DETAILS:
                    commodity.clear();
                    suiteDetailsBeanList= (ArrayList<SuiteDetailsBean>) reply.getRealData();
                    //存储数据
                    if (suiteDetailsBeanList.size() > 0) {
                    UserManager.getInstance(getMyActivity()).initRoomDetails(suiteDetailsBeanList.get(0));
                    Glide.with(this).load(suiteDetailsBeanList.get(0).getSpaceImageUrl())
                            .apply(RequestOptions.bitmapTransform(new GaussianBlurTransformation(1,15)))
                            .into(backgroundIv);
                    Handler handler = new Handler();
                    Runnable runnable = new Runnable() {

                        @Override
                        public void run() {
                            Glide.with(mContext).load(suiteDetailsBeanList.get(0).getSpaceImageUrl()).into(drawPositionView);
                        }

                    };
                    handler.postDelayed(runnable, 500);
                    }
                    if (suiteDetailsBeanList.size() > 0) {
                        // The field is replaced by the suite's goods list. A click position
                        // therefore indexes the same list that drawPositionView was given.
                        commodity = suiteDetailsBeanList.get(0).getGoodsList();
                        drawPositionView.setData(commodity);
                        drawPositionView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                CommodityDetailsDialogFragment dialog = CommodityDetailsDialogFragment.newInstance(commodity.get(position),"");
                                FragmentTransaction ft = getMyActivity().getSupportFragmentManager().beginTransaction();
                                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                                dialog.show(ft, "fm");
                            }
                        });
                    }else{
                        // An empty suite list clears the drawn commodities and removes the click
                        // listener, so earlier items cannot be opened.
                        drawPositionView.setData(null);
                        drawPositionView.setOnItemClickListener(null);
                    }
                    break;
                case GET_ROOM_LIST:
                    // The label shows the first room's name. The popup is built once, with the
                    // list from the first time the button is pressed, and reused after that. Each
                    // press sets a listener that requests the picked room's suite details and
                    // updates the label.
                    roomBeanList = (ArrayList<RoomBean>) reply.getRealData();
                    if(roomBeanList!=null&&roomBeanList.size()>0){
                        tvRoom.setText(roomBeanList.get(0).getSpaceName());
                        roomRl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(roomPopupwindow==null){
                                    roomPopupwindow = new SelectRoomPopupwindow(getMyActivity(), roomBeanList);
                                }
                                roomPopupwindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        getSuiltFromNet(roomBeanList.get(position).getId());
                                        tvRoom.setText(roomBeanList.get(position).getSpaceName());
                                    }
                                });
                                roomPopupwindow.showBottom(v);
                            }
                        });
                    }

                    break;
                case REQUEST_CODE_COMMUNITY_LIST:
                    // Opens RoundCommunityFragment only when the community list has entries;
                    // otherwise it shows a toast instead.
                    CommunityBean communityData = (CommunityBean) reply.getRealData();

                    if (!communityData.getCommunityList().isEmpty()){
                        addFragment(new RoundCommunityFragment());
                    }else {
                        JSHUtils.showToast("你还未维护小区数据");
                    }
                    break;
            }
        }

    }

    /**
     * Reads the "open" extra, which defaults to false. It animates roomRl's translationX over 300
     * ms from its current offset to -SlidingMenu.menuWidth when open, or back to 0 when not.
     * Starting from the current offset keeps the motion continuous if a broadcast arrives
     * mid-animation.
     */
    public class ShoppingOpenBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
        boolean open=intent.getBooleanExtra("open",false);
        float curTranslationX = roomRl.getTranslationX();
        if(roomRl!=null){
            ObjectAnimator animator;
            if(open){
                animator = ObjectAnimator.ofFloat(roomRl, "translationX", curTranslationX, -SlidingMenu.menuWidth);
                animator.setDuration(300);
                animator.start();
            }else {
                animator = ObjectAnimator.ofFloat(roomRl, "translationX", curTranslationX, 0);
                animator.setDuration(300);
                animator.start();
            }
        }
        }
    }


}
