/*
 * Groups scene products under a name, keeping a goods list, a subGoods list and a map from class
 * key to product lists. Selection state is derived from subGoods only: getSelectCount and
 * isSelectedAll walk it on each call and read each product's selected flag, so subGoods must be
 * set before either is called.
 */
package com.renrerio.market.lib.bean.syn;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SynSceneProductGroup implements Serializable {

    private String groupName;
    private List<SynSceneProductBean> goods;
    private boolean current;
    private int selectCount;
    private List<SynSceneProductBean> subGoods;
    /**
     * Starts as an empty map so getClassProductMap returns non-null until setClassProductMap
     * replaces it.
     */
    private Map<String, List<SynSceneProductBean>> classProductMap = new HashMap<>();

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<SynSceneProductBean> getGoods() {
        return goods;
    }

    public void setGoods(List<SynSceneProductBean> goods) {
        this.goods = goods;
    }

    public boolean isCurrent() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    public int getSelectCount() {
        // Recounts from scratch on every call and stores the result, so any value given to
        // setSelectCount is discarded at the next read.
        selectCount = 0;
        for (int i = 0;i < subGoods.size();i++){
            if (subGoods.get(i).isSelected()){
                selectCount ++;
            }
        }
        return selectCount;
    }

    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }

    public List<SynSceneProductBean> getSubGoods() {
        return subGoods;
    }

    public void setSubGoods(List<SynSceneProductBean> subGoods) {
        this.subGoods = subGoods;
    }

    public Map<String, List<SynSceneProductBean>> getClassProductMap() {
        return classProductMap;
    }

    public void setClassProductMap(Map<String, List<SynSceneProductBean>> classProductMap) {
        this.classProductMap = classProductMap;
    }

    public boolean isSelectedAll(){
        boolean flag = false;
        for (int i = 0; i < subGoods.size();i++) {
            if (!subGoods.get(i).isSelected()) {
                // Unselected products whose nonstandard value is "2" are skipped, so they never
                // block the all-selected result; an empty subGoods list yields true.
                if (!"2".equals(subGoods.get(i).getNonstandard())) {
                    flag = false;
                    return flag;
                }
            }
        }
        flag = true;
        return flag;
    }
}
