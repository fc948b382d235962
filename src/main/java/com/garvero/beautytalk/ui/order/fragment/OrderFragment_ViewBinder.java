/*
 * ButterKnife entry point for OrderFragment. bind goes through createUnbinder, which builds an
 * OrderFragmentUnbinder; that unbinder fills the fragment's views immediately and is returned for
 * unbinding later.
 */
package com.garvero.beautytalk.ui.order.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderFragment_ViewBinder implements ViewBinder<OrderFragment>
{
    @Override
    public Unbinder bind(Finder finder, OrderFragment target, Object source)
    {
        return createUnbinder(finder, target, source);
    }

    public Unbinder createUnbinder(Finder finder, OrderFragment target, Object source)
    {
        return new OrderFragmentUnbinder<>(target, finder, source);
    }
}
