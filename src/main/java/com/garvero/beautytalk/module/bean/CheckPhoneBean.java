/*
 * Empty class with no fields or methods of its own.
 */
package com.garvero.beautytalk.module.bean;


public class CheckPhoneBean {


}
