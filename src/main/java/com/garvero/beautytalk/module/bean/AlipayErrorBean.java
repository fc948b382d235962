/*
 * Record of a failed payment holding a customer id, order info, a result code and a result
 * message, all set once in the constructor.
 */
package com.garvero.beautytalk.module.bean;

public class AlipayErrorBean {
    /**
     * Package-private with no accessors, so code outside this package sees these values only
     * through toString.
     */
    String customerId;
    String orderInfo;
    String alipayCode;
    String alipayInfo;

    public AlipayErrorBean(String customerId, String orderInfo, String alipayCode, String alipayInfo) {
        this.customerId = customerId;
        this.orderInfo = orderInfo;
        this.alipayCode = alipayCode;
        this.alipayInfo = alipayInfo;
    }

    @Override
    public String toString() {
        return "AlipayErrorBean{" +
                "customerId='" + customerId + '\'' +
                ", orderInfo='" + orderInfo + '\'' +
                ", alipayCode='" + alipayCode + '\'' +
                ", alipayInfo='" + alipayInfo + '\'' +
                '}';
    }
}
