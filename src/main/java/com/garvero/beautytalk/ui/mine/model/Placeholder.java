/*
 * Declares a stateless class whose only member is a no-argument constructor.
 */
package com.garvero.beautytalk.ui.mine.model;

/**
 * 占位，啥都不做……
 */
public class Placeholder {
  public Placeholder() {

  }
}
