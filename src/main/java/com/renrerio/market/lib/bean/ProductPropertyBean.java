/*
 * Declares no members; only its implicit no-argument constructor exists.
 */
package com.renrerio.market.lib.bean;

public class ProductPropertyBean {
}
