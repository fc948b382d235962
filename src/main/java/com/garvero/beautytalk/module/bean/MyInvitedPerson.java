/*
 * One invited customer: row number, id, name, photo and registration date as text.
 */
package com.garvero.beautytalk.module.bean;

public class MyInvitedPerson {

    public String no;
    public String customerId;
    public String nickName;
    public String photo;
    public String registerDate;
}
