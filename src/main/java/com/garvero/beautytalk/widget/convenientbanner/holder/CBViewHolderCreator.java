/*
 * Factory contract whose one method supplies a holder object of type Holder.
 */
package com.garvero.beautytalk.widget.convenientbanner.holder;

/**
 * Description : 用于创建Holder及其子View的工厂类
 */

public interface CBViewHolderCreator<Holder> {

    Holder createHolder();
}
