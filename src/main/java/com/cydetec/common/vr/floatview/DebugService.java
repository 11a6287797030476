/*
 * Runs a floating debug panel as a bound Android service. Clients send Messages through the
 * Messenger returned by onBind. Each Message whose what equals MESSAGE_WHAT carries a tab id and
 * text. The text is either appended to the bridge or event list, or treated as an action that
 * detaches or reattaches the panel. A timer calls onTick, which refreshes the system or net tab
 * only while that tab is selected. The panel reads these same list objects back through
 * getItemsForTab.
 */
package com.cydetec.common.vr.floatview;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;

import com.cydetec.common.vr.bridge.SafeList;
import com.cydetec.common.vr.bridge.VrCore;
import com.cydetec.common.vr.cache.util.DateUtils;
import com.cydetec.common.vr.floatview.debug.DebugLog;
import com.cydetec.common.vr.floatview.debug.DebugModel;
import com.cydetec.common.vr.rtc.http.client.ConnectionType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DebugService extends Service implements DebugPanel.DebugPanelListener, TickListener {
    private static final String TAG = "DebugService";
    public static final int MESSAGE_WHAT = 100;
    public static final String TAB_BRIDGE = "bridge";
    public static final String TAB_NET = "net";
    public static final String TAB_EVENT = "event";
    public static final String ACTION = "action";
    public static final String SYSTEM = "system";
    public static final String URL = "url";
    public static final String SERVICE_NAME = "com.cydetec.common.vr.floatview.DebugService";

    private DebugPanel debugPanel;
    private LoopHandler pollTimer;

    /**
     * Panel state captured on the onPause action and handed to the next panel built on onResume;
     * clearAll sets it back to null.
     */
    private Bundle savedState;
    private final Messenger messenger = new Messenger(new DebugMessageHandler(this));

    /**
     * One list per tab, returned by reference from getItemsForTab. Entries are appended in place
     * and the panel is then told to refresh.
     */
    private List<DebugModel> systemItems = new ArrayList<>();
    private List<DebugModel> bridgeItems = new ArrayList<>();
    private List<DebugModel> netItems = new ArrayList<>();
    private List<DebugModel> actionItems = new ArrayList<>();
    private List<DebugModel> eventItems = new ArrayList<>();
    private List<String> gatewayUrls = new ArrayList<>();
    /**
     * Source of net log lines, fetched from DebugLog.NET on the first collectNetLogs call and
     * reused after that.
     */
    private SafeList<String> logs;

    /**
     * Adds the entry even when no panel is attached, so bridge messages received while the panel
     * is detached still show once it is rebuilt.
     */
    private void appendBridgeLog(String msg) {
        bridgeItems.add(new DebugModel("", msg, true));
        if (debugPanel != null) {
            debugPanel.refreshBridge();
        }
    }

    private void appendEventLog(String msg) {
        eventItems.add(new DebugModel("", msg, true));
        if (debugPanel != null) {
            debugPanel.refreshEvent();
        }
    }

    /**
     * Builds a panel only when none exists, so a repeated onResume action does not attach a second
     * one. savedV may be null, as it is when onCreate calls this.
     */
    private void ensurePanel(Bundle savedV) {
        if (debugPanel == null) {
            debugPanel = new DebugPanel(this, savedV);
            debugPanel.setDataListener(this);
            debugPanel.attachToWindow();
        }
    }

    /**
     * Routes by the bundle's tabId: the action id goes to handleAction, and the bridge and event
     * ids append a line. Any other id, including net and system, is dropped. Example: tabId event
     * with msg X adds X to eventItems.
     */
    private void handleMessage(Message message) {
        Bundle bundle = message.getData();
        if (bundle != null) {
            String msg = bundle.getString("msg");
            String tabId = bundle.getString("tabId");
            if (TextUtils.equals(tabId, ACTION)) {
                handleAction(msg);
            } else if (TextUtils.equals(tabId, TAB_BRIDGE)) {
                appendBridgeLog(msg);
            } else if (TextUtils.equals(tabId, TAB_EVENT)) {
                appendEventLog(msg);
            }
        }
    }

    private void clearAll() {
        systemItems.clear();
        bridgeItems.clear();
        netItems.clear();
        actionItems.clear();
        eventItems.clear();
        gatewayUrls.clear();
        savedState = null;
    }

    /**
     * Sets the field to null after detaching so that ensurePanel creates a fresh panel later.
     */
    private void releasePanel() {
        if (debugPanel != null) {
            debugPanel.detachFromWindow();
            debugPanel = null;
        }
    }

    /**
     * Copies every pending net log line into netItems, then clears the source so the next tick
     * does not copy the same lines again. Example: three pending lines add three entries. An empty
     * source returns early without a refresh.
     */
    private void collectNetLogs() {
        if (logs == null) {
            logs = DebugLog.NET.getLogs();
        }
        int logSize = logs.getSize();
        if (logSize == 0) {
            return;
        }
        for (int i = 0; i < logSize; i++) {
            String log = logs.get(i);
            netItems.add(new DebugModel("", log, true));
        }
        logs.clear();
        if (debugPanel != null) {
            debugPanel.refreshNet();
        }
    }

    /**
     * Rebuilds the list from scratch on each call, so the tab shows current values instead of
     * growing. RefreshTime records when this pass ran.
     */
    private void collectSystemInfo() {
        systemItems.clear();
        String appId = VrCore.getAppId();
        systemItems.add(new DebugModel("AppId", appId));
        String appSecret = VrCore.getExtraData();
        systemItems.add(new DebugModel("AppSecret", appSecret));
        String domain = ConnectionType.getDomain();
        systemItems.add(new DebugModel("Domain", domain));
        String url = VrCore.getCurrentUrl();
        systemItems.add(new DebugModel("Url", url));
        String ua = VrCore.getCurrentUa();
        systemItems.add(new DebugModel("UA", ua));
        String cookieDomain = VrCore.getCookieDomain();
        systemItems.add(new DebugModel("CookieDomain", cookieDomain));
        String cookie = VrCore.getCookies();
        systemItems.add(new DebugModel("Cookie", cookie));
        int retry = VrCore.getCurrentRetry();
        systemItems.add(new DebugModel("RetryCount", "" + retry));
        String staticData = VrCore.getStaticDataJson();
        systemItems.add(new DebugModel("StaticData", staticData));
        systemItems.add(new DebugModel("RefreshTime", "" + DateUtils.nowDateTimeMillis()));
        if (debugPanel != null) {
            debugPanel.refreshSystem();
        }
    }

    /**
     * Clears before adding, so the list holds exactly these four fixed gateway addresses however
     * often it is rebuilt.
     */
    private void loadGatewayUrls() {
        gatewayUrls.clear();
        gatewayUrls.add("https://app-gateway.vr.example");
        gatewayUrls.add("http://test5-i.app-gateway.vr.example");
        gatewayUrls.add("https://app-gateway.vr-jp.example");
        gatewayUrls.add("http://dev1.i.api.open.vr.example");
    }

    /**
     * The state is read before releasePanel because releasePanel sets debugPanel to null. Action
     * texts other than onPause and onResume are ignored.
     */
    private void handleAction(String action) {
        if (TextUtils.equals(action, "onPause")) {
            if (debugPanel != null) {
                this.savedState = debugPanel.saveState();
            }
            releasePanel();
        } else if (TextUtils.equals(action, "onResume")) {
            ensurePanel(this.savedState);
        }
    }

    @Override
    public List<DebugModel> getItemsForTab(String tabId) {
        if (TextUtils.equals(tabId, SYSTEM)) {
            return systemItems;
        } else if (TextUtils.equals(tabId, TAB_BRIDGE)) {
            return bridgeItems;
        } else if (TextUtils.equals(tabId, TAB_NET)) {
            return netItems;
        } else if (TextUtils.equals(tabId, ACTION)) {
            return actionItems;
        } else if (TextUtils.equals(tabId, TAB_EVENT)) {
            return eventItems;
        }
        return new ArrayList<>();
    }

    @Override
    public void onTick() {
        if (debugPanel != null) {
            final String selectedTab = debugPanel.currentTabId();
            if (TextUtils.equals(selectedTab, ACTION)) {
                // no periodic refresh for this tab
            } else if (TextUtils.equals(selectedTab, SYSTEM)) {
                collectSystemInfo();
            } else if (TextUtils.equals(selectedTab, TAB_NET)) {
                collectNetLogs();
            } else if (TextUtils.equals(selectedTab, TAB_EVENT)) {
                // no periodic refresh for this tab
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ensurePanel(null);
        // Built with this service, which implements TickListener, and started with 2000L and true.
        // onDestroy removes its pending callbacks and messages.
        pollTimer = new LoopHandler(this);
        pollTimer.start(2000L, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lists and saved state are cleared first. The timer's queued work is then removed so no
        // tick runs against a released panel, and finally the panel is detached.
        clearAll();
        if (pollTimer != null) {
            pollTimer.removeCallbacksAndMessages(null);
        }
        releasePanel();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public List<String> getUrlOptions() {
        loadGatewayUrls();
        return gatewayUrls;
    }

    private static class DebugMessageHandler extends Handler {
        private WeakReference<DebugService> serviceRef;

        private DebugMessageHandler(DebugService service) {
            this.serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            // The service may already have been collected when a queued message arrives, so the
            // weak reference is checked first.
            if (msg.what == MESSAGE_WHAT) {
                DebugService service = serviceRef.get();
                if (service != null) {
                    service.handleMessage(msg);
                }
            }
        }
    }
}
