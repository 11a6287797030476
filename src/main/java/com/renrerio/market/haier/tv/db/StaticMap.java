/*
 * Holds mutable static fields shared across the app: a string map and two flags.
 */
package com.renrerio.market.haier.tv.db;

import java.util.HashMap;
import java.util.Map;

public class StaticMap {

    public static Map<String, String> HOUSE_TYPE = new HashMap<> ();
    public static Boolean Foucs = false;
    public static boolean LookEven = true;
}
