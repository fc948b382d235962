/*
 * Lists wallet commodities, each with a price, coin amount, bonus coin, units, pay mode and a
 * delete flag.
 */
package com.garvero.beautytalk.module.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;


public class CommodityListBean {


    public List<WalletCommoditiesBean> walletCommodities;

    public static class WalletCommoditiesBean {

        public String description;
        public String sortId;
        public String imgurl;
        public String coinUnit;
        public String priceUnit;
        public int tapechatNum;
        public double coinPresent;
        public String name;
        public double price;
        public int id;
        public int isDel;
        public double coin;
        public int payMode;
        /**
         * Gson reads the JSON key new, a reserved Java word, into newX.
         */
        @SerializedName("new")
        public boolean newX;
    }
}
