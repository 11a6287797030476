/*
 * Hosts a VrView web page inside a fragment and keeps it covered until dismissCover reveals the
 * web container. The cover is a cover image, a default gradient or a native VR view, shown
 * together with a loading group. onViewCreated wires the VrView to the host Activity's
 * MessageHandler and to this fragment's callbacks. It then either adopts a VrView that
 * FloatViewManager kept alive, or loads the URL given in the arguments. Lifecycle callbacks are
 * forwarded to the current vrView, and isFirstLaunch, which is saved across recreation, decides
 * whether cover and native VR work still applies. When the view is destroyed, a keep-alive VrView
 * is handed back to FloatViewManager and shown as a float view.
 */
package com.cydetec.common.vr.webview;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cydetec.common.vr.VrView;
import com.cydetec.common.vr.bridge.MessageHandler;
import com.cydetec.common.vr.bridge.VrCore;
import com.cydetec.common.vr.bridge.VrSdk;
import com.cydetec.common.vr.floatview.FloatViewManager;
import com.cydetec.common.vr.floatview.SmallWindowManager;
import com.cydetec.common.vr.log.VrLog;
import com.cydetec.common.vr.server.WebSocketManager;
import com.cydetec.common.vr.util.ActivityUtil;
import com.cydetec.common.vr.util.BitmapUtil2;
import com.cydetec.common.vr.util.MessageFactory;
import com.cydetec.common.vr.util.NativeVRUtils;
import com.cydetec.common.vr.util.NetworkUtil;
import com.cydetec.common.vr.util.OverlayPermissionUtil;
import com.cydetec.common.vr.util.ProcessUtil;
import com.cydetec.common.vr.util.UrlCodec;
import com.cydetec.common.vr.view.AbstractLoadingGroup;
import com.cydetec.common.vr.view.CircleLoadingGroup;
import com.cydetec.common.vr.view.ProgressLayout;
import com.calroto.vr.R;

/**
 * Receives MessageHandler messages in onMessage, because onViewCreated registers this fragment as
 * the VrView's handler-action callback.
 */
public class VrWebViewFragment extends Fragment implements MessageHandler.MessageCallback {
    public static final String TAG = "VrWebviewFragment";
    protected static final String KEY_URL_KEY = "key_url";
    protected static final String SHOW_DEFAULT_COVER_KEY = "show_default_cover";
    protected static final String HIDE_LOADING_PROGRESS_KEY = "hide_loading_progress";
    /**
     * Each *_KEY and *_ALT_KEY pair is read through getArgumentWithFallback, so either spelling
     * works in the arguments Bundle.
     */
    protected static final String COVER_URL_KEY = "cover_url";
    protected static final String COVER_URL_ALT_KEY = "coverUrl";
    protected final static String LOGO_URL_KEY = "logo_url";
    protected static final String LOGO_URL_ALT_KEY = "logoUrl";
    protected static final String LOADING_TYPE_KEY = "loading_type";
    protected static final String LOADING_TYPE_ALT_KEY = "loadingType";
    /**
     * onViewCreated adopts the cached VrView only when this argument is exactly the string "true".
     */
    public static final String FROM_SMALL_KEY = "from_small";
    /**
     * Read as float arguments, defaulting to 0f, on the cover path that uses the launch source
     * bounds.
     */
    public static final String OFFSET_X_KEY = "OFFSET_X";
    public static final String OFFSET_Y_KEY = "OFFSET_Y";
    public static final long DEFAULT_ANIM_DURATION = 500;

    protected static final String ORIENTATION_KEY = "orientation";

    private String coverUrl;
    private ProgressLayout progressLayout;
    /**
     * True until dismissCover runs. Restored from "is_first" in onCreate, so a recreated fragment
     * does not replay the cover or touch native VR again.
     */
    private boolean isFirstLaunch = true;
    private CircleLoadingGroup loadingGroup;
    MessageHandler mListener;
    protected FrameLayout stateLayout;
    VrView vrView;
    ImageView coverView;
    ViewGroup webViewContainer;
    ViewGroup containerLayout;
    /**
     * 加载封面过渡动画
     */
    private int sourceWidth, sourceHeight;
    /**
     * Screen rectangle of the launch source, taken from the Activity's Intent. Null selects the
     * cover path without a transition from the source rectangle.
     */
    private Rect sourceBounds;

    ViewGroup nativeContainer;


    boolean isLoading;
    /**
     * While this is null, sendDebugMessage drops every message.
     */
    Messenger serviceMessenger;
    /**
     * Checked in onDetach, so unbindService is only called for a connection recorded as bound.
     */
    boolean debugServiceBound=false;
    /**
     * Set as replyTo on each debug message, so the service can answer this fragment.
     */
    private Messenger replyMessenger= new Messenger(new ReplyHandler());
    ServiceConnection debugServiceConnection = new DebugServiceConnection(this);
    /**
     * Called first in onViewCreated. Overlay permission is requested, with a DebugFloatCallback to
     * continue, only when VrSdk or VrCore reports debug mode.
     */
    private void bindDebugService(){
        VrLog.log("VrWebviewFragment bindDebugService: "+VrSdk.isDebug());

        if(VrSdk.isDebug()||VrCore.isDebug()) {
            OverlayPermissionUtil.checkOverlayPermission(getActivity(), new DebugFloatCallback(this));
        }
    }
    private static class ReplyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    break;
            }
        }
    }
    public VrWebViewFragment() {
    }

    /**
     * Works once: the isFirstLaunch guard turns later calls, such as a repeated error report, into
     * no-ops. It hides and frees the cover, releases native VR and the loading group, then shows
     * the web container.
     */
    final void dismissCover() {

        if (isFirstLaunch) {
            coverView.setVisibility(View.GONE);
            releaseCover();
            NativeVRUtils.releaseNativeVr(nativeContainer);
            coverView.setVisibility(View.GONE);
            getLoadingGroup().dismiss();
            isFirstLaunch = false;
            webViewContainer.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Picks how the page is revealed. loading_type "0" shows the web container at once. Otherwise,
     * a non-empty cover URL starts the cover transition on first launch. show_default_cover on
     * first launch shows the gradient cover and the loading group. Anything else shows the
     * container directly.
     */
    final void setupLoadingState() {
        setLogo();
        isLoading = false;
        String loadingType = getArgumentWithFallback(LOADING_TYPE_KEY, LOADING_TYPE_ALT_KEY);
        if (TextUtils.equals(loadingType, "0")) {
            webViewContainer.setVisibility(View.VISIBLE);
            return;
        }

        // With a cover URL but no first launch, nothing changes here and container visibility
        // stays as it was.
        if (!TextUtils.isEmpty(coverUrl)) {
            if (isFirstLaunch) {
                startLoading();
            }
        } else if (getArguments().getBoolean(SHOW_DEFAULT_COVER_KEY,
                false) && isFirstLaunch) {
            showDefaultCover();
            boolean hideLoadingProgress = getArguments().getBoolean(HIDE_LOADING_PROGRESS_KEY, false);
            getLoadingGroup().show(hideLoadingProgress);

        } else {
            webViewContainer.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Steps back in page history when there is any; a null vrView or an empty history finishes the
     * Activity instead.
     */
    final void goBackOrFinish() {
        if (vrView == null || !vrView.canGoBack()) {
            ActivityUtil.finishActivity(getActivity());
        } else {
            vrView.goBack();
        }
    }

    /**
     * The native VR view shown in nativeContainer reports to a VrViewListener bound to this
     * fragment; dismissCover releases it.
     */
    final void initNativeView() {
        NativeVRUtils.showNativeVr(this.getContext(), this.getActivity(), nativeContainer, new VrViewListener(this));

    }

    final AbstractLoadingGroup getLoadingGroup() {
        return this.loadingGroup;
    }

    /**
     * Tries key first, then fallbackKey when the result is null or empty. Example: with no
     * "loading_type" but "loadingType"="1", it returns "1". With no arguments Bundle at all, it
     * returns null.
     */
    final String getArgumentWithFallback(String key, String fallbackKey) {
        String result = null;
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            result = arguments.getString(key);
            if (TextUtils.isEmpty(result)) {
                result = arguments.getString(fallbackKey);
            }
        }
        return result;
    }

    /**
     * Starts the cover transition, then shows the loading group, hiding its progress indicator
     * when hide_loading_progress is true.
     */
    private void startLoading() {
        this.applyCoverTransition(new EmptyEndListener(this));
        boolean hideLoadingProgress = this.getArguments().getBoolean(HIDE_LOADING_PROGRESS_KEY, false);
        this.getLoadingGroup().show(hideLoadingProgress);
    }

    final void hideStateLayout() {
        setStateLayoutVisibility(View.GONE);
    }

    /**
     * URL-decodes the logo only when UrlCodec reports it as encoded. An empty logo URL leaves the
     * loading group untouched.
     */
    private void setLogo() {
        String logoUrl = getArgumentWithFallback(LOGO_URL_KEY, LOGO_URL_ALT_KEY);
        if (!TextUtils.isEmpty(logoUrl)) {
            if (UrlCodec.isUrlEncoded(logoUrl)) {
                logoUrl = UrlCodec.decodeUrl(logoUrl);
            }
            getLoadingGroup().loadImage(logoUrl);
        }
    }

    /**
     * Recycles the cover's image and releases the loading group; it is called only from
     * dismissCover.
     */
    private void releaseCover() {
        BitmapUtil2.recycleImageView(coverView);
        getLoadingGroup().release();
    }

    /**
     * Paints the cover with a vertical two-color gradient sized by coverWidth and coverHeight,
     * used when no cover URL is given.
     */
    private void showDefaultCover() {

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(coverWidth, coverHeight);

        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{Color.argb(255, 72, 85, 119), Color.argb(255, 20, 26, 37)});
        coverView.setBackground(drawable);
        coverView.setLayoutParams(params);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);

    }

    /**
     * Accepts only GONE or VISIBLE, so INVISIBLE is ignored. Does nothing while stateLayout is
     * null, that is, before initViews.
     */
    private void setStateLayoutVisibility(int visibility) {
        if (stateLayout != null) {
            if (visibility == View.GONE || visibility == View.VISIBLE) {
                stateLayout.setVisibility(visibility);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 18110 goes only to the VrView's request-result handling; every other result
        // also reaches FloatViewManager.
        if (requestCode == 18110) {
            vrView.handleRequestResult(requestCode, resultCode, data);

        } else {
            vrView.onActivityResult(requestCode, resultCode, data);
            FloatViewManager.getInstance().onActivityResult(this.getActivity(), requestCode, resultCode, data);
        }

    }

    @Override
    public void onAttach(Context context) {
        // Captured before super.onAttach, so onCreate already knows whether the host implements
        // MessageHandler.
        if (context instanceof MessageHandler) {
            mListener = (MessageHandler) context;
        }
        super.onAttach(context);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (vrView != null) {
            vrView.updateConfiguration(newConfig);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Reads the flag written in onSaveInstanceState; a missing key reads as false.
            isFirstLaunch = savedInstanceState.getBoolean("is_first");
        }
        // Login state is on only when the SDK is initialized and the host supplied a
        // MessageHandler in onAttach.
        VrSdk.setLoginState(VrSdk.isInitialized() && mListener != null);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        VrLog.d("onCreateView ");
        return LayoutInflater.from(this.getContext()).inflate(
                R.layout.cl_vr_webview_layout, container, false);

    }

    @Override
    public void onDestroy() {
        // The null check covers a fragment that is destroyed without its view ever being created.
        if (vrView != null) {
            vrView.onDestroy();
        }
        super.onDestroy();
        // The WebSocket stop is scheduled only in the VR process, and only with a delay.
        if(ProcessUtil.isVrProcess(getActivity())){
            WebSocketManager.getInstance().delayStopAfterLifeCycle();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Assumes onViewCreated has assigned vrView.
        vrView.onDestroyView();

        // Any current float view is dismissed first. A keep-alive VrView is then detached from
        // this fragment's callback, cached under the page URL and shown as a float view.
        FloatViewManager.getInstance().dismissFloatView();
        if (vrView.isKeepAlive()) {
            vrView.setCallBack(null);
            //不是在关闭状态则,留在后台保活
            FloatViewManager.getInstance().cacheVrView(vrView, getArgumentWithFallback(KEY_URL_KEY, ""), true);
            FloatViewManager.getInstance().showFloatView(getActivity());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Unbinds only in debug mode, and only when the connection was recorded as bound.
        if(VrCore.isDebug()){
            if(debugServiceBound) {
                this.getContext().unbindService(debugServiceConnection);
            }
        }

        // The host's handler stays enabled only if the VrView lives on as a float view; the
        // reference is cleared afterwards either way.
        if (mListener != null && vrView != null) {
            mListener.setEnabled(vrView.isKeepAlive());
        }
        mListener = null;
    }

    /**
     * Not a Fragment callback: the host must forward key events here, and only once vrView exists.
     */
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        return vrView.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onPause() {
        super.onPause();
        vrView.onPause();
        // Native VR is paused and resumed only during the cover phase, because dismissCover
        // releases it.
        if (isFirstLaunch) {
            NativeVRUtils.pauseNativeVr(nativeContainer);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        vrView.onResume();
        if (isFirstLaunch) {
            NativeVRUtils.resumeNativeVr(nativeContainer);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Restored in onCreate; without it, a recreated fragment would replay the cover.
        outState.putBoolean("is_first", isFirstLaunch);
    }

    @Override
    public void onStart() {
        super.onStart();
        vrView.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        vrView.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindDebugService();
        vrView = view.findViewById(R.id.vrView);
        vrView.setActionListener(mListener);
        vrView.setOnHandlerActionListenerCallBack(this);
        vrView.setUpWebView(getActivity());
        // Must be assigned before initViews, which registers a global layout listener on this
        // container.
        this.webViewContainer = view.findViewById(R.id.webView_container);
        // Must exist before setLogo or any loading call reaches getLoadingGroup.
        this.loadingGroup = view.findViewById(R.id.circleProgressGroup);
        initViews(view);
        // The cached VrView is read before FloatViewManager.release() is called.
        VrView reuseWebView = FloatViewManager.getInstance().getCachedVrView();
        FloatViewManager.getInstance().release();

        if (reuseWebView != null) {

            // Any value other than an exact "true" loads the page into the inflated VrView
            // instead.
            if ("true".equals(getArgumentWithFallback(VrWebViewFragment.FROM_SMALL_KEY, "false"))) {
                reuseWebView.getListener();

                webViewContainer.setVisibility(View.VISIBLE);

                //自己从父view中删除
                ViewGroup parentView = (ViewGroup) vrView.getParent();
                // The cached view takes the inflated view's place in the same parent with the same
                // layout params. The old view's listeners are cleared so only the adopted view
                // reports to this fragment.
                parentView.removeView(vrView);
                //添加reuseWebView到自己的容器
                FloatViewManager.getInstance().attachView(SmallWindowManager.STATE_PAGE, reuseWebView);
                parentView.addView(reuseWebView, vrView.getLayoutParams());
                vrView.setActionListener(null);
                vrView.setOnHandlerActionListenerCallBack(null);
                vrView=reuseWebView ;
                vrView.setActionListener(mListener);
                vrView.setOnHandlerActionListenerCallBack(this);
                vrView.setInSmallMode(false);

                hideStateLayout();
                updateErrorState(true);

            } else {
                // Loads the key_url argument along with the HTML URL string read as htmlUrlString
                // or htmlurlstring.
                vrView.loadPage(getArgumentWithFallback(KEY_URL_KEY, ""), getArgumentWithFallback("htmlUrlString", "htmlurlstring"));
            }
        } else {
            vrView.loadPage(getArgumentWithFallback(KEY_URL_KEY, ""), getArgumentWithFallback("htmlUrlString", "htmlurlstring"));
        }
        VrLog.d("onViewCreated ");
        // Set last, so the callback attaches to whichever VrView ended up current, including an
        // adopted one.
        vrView.setCallBack(new VrViewCallback(this));
    }

    /**
     * Acts only on failure. It shows the state layout and ends the cover phase. It shows the
     * failed screen when the network is connected and the no-network screen otherwise, then wires
     * retry to a ReloadClickListener.
     */
    protected void updateErrorState(boolean hasSuccess) {
        if (!hasSuccess) {
            setStateLayoutVisibility(View.VISIBLE);
            dismissCover();
            if (NetworkUtil.isConnected(getContext())) {
                progressLayout.showFailed();
            } else {
                progressLayout.showNoNet();
            }
            progressLayout.setOnRetryClickListener(new ReloadClickListener(this));
        }
    }

    /**
     * FloatViewManager is asked for a float window, with a FloatViewCallback carrying this
     * fragment and the key.
     */
    void openFloatView(String key) {
        FloatViewManager.getInstance().requestFloatView(getActivity(), new FloatViewCallback(this, key));

    }


    @Override
    public void onMessage(Message msg) {
        VrLog.log(TAG + ": onBack~" + msg);
        // Three message codes are handled; any other message is only logged. The permission
        // request and the permission dialog read their arguments from the message Bundle.
        if(msg.what==200006){
            Bundle bundle = msg.getData();
            int requestCode = bundle.getInt("requestCode");
            String[] permissions = bundle.getStringArray("permissions");

            vrView.requestPermissions(permissions, requestCode);
        }else if(msg.what==200007){
            Bundle bundle = msg.getData();
            String title = bundle.getString("title");
            String des = bundle.getString("des");
            String funcName=bundle.getString("funcName");
            vrView.showPermissionDialog(title, des, funcName,new PermissionDialogCallback(this,funcName));

        }else if(msg.what== 200031){

            String temp = MessageFactory.getContent(msg);
            // Posted to the WebView, so the content is handled on the WebView's thread.
            vrView.getWebView().post(new WebViewMessageTask(this,temp));

        }
    }

    /**
     * Sends only in debug mode and with a service messenger present; otherwise the content is
     * dropped. The message uses what=100 and carries "msg" and "tabId". A send failure is printed,
     * not thrown.
     */
    public void sendDebugMessage(String tabId,String content){

        if(VrCore.isDebug()) {
            if(serviceMessenger!=null){
                Message msg = Message.obtain(null, 100);
                Bundle bundle = new Bundle();
                bundle.putString("msg",content);
                bundle.putString("tabId", tabId);
                msg.setData(bundle);
                msg.replyTo = replyMessenger;

                try {
                    serviceMessenger.send(msg);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

        }

    }

    /**
     * Builds a white ProgressLayout that fills stateLayout (-1 is MATCH_PARENT) and hides it until
     * an error. Finds the cover and container views, and reads the cover URL, decoding it when it
     * is encoded.
     */
    protected void initViews(View rootView) {

        stateLayout = (FrameLayout) rootView.findViewById(R.id.state_layout);

        progressLayout = new ProgressLayout(getContext());

        progressLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));

        progressLayout.setBackgroundColor(getResources().getColor(android.R.color.white));

        stateLayout.addView(progressLayout);

        setStateLayoutVisibility(View.GONE);
        coverView =  rootView.findViewById(R.id.iv_cover);
        containerLayout =  rootView.findViewById(R.id.container_layout);
        nativeContainer = rootView.findViewById(R.id.vr_native);
        coverUrl = getArgumentWithFallback(COVER_URL_KEY, COVER_URL_ALT_KEY);
        if(UrlCodec.isUrlEncoded(coverUrl)){
            coverUrl=UrlCodec.decodeUrl(coverUrl);
        }
        // A SizeMeasureListener bound to this fragment is notified on each global layout of the
        // web container.
        webViewContainer.getViewTreeObserver().addOnGlobalLayoutListener(new SizeMeasureListener(this));
    }

    //加载封面图片
    private void loadCoverImage(float offsetX, float offsetY, Context context, Bitmap bitmap, boolean isReset) {

        Glide.with(context).load(coverUrl).into(coverView);

    }

    /**
     * Queues the LayoutTransitionRunnable on the cover view, so it runs later on the UI thread
     * rather than immediately.
     */
    public void postCoverCallback(final TransitionCallback callback) {
        this.coverView.post(new LayoutTransitionRunnable(this, callback));
    }

    /**
     * Width and height given to the cover's params by showDefaultCover and by the no-bounds path
     * of applyCoverTransition; both are 0 until assigned.
     */
    int coverWidth, coverHeight;


    /**
     * With source bounds, the cover is placed over that rectangle and the callback is posted.
     * Example: left 100, right 400, top 200, bottom 500 give a 300 by 300 cover. Without bounds,
     * onEnd runs at once, and the cover is hidden if the transition was skipped. Otherwise the
     * cover is loaded at coverWidth by coverHeight over a gradient placeholder.
     */
    private void applyCoverTransition(final TransitionCallback callback) {


        sourceBounds = getActivity().getIntent().getSourceBounds();
        final Context context = getActivity().getApplicationContext();


        if (sourceBounds != null) {

            sourceWidth = sourceBounds.right - sourceBounds.left;
            sourceHeight = sourceBounds.bottom - sourceBounds.top;
            ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(sourceWidth, sourceHeight);
            ((FrameLayout.LayoutParams) params).setMargins(sourceBounds.left, sourceBounds.top, sourceBounds.right, sourceBounds.bottom);
            coverView.setLayoutParams(params);
            // MATRIX scaling draws the image without fitting it to the view's size.
            coverView.setScaleType(ImageView.ScaleType.MATRIX);

            loadCoverImage(getArguments().getFloat(OFFSET_X_KEY, 0f),
                    getArguments().getFloat(OFFSET_Y_KEY, 0f),
                    context,
                    null,
                    false);

            postCoverCallback(callback);

        } else {

            callback.onEnd();

            // isTransitionSkipped is checked only after onEnd has run.
            if (callback.isTransitionSkipped()) {
                coverView.setVisibility(View.GONE);
                return;
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(coverWidth, coverHeight);
            coverView.setLayoutParams(params);
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{Color.argb(255, 72, 85, 119), Color.argb(255, 20, 26, 37)});
            coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getActivity()).load(coverUrl).apply(new RequestOptions().placeholder(drawable)).into(coverView);

        }
    }

    /**
     * Passed to applyCoverTransition. onEnd marks the end of the transition; isTransitionSkipped
     * is asked only on the no-bounds path, and a true result hides the cover.
     */
    interface TransitionCallback {
        public void onEnd();

        public boolean isTransitionSkipped();
    }
}
