/*
 * A plain holder for one credit entry, filled through setters. Only the tag name, credit amount
 * and date have getters, so id, uniqueId and tagId are written but never read through this class.
 */
package com.elnorix.salary_wallet.models;

/**
 * One credit of points, as the credit history reply lists it.
 */
public class CreaditHistory {
    int id;
    String uniqueId;
    String tagName;
    int tagId;
    /**
     * A double, so an amount may be fractional; no sign or range is checked here.
     */
    double tagCredit;
    /**
     * Kept as the text it was set with, with no parsing or format check.
     */
    String date;

    public void setId(int id) {
        this.id = id;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public double getTagCredit() {
        return tagCredit;
    }

    public void setTagCredit(double tagCredit) {
        this.tagCredit = tagCredit;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
