/*
 * Feeds JSHDataParser.parseData raw reply JSON and checks what getRealData returns for each shape
 * of the data field. An object becomes an instance of the class passed in, and an array becomes an
 * ArrayList of that class. A number comes back as a JsonPrimitive even when String.class is
 * passed. code, success and errorMsg are kept as sent, including on failure, where a null data
 * field gives null real data.
 */
package com.renrerio.market.lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonPrimitive;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.OnlineTimeBean;

import org.junit.Test;

import java.util.ArrayList;

/** data becomes the caller's bean, a list of them, or stays a primitive the callers read as JsonPrimitive. */
public class JSHDataParserTest {

    @Test
    public void dataIsParsedByItsShape() {
        BaseReply object = JSHDataParser.parseData(
                "{\"code\":200,\"success\":true,\"errorMsg\":null,\"data\":{\"onlineTime\":42,\"serviceTime\":7}}",
                OnlineTimeBean.class);
        assertTrue(object.isSuccess());
        assertEquals(42, ((OnlineTimeBean) object.getRealData()).getOnlineTime());

        BaseReply array = JSHDataParser.parseData(
                "{\"code\":200,\"success\":true,\"data\":[{\"onlineTime\":1},{\"onlineTime\":2}]}", OnlineTimeBean.class);
        // This unchecked cast relies on parseData returning an ArrayList whenever data is a JSON
        // array.
        ArrayList<OnlineTimeBean> list = (ArrayList<OnlineTimeBean>) array.getRealData();
        assertEquals(2, list.size());
        assertEquals(2, list.get(1).getOnlineTime());

        // share links, serial numbers and report ids come back as bare values
        BaseReply primitive = JSHDataParser.parseData("{\"code\":200,\"success\":true,\"data\":1234}", String.class);
        // Although String.class was passed, the value is a JsonPrimitive, so callers must read it
        // with getAsLong or a similar method, not cast it to String.
        assertEquals(1234L, ((JsonPrimitive) primitive.getRealData()).getAsLong());
    }

    @Test
    public void aFailureKeepsItsCodeAndMessageWithoutData() {
        BaseReply failure = JSHDataParser.parseData(
                "{\"code\":1000,\"success\":false,\"errorMsg\":\"授权码有误\",\"data\":null}", Object.class);
        assertFalse(failure.isSuccess());
        assertEquals(1000, failure.getCode());
        assertEquals("授权码有误", failure.getErrorMsg());
        // A null data field gives null real data, not an empty bean.
        assertNull(failure.getRealData());
    }
}
