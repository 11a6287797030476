/*
 * Service client built on BaseServiceClient with the given context and tied to a
 * WebViewInProcessService that it holds for its lifetime.
 */
package com.cydetec.common.vr.server;

import android.content.Context;
import android.os.Message;

import com.cydetec.common.vr.client.BaseServiceClient;

class InProcessClientHandler extends BaseServiceClient {
    final WebViewInProcessService service;

    InProcessClientHandler(WebViewInProcessService service, Context ctx) {
        super(ctx);
        this.service = service;
    }

    @Override
    public void onMessage(Message msg) {

    }
}
