/*
 * Builds a floating debug overlay: a non-focusable window holding a tab host with four lists
 * (system, bridge, net, event) and a spinner of URL options. The constructor runs init, which
 * inflates the layout, restores the saved tab and wires the toggle view's click and drag
 * listeners. setDataListener must then be called to create the lists, because refresh*, saveState
 * and the saved scroll positions all use them. attachToWindow must run before getWindowX,
 * setWindowX or slideToEdge, since these use the window manager and layout params it stores. The
 * bundle from saveState uses the same keys that init and setDataListener read back.
 */
package com.cydetec.common.vr.floatview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cydetec.common.vr.floatview.debug.DebugAdapter;
import com.cydetec.common.vr.floatview.debug.DebugModel;
import com.cydetec.common.vr.rtc.http.client.ConnectionType;
import com.cydetec.common.vr.util.SPCrossingProcessUtil;
import com.cydetec.common.vr.util.SharedPrefsHelper;
import com.cydetec.common.vr.view.DividerDecoration;
import com.cydetec.common.vr.view.RestorePositionRecycleView;
import com.cydetec.common.vr.view.RecycleViewPosition;
import com.calroto.vr.R;

import java.util.List;

class DebugPanel extends LinearLayout implements TabHost.OnTabChangeListener, AdapterView.OnItemSelectedListener {

    /**
     * Preference key for the chosen URL; onItemSelected writes it and setDataListener reads it
     * back to preselect the spinner.
     */
    private static final String URL_DEBUG_KEY = "urlDebug";
    private final float mWidth = 400, mHeight = 400;
    private DebugPanelListener listener;
    private Spinner urlSpinner;
    private RestorePositionRecycleView systemList;
    private RestorePositionRecycleView bridgeList;
    private RestorePositionRecycleView netList;
    private RestorePositionRecycleView eventList;
    /**
     * Bundle produced by a previous panel's saveState; null for the two view constructors. init
     * reads the tab from it, setDataListener the scroll positions.
     */
    private Bundle savedState;

    private static final String TAG = "LockBotton";
    View contentView;
    TabHost tabHost;
    View tabsToggle;
    /**
     * Set only by attachToWindow; the edge formulas treat x as an offset from the horizontal
     * center of the screen.
     */
    WindowManager.LayoutParams layoutParams;
    int screenWidth;
    int screenHeight;
    private PanelCallback callback;

    private View.OnClickListener mOnClickListener;

    private View.OnTouchListener touchListener;
    private int windowX;
    /**
     * Makes the first slideToEdge slower (600 ms) than later ones (200 ms).
     */
    private boolean firstSlide = true;
    /**
     * touchX/touchY keep the down position; interceptX/interceptY hold the last raw position, or
     * briefly the delta, between move events.
     */
    float touchX, touchY, interceptX, interceptY;
    WindowManager windowManager;

    /**
     * Loaded from "isWindowVisible" (default true) in init and written back in detachFromWindow,
     * so the next panel starts in the same state.
     */
    boolean windowVisible = false;
    View boardLayout;

    public DebugPanel(Context context) {
        super(context);
        init();
    }

    public DebugPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DebugPanel(DebugService service, Bundle savedState) {
        super(service);
        // Assigned before init so that init can restore the saved tab.
        this.savedState = savedState;
        init();
    }

    /**
     * ObjectAnimator drives the "windowX" property through getWindowX/setWindowX. The window goes
     * to the left edge if it sits left of center (x < 0), otherwise to the right edge. With
     * screenWidth 1080 and width 400 the target is ±(540 - 200) = ±340.
     */
    final void slideToEdge() {
        ObjectAnimator animator = ObjectAnimator.ofInt(this, "windowX",
                layoutParams.x < 0 ? -(screenWidth / 2 - getWidth() / 2) : screenWidth / 2 - getWidth() / 2);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(firstSlide ? 600 : 200);
        animator.start();
        firstSlide = false;
    }

    /**
     * Posting defers the update to the view's message queue instead of running it inside the
     * caller.
     */
    final void scheduleLayout() {
        post(new PanelLayoutUpdater(this));
    }

    private void stopService() {
        Context context = getContext();
        context.stopService(new Intent(context, DebugService.class));
    }

    /**
     * ObjectAnimator.ofInt with a single target value calls this getter for the start value, so it
     * re-reads the live x rather than a stale field.
     */
    public int getWindowX() {
        windowX = layoutParams.x;
        return windowX;
    }

    /**
     * Called on every animation frame; updateViewLayout needs the view to be added already by
     * attachToWindow.
     */
    public void setWindowX(int windowX) {
        this.windowX = windowX;
        layoutParams.x = windowX;
        windowManager.updateViewLayout(this, layoutParams);
    }

    /**
     * The screen is measured first because the starting x depends on screenWidth. Before the first
     * layout getWidth() is 0, so on a 1080-wide screen x starts at -540.
     */
    public void attachToWindow() {
        // Window Manager
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        measureScreen(windowManager);
        this.windowManager = windowManager;

        // Window
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        // A non-focusable overlay leaves key input and focus with the windows behind it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        // API 26 and later require TYPE_APPLICATION_OVERLAY for overlay windows; earlier versions
        // use TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.format = PixelFormat.TRANSPARENT;

        layoutParams.x = -(screenWidth / 2 - getWidth() / 2);
        this.layoutParams = layoutParams;
        windowManager.addView(this, layoutParams);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                interceptX = event.getRawX();
                interceptY = event.getRawY();
                touchX = event.getRawX();
                touchY = event.getRawY();
                // Re-measured on each down so the edge math follows rotation or display changes.
                measureScreen(windowManager);
                break;
            case MotionEvent.ACTION_MOVE:

                interceptX = event.getRawX() - interceptX;
                interceptY = event.getRawY() - interceptY;

                if (Math.abs(interceptX) > 80.0f || Math.abs(interceptY) > 80.0f) {
                    interceptX = event.getRawX();
                    interceptY = event.getRawY();
                    return true;
                }
                interceptX = event.getRawX();
                interceptY = event.getRawY();
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return super.onTouchEvent(e);
    }

    public void setCallback(PanelCallback callback) {
        this.callback = callback;
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel. For example, 40 dp at density 1.33
     * gives 53.2 + 0.5, which becomes 53.
     */
    private static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Calls getPosition on all four lists, so setDataListener with a non-null listener must have
     * run first.
     */
    public Bundle saveState() {
        String tabId = currentTabId();
        Bundle bundle = new Bundle();
        bundle.putString("tabId", tabId);
        bundle.putParcelable("system", systemList.getPosition());
        bundle.putParcelable("bridge", bridgeList.getPosition());
        bundle.putParcelable("net", netList.getPosition());
        bundle.putParcelable("event", eventList.getPosition());
        return bundle;
    }

    /**
     * Returns an empty id when no tab host exists; init skips restoring in that case.
     */
    protected String currentTabId() {
        return tabHost != null ? tabHost.getCurrentTabTag() : "";
    }

    void measureScreen(WindowManager wm) {
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();

        this.screenWidth = width;
        this.screenHeight = height;
    }

    /**
     * Visibility is saved before removal so that a later panel's init picks it up.
     */
    public void detachFromWindow() {
        SharedPrefsHelper.put("isWindowVisible", windowVisible);
        Context context = getContext();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.removeView(this);
    }

    /**
     * The refresh methods redraw a whole list after the listener's backing list has changed; they
     * require setDataListener to have created the lists.
     */
    protected void refreshBridge() {
        bridgeList.getAdapter().notifyDataSetChanged();
    }

    protected void refreshEvent() {
        eventList.getAdapter().notifyDataSetChanged();
    }

    protected void refreshNet() {
        netList.getAdapter().notifyDataSetChanged();
    }

    protected void refreshSystem() {
        systemList.getAdapter().notifyDataSetChanged();
    }

    /**
     * Steps run in order: inflate, read visibility, build tabs, style the indicators, restore the
     * tab, create listeners, add the content, then apply the visibility. The listeners must exist
     * before the direct onClick call at the end.
     */
    protected void init() {
        setOrientation(VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(getContext());

        contentView = inflater.inflate(R.layout.cl_layout_memory_tip, this, false);

        windowVisible = (Boolean) SharedPrefsHelper.get("isWindowVisible", true);

        boardLayout = contentView.findViewById(R.id.board_layout);
        TabHost tabHost = (TabHost) contentView.findViewById(R.id.vr_debug_tabs);
        // setup() is required before addTab when the TabHost is not hosted by a TabActivity.
        tabHost.setup();
        this.tabHost = tabHost;
        TabWidget tabWidget = tabHost.getTabWidget();

        // System 页面
        tabHost.addTab(tabHost.newTabSpec("system")
                .setIndicator("system", null)
                .setContent(R.id.vr_debug_tab_system));

        // Bridge 页面
        tabHost.addTab(tabHost.newTabSpec("bridge")
                .setIndicator("bridge", null)
                .setContent(R.id.vr_debug_tab_bridge));
        // Net 页面
        tabHost.addTab(tabHost.newTabSpec("net")
                .setIndicator("net", null)
                .setContent(R.id.vr_debug_tab_net));

        // Event 页面
        tabHost.addTab(tabHost.newTabSpec("event")
                .setIndicator("event", null)
                .setContent(R.id.vr_debug_tab_event));

        // Runs after all four tabs are added, so every indicator gets the 40×100 dp size and white
        // text.
        for (int i = 0; i < tabWidget.getChildCount(); i++) {
            tabWidget.getChildAt(i).getLayoutParams().height = dpToPx(getContext(), 40);
            tabWidget.getChildAt(i).getLayoutParams().width = dpToPx(getContext(), 100);
            TextView tv = (TextView) tabWidget.getChildAt(i).findViewById(android.R.id.title);
            tv.setTextSize(15);
            tv.setAllCaps(false);
            tv.setTextColor(getResources().getColorStateList(android.R.color.white));
        }

        // The tab is restored before the tab-change listener is registered, so restoring does not
        // reach onTabChanged.
        if (savedState != null) {
            String tabId = savedState.getString("tabId");
            if (!TextUtils.isEmpty(tabId)) {
                tabHost.setCurrentTabByTag(tabId);
            }
        }

        tabsToggle = contentView.findViewById(R.id.tabs_visible_shift);

        // The toggle's background must be a GradientDrawable, or this cast throws.
        GradientDrawable bg = (GradientDrawable) tabsToggle.getBackground();
        int dimColor = Color.parseColor("#33000000");
        bg.setColor(dimColor);

        setListeners(this);

        tabsToggle.setOnClickListener(mOnClickListener);
        tabsToggle.setOnTouchListener(touchListener);

        tabHost.setOnTabChangedListener(this);

        // The content starts at zero width and height.
        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.height = 0;
        params.width = 0;
        // The int argument is the child index; MATCH_PARENT equals -1, which addView treats as
        // "append at the end".
        addView(contentView, LayoutParams.MATCH_PARENT, params);

        // When hidden, the toggle's click handler runs as if it had been tapped, so the starting
        // state goes through the same path as a user tap.
        if (windowVisible) {
            scheduleLayout();
        } else {
            mOnClickListener.onClick(tabsToggle);
        }

    }

    /**
     * Returns early on a null listener or context, which leaves the lists and spinner unset.
     */
    public void setDataListener(DebugPanelListener listener) {
        this.listener = listener;
        Context context = getContext();
        if (context == null || listener == null) {
            return;
        }
        // url options

        urlSpinner = (Spinner) contentView.findViewById(R.id.vr_debug_url_list);
        ArrayAdapter adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, listener.getUrlOptions());
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        urlSpinner.setAdapter(adapter);
        // ArrayAdapter.getPosition returns -1 when the stored URL is not among the options; when
        // nothing is stored, ConnectionType.getDefaultUrl(true) is looked up instead.
        urlSpinner.setSelection(adapter.getPosition(
                SPCrossingProcessUtil.get(URL_DEBUG_KEY, ConnectionType.getDefaultUrl(true))), true);
        urlSpinner.setOnItemSelectedListener(this);

        // System
        systemList = (RestorePositionRecycleView) contentView.findViewById(R.id.vr_debug_tab_system_list);
        systemList.setLayoutManager(new LinearLayoutManager(context));
        // Each list wraps the listener's list for its tab id; the refresh methods notify these
        // adapters.
        systemList.setAdapter(new DebugAdapter(listener.getItemsForTab("system")));
        DividerDecoration systemItem = new DividerDecoration(context, 0, 1, Color.WHITE);
        systemList.addItemDecoration(systemItem);

        // Bridge
        bridgeList = (RestorePositionRecycleView) contentView.findViewById(R.id.vr_debug_tab_bridge_list);
        bridgeList.setLayoutManager(new LinearLayoutManager(context));
        bridgeList.setAdapter(new DebugAdapter(listener.getItemsForTab("bridge")));
        DividerDecoration bridgeItem = new DividerDecoration(context, 0, 1, Color.WHITE);
        bridgeList.addItemDecoration(bridgeItem);

        // Net
        netList = (RestorePositionRecycleView) contentView.findViewById(R.id.vr_debug_tab_net_list);
        netList.setLayoutManager(new LinearLayoutManager(context));
        netList.setAdapter(new DebugAdapter(listener.getItemsForTab("net")));

        // Event
        eventList = (RestorePositionRecycleView) contentView.findViewById(R.id.vr_debug_tab_event_list);
        eventList.setLayoutManager(new LinearLayoutManager(context));
        eventList.setAdapter(new DebugAdapter(listener.getItemsForTab("event")));
        DividerDecoration eventItem = new DividerDecoration(context, 0, 1, Color.WHITE);
        eventList.addItemDecoration(eventItem);

        // Positions are restored after the adapters are attached, so they refer to loaded items.
        if (savedState != null) {
            RecycleViewPosition systemPosition = savedState.getParcelable("system");
            systemList.restorePosition(systemPosition);
            RecycleViewPosition bridgePosition = savedState.getParcelable("bridge");
            bridgeList.restorePosition(bridgePosition);
            RecycleViewPosition netPosition = savedState.getParcelable("net");
            netList.restorePosition(netPosition);
            RecycleViewPosition eventPosition = savedState.getParcelable("event");
            eventList.restorePosition(eventPosition);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Adapter adapter = urlSpinner.getAdapter();
        String item = (String) adapter.getItem(position);
        SPCrossingProcessUtil.put(URL_DEBUG_KEY, item);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onTabChanged(String tabId) {
        if (TextUtils.equals("system", tabId)) {
        } else if (TextUtils.equals("bridge", tabId)) {
        } else if (TextUtils.equals("net", tabId)) {
        } else if (TextUtils.equals("action", tabId)) {
        } else if (TextUtils.equals("event", tabId)) {
        }
    }

    /**
     * The parameter shadows the field of the same name; init passes the panel itself, not the
     * inflated content view.
     */
    private void setListeners(View contentView) {
        mOnClickListener = new PanelToggleListener(this);
        touchListener = new PanelDragListener(this, contentView);
    }

    /**
     * Supplies each tab's items by the ids "system", "bridge", "net" and "event", plus the URL
     * options for the spinner.
     */
    public interface DebugPanelListener {

        List<DebugModel> getItemsForTab(String id);

        List<String> getUrlOptions();
    }

    public interface PanelCallback {

        void onShow();

        void onHide();
    }
}
