/*
 * Empty class with no fields, methods or constructors of its own.
 */
package com.garvero.beautytalk.module.bean;


public class BindMobileBean {

}
