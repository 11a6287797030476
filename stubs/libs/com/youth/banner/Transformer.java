/*
 * Stand-in for com.youth.banner.Transformer (youth5201314 banner 1.x; not served): the page animations a banner
 * can be given by class.
 */
package com.youth.banner;

import androidx.viewpager.widget.ViewPager;

import com.youth.banner.transformer.DepthPageTransformer;

public class Transformer {
    public static final Class<? extends ViewPager.PageTransformer> DepthPage = DepthPageTransformer.class;
}
