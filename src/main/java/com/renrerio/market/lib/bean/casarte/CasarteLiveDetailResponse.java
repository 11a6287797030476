/*
 * Serializable detail record for one live item: a code, a URL, a user name, dwelling place, family
 * members, price range, productGroup and tags lists, plus a current flag.
 */
package com.renrerio.market.lib.bean.casarte;

import java.io.Serializable;
import java.util.List;

public class CasarteLiveDetailResponse implements Serializable {

    private String code;
    private String url;
    private String userName;
    private String dwellingPlace;
    private String familyMembers;
    private String priceRange;
    private List<String> productGroup;
    private List<String> tags;
    /**
     * The only field with a setter, so it is the one piece of state callers can change after the
     * object exists; it starts false.
     */
    private boolean current;

    public String getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }

    public String getUserName() {
        return userName;
    }

    public String getDwellingPlace() {
        return dwellingPlace;
    }

    public String getFamilyMembers() {
        return familyMembers;
    }

    public String getPriceRange() {
        return priceRange;
    }

    public List<String> getProductGroup() {
        return productGroup;
    }

    public List<String> getTags() {
        return tags;
    }

    public boolean isCurrent() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }
}
