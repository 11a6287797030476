/*
 * Turns a reply JSON string into a BaseReply in two passes with one Gson instance: first the outer
 * reply, then its raw data element into a typed value stored through setRealData.
 */
package com.renrerio.market.lib.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.renrerio.market.lib.bean.BaseReply;

import java.util.ArrayList;

/**
 * 解析接口返回：外层为 BaseReply，data 为对象时解析成 clazz，为数组时解析成 ArrayList&lt;clazz&gt;，
 * 为数字、字符串等基本值时保留 JsonPrimitive
 */
public class JSHDataParser {

    public static BaseReply parseData(String json, Class clazz) {
        Gson gson = new Gson();
        BaseReply reply = gson.fromJson(json, BaseReply.class);
        if (reply == null) {
            return null;
        }
        JsonElement data = reply.getData();
        // A missing data field or a JSON null returns the reply with its real data left unset, so
        // callers have to handle that case.
        if (data == null || data.isJsonNull()) {
            return reply;
        }
        if (data.isJsonArray()) {
            ArrayList<Object> list = new ArrayList<>();
            // Each element is converted on its own, so a two-object array with clazz Foo gives an
            // ArrayList of two Foo objects, typed only as Object.
            for (JsonElement element : data.getAsJsonArray()) {
                list.add(gson.fromJson(element, clazz));
            }
            reply.setRealData(list);
        } else if (data.isJsonObject()) {
            reply.setRealData(gson.fromJson(data, clazz));
        } else {
            reply.setRealData(data.getAsJsonPrimitive());
        }
        return reply;
    }
}
