/*
 * Wraps one mutable boolean; the no-argument constructor leaves it false.
 */
package com.garvero.beautytalk.ui.mine.model;

public class BooleanHolder {

  public boolean value;

  public BooleanHolder(boolean value) {
    this.value = value;
  }

  public BooleanHolder() {

  }
}
