/*
 * Empty class that declares no fields, methods or constructors.
 */
package com.garvero.beautytalk.module.bean;


public class ApplyGoddessConfirmBean {
}
