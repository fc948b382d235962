/*
 * Holds a list of wallet bill entries.
 */
package com.garvero.beautytalk.module.bean;

import java.util.List;


public class BillListBean {


    public List<ListEntity> list;

    public static class ListEntity {
        public String associatedSerialNo;
        public int customerId;
        public String id;
        public String walletBillId;
        /**
         * coin is a double while coinBefore and coinAfter are strings, so arithmetic across them
         * needs parsing first.
         */
        public double coin;
        public int consumptionType;
        public long createTime;
        public String coinBefore;
        public String coinAfter;
        public String description;
    }
}
