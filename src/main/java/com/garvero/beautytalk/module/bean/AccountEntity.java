/*
 * Plain holder for three double balance figures and an integer notes count.
 */
package com.garvero.beautytalk.module.bean;

public class AccountEntity {
    public double gainsBal;
    public double rechargeBal;
    public double totalBal;
    public int notes;
}
