/*
 * Wraps a single image string for an offer; if never set, it reads null.
 */
package com.elnorix.salary_wallet.models;

public class Offer {
    String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
