/*
 * Video categories, each storing its own constant name as a string, which getCateId turns into a
 * fixed numeric category id.
 */
package com.renrerio.market.haier.aliplay.emums;

public enum AliVideoEnum {

    CLASSIFY_MAIN("CLASSIFY_MAIN"),//集团形象
    CLASSIFY_FUNCTION("CLASSIFY_FUNCTION"),//产品功能
    CLASSIFY_GOOD("CLASSIFY_GOOD"),//商品视频
    CLASSIFY_BRAND("CLASSIFY_BRAND"),//品牌代言
    CLASSIFY_SCENERY("CLASSIFY_SCENERY"),//场景文化
    CLASSIFY_CUFFING("CLASSIFY_CUFFING");//卡夫精选

    private String typeName;

    /**
     * Compares typeName with each known name in turn and returns that name's id, or 0 for any name
     * not listed.
     */
    public int getCateId() {
        if ("CLASSIFY_MAIN".equals(typeName)) {
            return 1000121847;
        } else if ("CLASSIFY_FUNCTION".equals(typeName)) {
            return 1000122007;
        } else if ("CLASSIFY_GOOD".equals(typeName)) {
            return 1000122008;
        } else if ("CLASSIFY_BRAND".equals(typeName)) {
            return 1000122009;
        } else if ("CLASSIFY_SCENERY".equals(typeName)) {
            return 1000122010;
        } else if ("CLASSIFY_CUFFING".equals(typeName)) {
            return 1000122011;
        }
        return 0;
    }

    AliVideoEnum(String typeName) {
        this.typeName = typeName;
    }

}
