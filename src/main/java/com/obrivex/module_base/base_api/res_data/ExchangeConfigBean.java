/*
 * Data holder for an exchange configuration: an int cash value, one ToCashTaxDTO, a list of
 * ToCashConfigDTO entries and a list of ExchangeItemBean entries for coins. It has no logic: each
 * getter returns the stored field as is and each setter replaces it. Three nested static classes
 * give the shapes of the tax entry and of the cash and coin options.
 */
package com.obrivex.module_base.base_api.res_data;

import java.util.List;

public class ExchangeConfigBean {

    /**
     * Plain int, so it reads 0 until set; no unit or range is checked here.
     */
    private int cash;
    /**
     * Null until setToCashTax is called, so callers reading getTax must check for null first.
     */
    private ToCashTaxDTO toCashTax;
    private List<ToCashConfigDTO> toCashConfig;
    /**
     * Coin options use ExchangeItemBean as their element type rather than a nested class of this
     * file.
     */
    private List<ExchangeItemBean> toCoinConfig;

    public int getCash() {
        return cash;
    }

    public void setCash(int cash) {
        this.cash = cash;
    }

    public ToCashTaxDTO getToCashTax() {
        return toCashTax;
    }

    public void setToCashTax(ToCashTaxDTO toCashTax) {
        this.toCashTax = toCashTax;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that edits it changes this bean; it
     * is null when no list was set.
     */
    public List<ToCashConfigDTO> getToCashConfig() {
        return toCashConfig;
    }

    public void setToCashConfig(List<ToCashConfigDTO> toCashConfig) {
        this.toCashConfig = toCashConfig;
    }

    public List<ExchangeItemBean> getToCoinConfig() {
        return toCoinConfig;
    }

    public void setToCoinConfig(List<ExchangeItemBean> toCoinConfig) {
        this.toCoinConfig = toCoinConfig;
    }

    /**
     * Pairs an int tax with a text taxDesc; the description is not derived from the number, so the
     * two can disagree.
     */
    public static class ToCashTaxDTO {

        private int tax;
        private String taxDesc;

        public int getTax() {
            return tax;
        }

        public void setTax(int tax) {
            this.tax = tax;
        }

        public String getTaxDesc() {
            return taxDesc;
        }

        public void setTaxDesc(String taxDesc) {
            this.taxDesc = taxDesc;
        }
    }

    /**
     * One cash option keyed by itemId, pairing a require name and int value with a target name,
     * int value and unit string; no rule links the two values here.
     */
    public static class ToCashConfigDTO {

        private int itemId;
        private String requireName;
        private int requireValue;
        private String targetName;
        private int targetValue;
        private String targetUnit;

        public int getItemId() {
            return itemId;
        }

        public void setItemId(int itemId) {
            this.itemId = itemId;
        }

        public String getRequireName() {
            return requireName;
        }

        public void setRequireName(String requireName) {
            this.requireName = requireName;
        }

        public int getRequireValue() {
            return requireValue;
        }

        public void setRequireValue(int requireValue) {
            this.requireValue = requireValue;
        }

        public String getTargetName() {
            return targetName;
        }

        public void setTargetName(String targetName) {
            this.targetName = targetName;
        }

        public int getTargetValue() {
            return targetValue;
        }

        public void setTargetValue(int targetValue) {
            this.targetValue = targetValue;
        }

        public String getTargetUnit() {
            return targetUnit;
        }

        public void setTargetUnit(String targetUnit) {
            this.targetUnit = targetUnit;
        }
    }

    /**
     * Same six fields as ToCashConfigDTO, with targetUnit declared before targetValue; unset ints
     * read 0 and unset strings null.
     */
    public static class ToCoinConfigDTO {

        private int itemId;
        private String requireName;
        private int requireValue;
        private String targetName;
        private String targetUnit;
        private int targetValue;

        public int getItemId() {
            return itemId;
        }

        public void setItemId(int itemId) {
            this.itemId = itemId;
        }

        public String getRequireName() {
            return requireName;
        }

        public void setRequireName(String requireName) {
            this.requireName = requireName;
        }

        public int getRequireValue() {
            return requireValue;
        }

        public void setRequireValue(int requireValue) {
            this.requireValue = requireValue;
        }

        public String getTargetName() {
            return targetName;
        }

        public void setTargetName(String targetName) {
            this.targetName = targetName;
        }

        public String getTargetUnit() {
            return targetUnit;
        }

        public void setTargetUnit(String targetUnit) {
            this.targetUnit = targetUnit;
        }

        public int getTargetValue() {
            return targetValue;
        }

        public void setTargetValue(int targetValue) {
            this.targetValue = targetValue;
        }
    }
}
