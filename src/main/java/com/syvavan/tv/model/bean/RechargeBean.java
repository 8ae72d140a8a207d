package com.syvavan.tv.model.bean;

/**
 * 充值结果实体
 */
public class RechargeBean extends BaseData {

    private String balance;//充值后余额

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
