/*
 * Shows one tab of paged wallet bills in a pull-to-refresh list and opens a detail dialog when a
 * bill is tapped. The host OrderDetailActivity controls when loading starts. loadData builds the
 * list only when the activity's current page equals this fragment's type, and setupRecycler then
 * creates the adapter and requests the first page. Pages are chained by the lastBillId cursor. It
 * restarts at "0" for a first page and moves to the last bill's walletBillId after each page, so
 * loadFirstPage, showBills and loadMore all share and update it. A tap fetches the bill's wallet
 * detail, merges it with the row's fields and shows the dialog.
 */
package com.garvero.beautytalk.ui.order.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.module.bean.BillListBean;
import com.garvero.beautytalk.module.bean.DialogOrderDetailBean;
import com.garvero.beautytalk.module.bean.OrderDetailBean;
import com.garvero.beautytalk.module.http.exception.ApiException;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.SimpleFragment;
import com.garvero.beautytalk.ui.order.activity.OrderDetailActivity;
import com.garvero.beautytalk.util.DialogUtils;
import com.garvero.beautytalk.util.LogUtil;
import com.garvero.beautytalk.util.TimeFormatUtil;
import com.garvero.beautytalk.util.rx.RxTransformers;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends SimpleFragment implements BaseQuickAdapter.OnItemClickListener
{
    public static final String TAG = "OrderFragment";
    /**
     * Host activity, cast from the fragment's context in onCreate; it reports which page is
     * currently shown.
     */
    OrderDetailActivity orderActivity;
    @BindView(R.id.order_recycler)
    RecyclerView mOrderRecycler;
    @BindView(R.id.swp_view)
    SwipeRefreshLayout mSwpView;
    /**
     * Bill category sent with every list request; newInstance stores the tab position under
     * "type", so this is also the tab's index.
     */
    private int orderType;
    private List<BillListBean.ListEntity> orderList = new ArrayList<>();

    private BaseQuickAdapter<BillListBean.ListEntity, BaseViewHolder> adapter;
    private HttpSubscriber<BillListBean> billObserver;
    /**
     * Latest first-page response; setupRecycler builds the adapter and starts a request only while
     * this is still null.
     */
    private BillListBean billBean;
    /**
     * Paging cursor passed to getBillList: "0" asks for the first page, otherwise it holds the
     * walletBillId of the last bill already loaded.
     */
    private String lastBillId = "0";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Expects the arguments bundle set by newInstance, which carries the "type" value.
        Bundle bundle = getArguments();
        orderType = bundle.getInt("type");
        // The host must be an OrderDetailActivity, otherwise this cast throws ClassCastException.
        orderActivity = (OrderDetailActivity) context;
        LogUtil.debug(TAG, "type = " + orderType);
    }

    @Override
    protected void loadData()
    {
        // only load when this fragment's tab is the one currently shown
        int currentPage = orderActivity.getCurrentPage();
        if (currentPage != orderType)
        {
            return;
        }
        setupRecycler();
    }

    private void initSwipeRefresh()
    {
        mSwpView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // Restarts paging from the first page; the spinner is hidden as soon as the
                // request starts, while the request itself continues in the background.
                OrderFragment.this.loadFirstPage();
                mSwpView.setRefreshing(false);
            }
        });
        mSwpView.setColorSchemeColors(Color.rgb(52, 192, 227));
    }

    private void loadFirstPage()
    {
        // Replaces billObserver; the response goes through showBills like the initial load, which
        // replaces the rows and resets the cursor.
        billObserver = new HttpSubscriber<BillListBean>(context, true, false)
        {
            @Override
            public void onNext(BillListBean billListBean)
            {
                handleBill(billListBean);
            }

            public void handleBill(BillListBean billBean)
            {
                OrderFragment.this.billBean = billBean;
                showBills(OrderFragment.this.billBean);
            }
        };
        // Reset the cursor so the request fetches the first page again instead of continuing after
        // the last loaded bill.
        lastBillId = "0";
        addSubscribe(apiService.getBillList(lastBillId, orderType)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(billObserver));
    }

    public void setupRecycler()
    {
        try
        {
            // The refresh listener is attached on every call, but the layout manager, adapter and
            // first request below are set up only while billBean is null.
            initSwipeRefresh();
            if (billBean == null)
            {
                mOrderRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                adapter = new BaseQuickAdapter<BillListBean.ListEntity, BaseViewHolder>(R.layout.item_order, orderList)
                {
                    @Override
                    protected void convert(BaseViewHolder helper, BillListBean.ListEntity entity)
                    {
                        bindItem(helper, entity);
                    }

                    protected void bindItem(BaseViewHolder helper, BillListBean.ListEntity entity)
                    {
                        // createTime is a numeric string parsed with Long.valueOf; a non-numeric
                        // value throws while this row is bound.
                        helper.setText(R.id.item_order_name, entity.description)
                                .setText(R.id.item_order_time, TimeFormatUtil.formatTime(Long.valueOf(entity.createTime)));


                        TextView discountPrice = helper.getView(R.id.item_oder_price);
                        String unit;
                        // consumptionType 1 uses the tx_s_paper unit string; every other type uses
                        // petal.
                        if (1 == entity.consumptionType)
                        {
                            unit = getString(R.string.tx_s_paper);
                        } else
                        {
                            unit = getString(R.string.petal);
                        }
                        String cost = context.getString(R.string.coin_after, entity.coinAfter);
                        // Zero or negative amounts are shown grey exactly as formatted, so a
                        // negative value keeps its own minus sign; positive amounts are shown
                        // green with a "+" in front of the formatted value.
                        if (entity.coin <= 0)
                        {
                            discountPrice.setText(TimeFormatUtil.formatNumber(entity.coin));
                            discountPrice.setTextColor(context.getResources().getColor(R.color.main_text_grey));

                        } else
                        {
                            discountPrice.setText("+" + TimeFormatUtil.formatNumber(entity.coin));
                            discountPrice.setTextColor(context.getResources().getColor(R.color.main_text_green));
                        }
                        // The balance after the bill, built from the coin_after format string, is
                        // followed by the same unit shown beside the amount.
                        helper.setText(R.id.tv_coin_after, cost + unit);
                        helper.setText(R.id.tx_unit, unit);
                    }
                };
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position)
                    {
                    }
                });
                // Taps are routed to onItemClick below, which loads the bill's detail.
                adapter.setOnItemClickListener(this);
                mOrderRecycler.setAdapter(adapter);
                billObserver = new HttpSubscriber<BillListBean>(context)
                {
                    @Override
                    public void onNext(BillListBean billListBean)
                    {
                        handleBill(billListBean);
                    }

                    public void handleBill(BillListBean billBean)
                    {
                        OrderFragment.this.billBean = billBean;
                        showBills(OrderFragment.this.billBean);
                    }
                };

                lastBillId = "0";
                // Requests the first page with cursor "0"; handleBill passes the response to
                // showBills.
                addSubscribe(apiService.getBillList(lastBillId, orderType)
                        .compose(RxTransformers.applySchedulers())
                        .compose(RxTransformers.handleResult())
                        .subscribeWith(billObserver));
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void showBills(BillListBean billBean)
    {
        orderList = billBean.list;
        // An empty or missing list shows the empty-state view and leaves the cursor and load-more
        // setup unchanged.
        if (orderList == null || orderList.size() == 0)
        {
            View v = View.inflate(context, R.layout.layout_list_empty, null);
            adapter.setEmptyView(v);
        } else
        {
            // Advance the cursor. For example, if this page ends with walletBillId "812", the next
            // loadMore calls getBillList("812", orderType).
            lastBillId = orderList.get(orderList.size() - 1).walletBillId;
            adapter.setEnableLoadMore(true);
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener()
            {
                @Override
                public void onLoadMoreRequested()
                {
                    // Posting to the RecyclerView defers the request on the UI thread until the
                    // current callback has returned.
                    mOrderRecycler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            loadMore();
                        }
                    });
                }
            }, mOrderRecycler);

            // Replaces all rows, so a refresh drops any pages that loadMore had appended.
            adapter.setNewData(orderList);
        }
    }


    private void loadMore()
    {
        addSubscribe(apiService.getBillList(lastBillId, orderType)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber<BillListBean>()
                {
                    @Override
                    public void onNext(BillListBean billListBean)
                    {
                        appendBills(billListBean);
                    }

                    public void appendBills(BillListBean billBean)
                    {
                        List<BillListBean.ListEntity> list = billBean.list;
                        // An empty page marks the end of the data, so the adapter stops requesting
                        // more pages.
                        if (list == null || list.size() <= 0)
                        {
                            adapter.loadMoreEnd();
                            return;
                        }
                        // Move the cursor to this page's last bill before appending, so the next
                        // request continues after it.
                        lastBillId = list.get(list.size() - 1).walletBillId;
                        adapter.addData(list);
                        adapter.loadMoreComplete();
                    }

                    @Override
                    protected void onError(ApiException e)
                    {
                        super.onError(e);
                        // The cursor is left unchanged, so the next attempt asks for the same page
                        // again.
                        adapter.loadMoreFail();
                    }
                }));
    }

    /**
     * The position becomes orderType, which loadData compares with the activity's current page.
     */
    public static OrderFragment newInstance(int position)
    {
        OrderFragment fragment = new OrderFragment();
        Bundle b = new Bundle();
        b.putInt("type", position);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_order;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position)
    {
        // Fields already present in the row are copied to the dialog bean now; the rest come from
        // the wallet detail request.
        BillListBean.ListEntity clickItem = (BillListBean.ListEntity) adapter.getItem(position);
        final DialogOrderDetailBean dialogBean = new DialogOrderDetailBean();
        dialogBean.associatedSerialNo = clickItem.associatedSerialNo;
        dialogBean.description = clickItem.description;
        dialogBean.createTime = clickItem.createTime;
        dialogBean.billType = clickItem.consumptionType;
        // The detail is looked up by the row's walletBillId; the dialog appears only if a non-null
        // detail arrives.
        addSubscribe(apiService.getWalletDetail(clickItem.walletBillId)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber<OrderDetailBean>()
                {
                    @Override
                    public void onNext(OrderDetailBean orderDetailBean)
                    {
                        handleDetail(orderDetailBean);
                    }

                    public void handleDetail(OrderDetailBean orderDetailBean)
                    {
                        if (orderDetailBean != null)
                        {
                            fillDialogBean(orderDetailBean, dialogBean);
                        }
                    }
                }));
    }

    /**
     * Merges the detail into the dialog bean, with serverFee going to serviceFee and headLogo to
     * photo, and then shows the dialog.
     */
    private void fillDialogBean(OrderDetailBean bean, DialogOrderDetailBean dialogBean)
    {
        dialogBean.customerId = bean.customerId;
        dialogBean.photo = bean.headLogo;
        dialogBean.serviceFee = bean.serverFee;
        dialogBean.serverFeeScale = bean.serverFeeScale;
        dialogBean.remark = bean.remark;
        dialogBean.receivable = bean.receivable;
        dialogBean.actualHarvest = bean.actualHarvest;
        dialogBean.billTypeText = bean.billTypeText;
        showOrderDialog(dialogBean);
    }

    private void showOrderDialog(DialogOrderDetailBean dialogBean)
    {
        DialogUtils.show(context, dialogBean);
    }
}
