/*
 * One selectable bank entry; isChecked starts false and isBank is an integer flag.
 */
package com.garvero.beautytalk.module.bean;

public class BankItem {
    public String bankName;
    public String bankCode;
    public boolean isChecked = false;
    public int isBank;
}
