/*
 * Wraps a single CustomerInfoBean reference in a public field that the constructor sets.
 */
package com.garvero.beautytalk.ui.mine.model;

import com.garvero.beautytalk.module.bean.CustomerInfoBean;

public class CustomerInfoHolder {
  public CustomerInfoBean customerInfo;

  public CustomerInfoHolder(CustomerInfoBean info) {
    customerInfo = info;
  }
}
