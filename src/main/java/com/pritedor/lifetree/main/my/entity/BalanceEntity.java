/*
 * Holds three balance figures named for the withdrawn amount, the commission total and the usable
 * amount, all as strings with plain getters and setters. Nothing is parsed or checked, so a caller
 * doing arithmetic must convert the values itself.
 */
package com.pritedor.lifetree.main.my.entity;

public class BalanceEntity {

    private String already_withdraw_amt;
    private String commision_amt_total;
    private String useful_amt;

    public String getAlready_withdraw_amt() {
        return already_withdraw_amt;
    }

    public void setAlready_withdraw_amt(String already_withdraw_amt) {
        this.already_withdraw_amt = already_withdraw_amt;
    }

    public String getCommision_amt_total() {
        return commision_amt_total;
    }

    public void setCommision_amt_total(String commision_amt_total) {
        this.commision_amt_total = commision_amt_total;
    }

    public String getUseful_amt() {
        return useful_amt;
    }

    public void setUseful_amt(String useful_amt) {
        this.useful_amt = useful_amt;
    }
}
