/*
 * Named tag group whose child filters each carry two independent flags, selected and
 * confirmSelected; isHasSelectedChild reports whether any child is confirmed.
 */
package com.renrerio.market.lib.bean.casarte;

import java.util.List;

public class CasarteTagResponse {

    private String name;
    private List<CasarteTagFilter> child;

    public String getName() {
        return name;
    }

    public List<CasarteTagFilter> getChild() {
        return child;
    }

    /**
     * Checks only confirmSelected, never selected: children [A selected, B confirmed] give true,
     * [A selected only] give false, and a null child list gives false.
     */
    public boolean isHasSelectedChild() {
        if (child != null) {
            for (CasarteTagFilter filter : child) {
                if (filter.isConfirmSelected()) {
                    return true;
                }
            }
        }
        return false;
    }

    public static class CasarteTagFilter {

        private String name;
        /**
         * Set separately from confirmSelected; changing one never changes the other.
         */
        private boolean selected;
        private boolean confirmSelected;

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean isConfirmSelected() {
            return confirmSelected;
        }

        public void setConfirmSelected(boolean confirmSelected) {
            this.confirmSelected = confirmSelected;
        }
    }
}
