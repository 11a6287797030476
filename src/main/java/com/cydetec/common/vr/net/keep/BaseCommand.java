/*
 * Shared fields of outgoing commands. toString renders the runtime object as Gson JSON, subclass
 * fields included, using the field names as keys.
 */
package com.cydetec.common.vr.net.keep;

import com.google.gson.Gson;

public class BaseCommand {
    protected int command;
    protected String event;
    protected String client_time;
    protected String source;
    protected String connection_id;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
