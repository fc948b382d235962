/*
 * Wraps a list of BankItem entries that is null until assigned.
 */
package com.garvero.beautytalk.module.bean;

import java.util.List;

public class BankListBean {
    public List<BankItem> list;
}
