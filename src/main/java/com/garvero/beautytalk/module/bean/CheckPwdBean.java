/*
 * Empty class; no fields, methods or constructors are declared.
 */
package com.garvero.beautytalk.module.bean;

public class CheckPwdBean {

}
