/*
 * Orders community entries by index letter with "#" entries last, then by the pinyin of their
 * names within one letter.
 */
package com.renrerio.market.haier.tv.utils;

import com.renrerio.market.lib.bean.pad.VillageBean;

import java.util.Comparator;

/**
 * 按首字母排序小区，"#" 排在最后
 */
public class PinyinComparator implements Comparator<VillageBean.ListBean> {

    @Override
    public int compare(VillageBean.ListBean o1, VillageBean.ListBean o2) {
        if ("#".equals(o1.getLetter()) && !"#".equals(o2.getLetter())) {
            return 1;
        } else if (!"#".equals(o1.getLetter()) && "#".equals(o2.getLetter())) {
            return -1;
        }
        // Reached when both or neither letter is "#"; e.g. "B" against "#" already returned -1,
        // putting B first.
        int letter = o1.getLetter().compareTo(o2.getLetter());
        if (letter != 0) {
            return letter;
        }
        return PinyinUtils.getPingYin(o1.getVillageName()).compareTo(PinyinUtils.getPingYin(o2.getVillageName()));
    }
}
