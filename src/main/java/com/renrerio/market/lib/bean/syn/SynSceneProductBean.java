/*
 * Models one product in a scene together with its optional specification modules, and turns them
 * into a display price. getSelectedModule sets the selected module itself when the list holds
 * exactly one entry, and showPrice and isShowStartPrice call it first, then read the
 * selectedModule field, so they share that side effect. With no selected module the price comes
 * from the product itself or, when several modules exist, from the cheapest module, formatted to
 * two decimals. Identity for equals and hashCode rests only on skus and productId.
 */
package com.renrerio.market.lib.bean.syn;

import android.text.TextUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Objects;

public class SynSceneProductBean implements Serializable {
    
    /**
     * 商品sku
     */
    private String skus;
    /**
     * 商品名称
     */
    private String productName;
    /**
     * 商品缩略图
     */
    private String headUrl;
    /**
     * 商品价格
     */
    private String price;
    /**
     * 商品最终价格
     */
    private String finalPrice;
    /**
     * 库存
     */
    private int storeNum;
    private String sellingPoint;
    private long productId;
    //是否有模块（或规格）
    private List<Module> modules;
    //选中的模块（或规格），有模块（或规格）的情况
    private Module selectedModule;
    //是否有库存
    private boolean hasStock;
    /**
     * Client-side selection flag, read by SynSceneProductGroup when it counts selected items and
     * checks whether all are selected.
     */
    private boolean selected;
    private String goodClass;
    /**
     * 商品详情web地址-app内
     */
    private String goodDetailUrl;
    /**
     * 商品微信详情url
     */
    private String goodWechatDetailUrl;
    
    /**
     * 客户端新增修改
     */
    private String mdCode;
    
    /**
     * 商品的规格 0-标准，1-个性非标商品(一体)，2-集合非标商品
     */
    private String nonstandard;
    /**
     * 是否可卖的状态，0-可以,1-不可以
     */
    private String vendibility;
    /**
     * 商品所属单位id
     */
    private int storeId;
    
    /**
     * 关联商品个数
     */
    private int relatedProductCount;
    
    public SynSceneProductBean() {
    }
    
    /**
     * Sets only the listed fields; modules stays null, so showPrice then uses the price field
     * alone.
     */
    public SynSceneProductBean(String skus, String productName, String headUrl, String price, int storeNum, String goodClass) {
        this.skus = skus;
        this.productName = productName;
        this.headUrl = headUrl;
        this.price = price;
        this.storeNum = storeNum;
        this.goodClass = goodClass;
    }
    
    public String getSkus() {
        return skus;
    }
    
    public List<Module> getModules() {
        return modules;
    }
    
    public void setModules(List<Module> modules) {
        this.modules = modules;
    }
    
    /**
     * With exactly one module, overwrites selectedModule with it on every call, so a value set
     * through setSelectedModule, even null, is replaced in that case; with zero or several modules
     * it returns whatever was last set.
     */
    public Module getSelectedModule() {
        //当只有一个规格或模块时，默认只有一个为选中状态
        if(modules!=null && modules.size()==1){
            selectedModule=modules.get(0);
        }
        return selectedModule;
    }
    
    /**
     * True for any non-empty module list, including a single module that getSelectedModule selects
     * automatically.
     */
    public boolean isShowModuleSelector() {
        return modules != null && modules.size() > 0;
    }
    
    public void setSelectedModule(Module selectedModule) {
        this.selectedModule = selectedModule;
    }
    
    public void setSkus(String skus) {
        this.skus = skus;
    }
    
    public String getProductName() {
        return productName;
    }
    
    public void setProductName(String productName) {
        this.productName = productName;
    }
    
    public String getHeadUrl() {
        return headUrl;
    }
    
    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }
    
    public String getPrice() {
        return price;
    }
    
    public void setPrice(String price) {
        this.price = price;
    }
    
    public int getStoreNum() {
        return storeNum;
    }
    
    public void setStoreNum(int storeNum) {
        this.storeNum = storeNum;
    }
    
    public boolean isSelected() {
        return selected;
    }
    
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
    
    public long getProductId() {
        return productId;
    }
    
    public void setProductId(long productId) {
        this.productId = productId;
    }
    
    public String getSellingPoint() {
        return sellingPoint;
    }
    
    public void setSellingPoint(String sellingPoint) {
        this.sellingPoint = sellingPoint;
    }
    
    public String getFinalPrice() {
        return finalPrice;
    }
    
    public void setFinalPrice(String finalPrice) {
        this.finalPrice = finalPrice;
    }
    
    public boolean isHasStock() {
        return hasStock;
    }
    
    public void setHasStock(boolean hasStock) {
        this.hasStock = hasStock;
    }
    
    public String getGoodClass() {
        return goodClass;
    }
    
    public void setGoodClass(String goodClass) {
        this.goodClass = goodClass;
    }
    
    public String getGoodDetailUrl() {
        return goodDetailUrl;
    }
    
    public void setGoodDetailUrl(String goodDetailUrl) {
        this.goodDetailUrl = goodDetailUrl;
    }
    
    public String getGoodWechatDetailUrl() {
        return goodWechatDetailUrl;
    }
    
    public void setGoodWechatDetailUrl(String goodWechatDetailUrl) {
        this.goodWechatDetailUrl = goodWechatDetailUrl;
    }
    
    public String getNonstandard() {
        return nonstandard;
    }
    
    public void setNonstandard(String nonstandard) {
        this.nonstandard = nonstandard;
    }
    
    public String getVendibility() {
        return vendibility;
    }
    
    public void setVendibility(String vendibility) {
        this.vendibility = vendibility;
    }
    
    public int getStoreId() {
        return storeId;
    }
    
    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }
    
    public String getMdCode() {
        return mdCode;
    }
    
    public void setMdCode(String mdCode) {
        this.mdCode = mdCode;
    }
    
    /**
     * 用来描述商品价格
     */
    public String showPrice() {
        // Called for its side effect, so a lone module becomes selectedModule before the checks
        // below.
        getSelectedModule();
        
        String price = null;
        if (this.selectedModule != null) {
            price = this.selectedModule.price;
        } else {
            if (this.modules == null || this.modules.size() == 0) {
                price = this.price;
            } else {
                // Empty or null module prices count as zero, so for prices "12.5", "" and "8" the
                // minimum is 0 and the result is "0.00"; a non-numeric string makes BigDecimal
                // throw NumberFormatException.
                BigDecimal minModule = new BigDecimal(TextUtils.isEmpty(this.modules.get(0).price) ? "0" : this.modules.get(0).price);
                for (int i = 1; i < this.modules.size(); ++i) {
                    BigDecimal module = new BigDecimal(TextUtils.isEmpty(this.modules.get(i).price) ? "0" : this.modules.get(i).price);
                    // Only a strictly lower price replaces the minimum, so on ties the earliest
                    // module's value is kept; the subtraction is exact and only its sign is read.
                    if (module.subtract(minModule).doubleValue() < 0) {
                        minModule = module;
                    }
                }
                // Returns straight away, skipping the placeholder check below, since a number
                // always exists here; for example a minimum of 9.999 rounds HALF_UP to "10.00".
                return minModule.setScale(2, RoundingMode.HALF_UP).toString();
            }
        }
        // Reached for a selected module or a product without modules; an empty or null price
        // yields the placeholder text, otherwise for example "5" becomes "5.00".
        return TextUtils.isEmpty(price) ? "暂无价格" : new BigDecimal(price).setScale(2, RoundingMode.HALF_UP).toString();
    }
    
    public String getPriceFlag() {
        // Recomputes showPrice and returns the currency sign only when a real number will be
        // shown, so the sign and the placeholder never appear together.
        return "暂无价格".equals(showPrice()) ? "" : "¥";
    }
    
    /**
     * 是否显示‘起’字
     */
    public boolean isShowStartPrice() {
        getSelectedModule();
        // True only when several modules exist and none is selected, the case where showPrice
        // shows the cheapest module, so the shown price is a lower bound.
        return this.selectedModule == null && this.modules != null && this.modules.size() > 1;
    }
    
    public int getRelatedProductCount() {
        return relatedProductCount;
    }
    
    public void setRelatedProductCount(int relatedProductCount) {
        this.relatedProductCount = relatedProductCount;
    }
    
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SynSceneProductBean that = (SynSceneProductBean) o;
        // Both fields go through Objects.equals, so two null skus with the same productId count as
        // equal; hashCode hashes the same two fields to stay consistent with this.
        return Objects.equals(skus, that.skus) &&
                Objects.equals(productId, that.productId);
    }
    
    @Override
    public int hashCode() {
        return Objects.hash(skus, productId);
    }
    
    /**
     * One specification of the product with its own sku, name, prices, quantity and selection
     * flag; showPrice reads its price field directly.
     */
    public static class Module implements Serializable {
        
        private String skku;
        private String productName;
        private String price;
        private String finalPrice;
        //购买数量
        private int number;
        //是否选中
        private boolean selected;
        
        public Module() {
        }
        
        public Module(String skku, String productName, String price, String finalPrice) {
            this.skku = skku;
            this.productName = productName;
            this.price = price;
            this.finalPrice = finalPrice;
        }
        
        public String getSkku() {
            return skku;
        }
        
        public void setSkku(String skku) {
            this.skku = skku;
        }
        
        public String getProductName() {
            return productName;
        }
        
        public void setProductName(String productName) {
            this.productName = productName;
        }
        
        public int getNumber() {
            return number;
        }
        
        public void setNumber(int number) {
            this.number = number;
        }
        
        public String getPrice() {
            return price;
        }
        
        public void setPrice(String price) {
            this.price = price;
        }
        
        public String getFinalPrice() {
            return finalPrice;
        }
        
        public void setFinalPrice(String finalPrice) {
            this.finalPrice = finalPrice;
        }
        
        public boolean isSelected() {
            return selected;
        }
        
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
