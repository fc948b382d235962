/*
 * Empty class with no fields, methods or constructors of its own.
 */
package com.garvero.beautytalk.module.event;

public class GuardianRefreshEvent {
}
