/*
 * Holds one set of goods as a plain data object: scalar details such as name, price, sales count
 * and gift, plus goods grouped several ways. Goods appear as string-keyed maps of goods lists, a
 * flat goods list, scenery goods, and per-industry records in the nested CuffingSelfIndustry. Four
 * parallel groups of image URL, string list and CuffingIndustryWithAniBean map follow a living,
 * bed, kichen and shower split. Every accessor stores or returns the reference it is given, with
 * no copying and no checks, so callers share the collections.
 */
package com.renrerio.market.lib.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Serializable, so an instance can be written with Java serialization; that works only if every
 * non-null field object, including collection elements and map values, is serializable too.
 */
public class CuffingSelfBean implements Serializable {
    /**
     * Image URLs for the four rooms, each with a matching *Ordrt list and *map field below. All
     * twelve are separate fields, so setting one never fills the others.
     */
    private String kitchenImageUrl;
    private String livingroomImageUrl;
    private String bathroomImageUrl;
    private String bedroomImageUrl;

    /**
     * Declared as ArrayList rather than List, so the setters accept only ArrayList instances.
     */
    private ArrayList<String> livingOrdrt;
    private ArrayList<String> bedOrdrt;
    private ArrayList<String> kichenOrdrt;
    private ArrayList<String> showerOrdrt;

    private String giftIndustryName;
    /**
     * allGoodsLista is a flat list, while allGoodsList below maps a string key to a list. The two
     * are separate fields, and nothing in this class keeps them consistent.
     */
    private ArrayList<CuffingAllByCateBean.CuffingGoodsBean> allGoodsLista;
    /**
     * IndustryCodelist and IndustryWithGoods begin with a capital letter, yet their accessors use
     * the usual getIndustry and setIndustry names.
     */
    private ArrayList<String> IndustryCodelist;
    private ArrayList<CuffingSceneryGoodsBean> allGoodsOfScenery;
    private String description;
    /**
     * Primitive fields stay 0 or 0.0 until set. A zero familyNum, salesCount, giftId or id, or a
     * 0.0 favorableRate or setPrice, cannot be told apart from a value that was never set.
     */
    private int familyNum;
    private double favorableRate;
    private String giftName;
    private int giftId;
    private int id;
    private int salesCount;
    private String setName;
    private double setPrice;
    private List<String> setTagList;
    /**
     * Map values are themselves lists, so a lookup can return null for a missing key and also an
     * empty list for a key that is present.
     */
    private Map<String, ArrayList<CuffingAllByCateBean.CuffingGoodsBean>> allGoodsList;
    private Map<String, CuffingSelfIndustry> IndustryWithGoods;
    private Map<String, CuffingIndustryWithAniBean> livingmap;
    private Map<String, CuffingIndustryWithAniBean> bedmap;
    private Map<String, CuffingIndustryWithAniBean> kichenmap;
    private Map<String, CuffingIndustryWithAniBean> showersmap;


    public String getKitchenImageUrl() {
        return kitchenImageUrl;
    }

    public void setKitchenImageUrl(String kitchenImageUrl) {
        this.kitchenImageUrl = kitchenImageUrl;
    }

    public String getLivingroomImageUrl() {
        return livingroomImageUrl;
    }

    public void setLivingroomImageUrl(String livingroomImageUrl) {
        this.livingroomImageUrl = livingroomImageUrl;
    }

    public String getBathroomImageUrl() {
        return bathroomImageUrl;
    }

    public void setBathroomImageUrl(String bathroomImageUrl) {
        this.bathroomImageUrl = bathroomImageUrl;
    }

    public String getBedroomImageUrl() {
        return bedroomImageUrl;
    }

    public void setBedroomImageUrl(String bedroomImageUrl) {
        this.bedroomImageUrl = bedroomImageUrl;
    }

    public ArrayList<String> getLivingOrdrt() {
        return livingOrdrt;
    }

    public void setLivingOrdrt(ArrayList<String> livingOrdrt) {
        this.livingOrdrt = livingOrdrt;
    }

    public ArrayList<String> getBedOrdrt() {
        return bedOrdrt;
    }

    public void setBedOrdrt(ArrayList<String> bedOrdrt) {
        this.bedOrdrt = bedOrdrt;
    }

    public ArrayList<String> getKichenOrdrt() {
        return kichenOrdrt;
    }

    public void setKichenOrdrt(ArrayList<String> kichenOrdrt) {
        this.kichenOrdrt = kichenOrdrt;
    }

    public ArrayList<String> getShowerOrdrt() {
        return showerOrdrt;
    }

    public void setShowerOrdrt(ArrayList<String> showerOrdrt) {
        this.showerOrdrt = showerOrdrt;
    }

    public String getGiftIndustryName() {
        return giftIndustryName;
    }

    public void setGiftIndustryName(String giftIndustryName) {
        this.giftIndustryName = giftIndustryName;
    }

    public ArrayList<CuffingAllByCateBean.CuffingGoodsBean> getAllGoodsLista() {
        return allGoodsLista;
    }

    public void setAllGoodsLista(ArrayList<CuffingAllByCateBean.CuffingGoodsBean> allGoodsLista) {
        this.allGoodsLista = allGoodsLista;
    }

    public ArrayList<String> getIndustryCodelist() {
        return IndustryCodelist;
    }

    /**
     * The parameter differs from the field IndustryCodelist only in the case of its first letter,
     * so the bare assignment still targets the field.
     */
    public void setIndustryCodelist(ArrayList<String> industryCodelist) {
        IndustryCodelist = industryCodelist;
    }

    /**
     * Declared among the accessors rather than with the other fields; its setter comes after the
     * giftId accessors.
     */
    private Map<String, CuffingAllByCateBean.CuffingGoodsBean> selfPrice;

    public Map<String, CuffingAllByCateBean.CuffingGoodsBean> getSelfPrice() {
        return selfPrice;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setSelfPrice(Map<String, CuffingAllByCateBean.CuffingGoodsBean> selfPrice) {
        this.selfPrice = selfPrice;
    }

    public ArrayList<CuffingSceneryGoodsBean> getAllGoodsOfScenery() {
        return allGoodsOfScenery;
    }

    public void setAllGoodsOfScenery(ArrayList<CuffingSceneryGoodsBean> allGoodsOfScenery) {
        this.allGoodsOfScenery = allGoodsOfScenery;
    }

    /**
     * Returns the map it holds rather than a copy, so edits a caller makes through the result
     * change this bean.
     */
    public Map<String, ArrayList<CuffingAllByCateBean.CuffingGoodsBean>> getAllGoodsList() {
        return allGoodsList;
    }

    public void setAllGoodsList(Map<String, ArrayList<CuffingAllByCateBean.CuffingGoodsBean>> allGoodsList) {
        this.allGoodsList = allGoodsList;
    }

    public Map<String, CuffingSelfIndustry> getIndustryWithGoods() {
        return IndustryWithGoods;
    }

    public void setIndustryWithGoods(Map<String, CuffingSelfIndustry> industryWithGoods) {
        IndustryWithGoods = industryWithGoods;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getFamilyNum() {
        return familyNum;
    }

    public void setFamilyNum(int familyNum) {
        this.familyNum = familyNum;
    }

    public double getFavorableRate() {
        return favorableRate;
    }

    public void setFavorableRate(double favorableRate) {
        this.favorableRate = favorableRate;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSalesCount() {
        return salesCount;
    }

    public void setSalesCount(int salesCount) {
        this.salesCount = salesCount;
    }

    public String getSetName() {
        return setName;
    }

    public void setSetName(String setName) {
        this.setName = setName;
    }

    public double getSetPrice() {
        return setPrice;
    }

    public void setSetPrice(double setPrice) {
        this.setPrice = setPrice;
    }

    public List<String> getSetTagList() {
        return setTagList;
    }

    public void setSetTagList(List<String> setTagList) {
        this.setTagList = setTagList;
    }

    public Map<String, CuffingIndustryWithAniBean> getLivingmap() {
        return livingmap;
    }

    public void setLivingmap(Map<String, CuffingIndustryWithAniBean> livingmap) {
        this.livingmap = livingmap;
    }

    public Map<String, CuffingIndustryWithAniBean> getBedmap() {
        return bedmap;
    }

    public void setBedmap(Map<String, CuffingIndustryWithAniBean> bedmap) {
        this.bedmap = bedmap;
    }

    public Map<String, CuffingIndustryWithAniBean> getKichenmap() {
        return kichenmap;
    }

    public void setKichenmap(Map<String, CuffingIndustryWithAniBean> kichenmap) {
        this.kichenmap = kichenmap;
    }

    public Map<String, CuffingIndustryWithAniBean> getShowersmap() {
        return showersmap;
    }

    public void setShowersmap(Map<String, CuffingIndustryWithAniBean> showersmap) {
        this.showersmap = showersmap;
    }

    /**
     * Per-industry record used as the value type of IndustryWithGoods, holding a code, a name, a
     * description and its goods.
     */
    public static class CuffingSelfIndustry {
        private String describe;
        private String industryCode;
        private String industryName;
        /**
         * Has package access, so code in this package can read or replace it without going through
         * the accessors.
         */
        ArrayList<CuffingAllByCateBean.CuffingGoodsBean> goodsList;

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public String getIndustryCode() {
            return industryCode;
        }

        public void setIndustryCode(String industryCode) {
            this.industryCode = industryCode;
        }

        public String getIndustryName() {
            return industryName;
        }

        public void setIndustryName(String industryName) {
            this.industryName = industryName;
        }

        public ArrayList<CuffingAllByCateBean.CuffingGoodsBean> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(ArrayList<CuffingAllByCateBean.CuffingGoodsBean> goodsList) {
            this.goodsList = goodsList;
        }
    }

}
