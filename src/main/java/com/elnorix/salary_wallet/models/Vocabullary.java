/*
 * Holds one vocabulary entry: a numeric id, a MainPk string, a spelling, a short description and a
 * long description.
 */
package com.elnorix.salary_wallet.models;

public class Vocabullary {
    /**
     * Reads 0 until setId is called; the string fields read null until set, and no setter
     * validates or trims its input.
     */
    int id;
    String MainPk;
    String Spelling;
    String Description;
    String LongDesc;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMainPk() {
        return MainPk;
    }

    public void setMainPk(String mainPk) {
        MainPk = mainPk;
    }

    public String getSpelling() {
        return Spelling;
    }

    public void setSpelling(String spelling) {
        Spelling = spelling;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getLongDesc() {
        return LongDesc;
    }

    public void setLongDesc(String longDesc) {
        LongDesc = longDesc;
    }
}
