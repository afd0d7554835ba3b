package com.pridenia.driver.DataBean;

/**
 * One choice of a selectable grid: a charge amount, a meter skin or a distance percent, held as
 * text in price, with whether it is the selected one.
 */
public class ChargeBean {

    private String price = "";

    private String type = "";

    private boolean select = false;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
