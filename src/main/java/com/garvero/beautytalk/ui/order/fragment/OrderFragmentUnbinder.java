/*
 * Connects OrderFragment's two @BindView fields to views found under source, and clears them again
 * later. The constructor looks up both required views by id. unbind nulls both fields and drops
 * the target, so a second unbind call throws IllegalStateException.
 */
package com.garvero.beautytalk.ui.order.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;

public class OrderFragmentUnbinder<T extends OrderFragment> implements Unbinder
        {
    protected T target;

public OrderFragmentUnbinder(T target,Finder finder, Object source)
        {
        this.target = target;

        target.mOrderRecycler = finder.findRequiredViewAsType(source, R.id.order_recycler, "field 'mOrderRecycler'", RecyclerView.class);
        target.mSwpView = finder.findRequiredViewAsType(source, R.id.swp_view, "field 'mSwpView'", SwipeRefreshLayout.class);
        }

@Override public void unbind()
        {
        T target=this.target;
        if(target==null)
        {
        throw new IllegalStateException("Bindings already cleared.");
        }
        target.mOrderRecycler=null;
        target.mSwpView=null;

        this.target=null;
        }
        }
