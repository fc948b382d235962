/*
 * Shows the user's saved group messages in a RecyclerView and drives sending, deleting and adding
 * them. initData binds the adapter to the shared groupImList and starts three independent
 * requests: the message list, the remaining count (loadNoteCount) and the tip texts
 * (loadGroupImTips). The tip text is later passed to GroupIMAddActivity as its input hint. Every
 * request is registered through addSubscribe and runs under RxTransformers.applySchedulers.
 * Request code 31 links both launches of GroupIMAddActivity to onActivityResult, which reloads the
 * list on RESULT_OK.
 */
package com.garvero.beautytalk.ui.mine.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.module.bean.CustomerCenterBean;
import com.garvero.beautytalk.module.bean.GroupIMListBean;
import com.garvero.beautytalk.module.bean.GroupImTips;
import com.garvero.beautytalk.module.bean.HttpResponse;
import com.garvero.beautytalk.module.bean.SendGroupIMBean;
import com.garvero.beautytalk.module.http.ApiService;
import com.garvero.beautytalk.module.http.exception.ApiException;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.SimpleActivity;
import com.garvero.beautytalk.ui.mine.adapter.GroupIMAdapter;
import com.garvero.beautytalk.ui.mine.fragment.SendGroupImDialog;
import com.garvero.beautytalk.util.DialogUtils;
import com.garvero.beautytalk.util.rx.RxTransformers;
import com.garvero.beautytalk.util.ToastUtils;
import com.garvero.beautytalk.widget.LoadingStatusLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's saved group messages, lets each be sent (fans or random) or deleted, and opens the
 * add and history screens. The whole list arrives in one response, so load-more only reloads it.
 */
public class GroupIMActivity extends SimpleActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.rcv_group_im)
    RecyclerView mRcvGroupIm;
    @BindView(R.id.tv_left_paper)
    TextView mTvLeftPaper;
    @BindView(R.id.tv_group_tipss)
    TextView mTvPayPaper;
    /**
     * Backing list shared with the adapter, so it is cleared and refilled in place rather than
     * replaced. Item-click positions index straight into it.
     */
    private List<SendGroupIMBean> groupImList;
    private GroupIMAdapter adapter;
    /**
     * Inflated on the first non-empty load; the null check keeps later reloads from adding a
     * second header.
     */
    private View headerView;
    private ApiService apiService;
    /**
     * Set by loadGroupImTips; while it is null or empty, the add screen is opened without a hint
     * extra.
     */
    private String hintTips;
    @BindView(R.id.loading_layout)
    LoadingStatusLayout mLoadingStatusLayout;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_im;
    }

    @Override
    protected void initData() {
        mTvTitle.setText(R.string.tx_easy_send_gp_im);
        mTvRight.setVisibility(View.VISIBLE);
        groupImList = new ArrayList<>();
        mRcvGroupIm.setLayoutManager(new LinearLayoutManager(context));
        adapter = new GroupIMAdapter(groupImList);
        mRcvGroupIm.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        apiService = MsApplication.getAppComponent().getApiService();
        // Retry on the failed state re-runs only the list request; the count and tips are not
        // fetched again.
        mLoadingStatusLayout.setOnFiledListener(new LoadingStatusLayout.OnFailedClickListener() {
            @Override
            public void reLoad() {
                loadGroupList();
            }
        });

        adapter.setOnLoadMoreListener(this, mRcvGroupIm);
        // The three requests complete in any order. Only the list request updates the loading
        // layout.
        loadGroupList();
        loadNoteCount();
        loadGroupImTips();
    }

    private void loadGroupList() {
        HttpSubscriber observer = new HttpSubscriber() {
            @Override
            public void onNext(Object o) {
                handleResponse((HttpResponse) o);
            }

            public void handleResponse(HttpResponse<GroupIMListBean> httpResponse) {
                // setSuccess runs before the code check, so a nonzero code or null data leaves the
                // layout in its success state with the previous items.
                mLoadingStatusLayout.setSuccess();
                if (httpResponse.getCode() == 0) {
                    GroupIMListBean listBean = httpResponse.getData();
                    if (listBean != null) {
                        List<SendGroupIMBean> list = listBean.contentList;
                        // An empty or missing list opens a dialog. Add launches the add screen
                        // with code 31, so a successful add reloads this list; cancel closes this
                        // screen.
                        if (list == null || list.size() == 0) {
                            DialogUtils.showDialog(context, getString(R.string.tx_warm_tip), getString(R.string.tx_no_group_content),
                                    getString(R.string.tx_add), (dialog, which) -> {
                                        context.startActivityForResult(new Intent(context, GroupIMAddActivity.class), 31);
                                        dialog.dismiss();
                                    }, getString(R.string.cancel), (dialog, which) -> {
                                        dialog.dismiss();
                                        context.finish();
                                    });
                        } else {
                            mTvRight.setText(R.string.tx_add);
                            groupImList.clear();
                            groupImList.addAll(list);
                            // Every item arrives in one response, so load-more is ended at once
                            // with its end view hidden.
                            adapter.loadMoreEnd(true);
                            adapter.notifyDataSetChanged();
                            if (headerView == null) {
                                headerView = LayoutInflater.from(context).inflate(R.layout.item_group_im_header, null);
                                adapter.addHeaderView(headerView);
                            }
                        }
                    }
                }
            }

            @Override
            protected void onError(ApiException ex) {
                super.onError(ex);
                // Shows the error with a retry that calls loadGroupList again.
                mLoadingStatusLayout.setLoadingFailed(ex.getDisplayMessage(), R.drawable.ic_net_errow);
            }

        };
        // The raw HttpResponse is consumed without handleResult, which is why handleResponse
        // checks the code itself.
        addSubscribe((Disposable) apiService.getCanGroupImContentList().compose(RxTransformers.applySchedulers())
                .subscribeWith(observer));
    }


    @OnClick({R.id.iv_return, R.id.tv_view_history, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_view_history:
                startActivity(new Intent(context, GroupIMRecordActivity.class));
                break;
            case R.id.tv_right:
                // getData returns the data list without the header. For example, 4 items opens the
                // add screen, while 5 or more shows the limit dialog instead.
                if (adapter != null && adapter.getData().size() >= 5) {
                    DialogUtils.showDialog(context, getString(R.string.tx_warm_tip), getString(R.string.tx_dialog_max_add_groupim), getString(R.string.ok), (dialog, which) -> {
                        dialog.dismiss();
                    }, true);
                } else {
                    Intent intent = new Intent(context, GroupIMAddActivity.class);
                    if (!TextUtils.isEmpty(hintTips)) {
                        intent.putExtra("hintTips", hintTips);
                    }
                    // Code 31 must match the check in onActivityResult for the list to refresh
                    // after an add.
                    context.startActivityForResult(intent, 31);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for code 31 reloads the list, so leaving the add screen without
        // submitting changes nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 31) {
                loadGroupList();
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        SendGroupIMBean imBean = groupImList.get(position);
        // Items whose checkStatus is 1 ignore the tap, and no dialog opens for them.
        if (imBean.checkStatus == 1) {
            return;
        }
        SendGroupImDialog sendGroupImDialog = new SendGroupImDialog();
        sendGroupImDialog.show4(context, new SendGroupImDialog.SendGroupImCallback() {
            @Override
            public void onSend(SendGroupIMBean bean, boolean isTopMost) {
                updatePushStatus(bean.id, isTopMost);
            }

            @Override
            public void onDelete(SendGroupIMBean bean) {
                // The position captured at click time is the index removed once the delete
                // succeeds.
                deleteGroupIM(bean.id, position);
            }
        }, imBean);
    }

    private void deleteGroupIM(String id, int position) {
        HttpSubscriber httpSubscriber = new HttpSubscriber() {
            @Override
            public void onNext(Object o) {
                handleResponse((HttpResponse) o);
            }

            public void handleResponse(HttpResponse response) {
                if (response.getCode() == 0) {
                    // Removes by the captured index and then refreshes the whole adapter. On a
                    // nonzero code the list is left untouched and the server message is shown.
                    groupImList.remove(position);
                    adapter.notifyDataSetChanged();
                    ToastUtils.show("删除成功");
                } else {
                    ToastUtils.show(response.getMessage() + "");
                }
            }

        };
        addSubscribe((Disposable) apiService.deleteGroupIm(id)
                .compose(RxTransformers.applySchedulers())
                .subscribeWith(httpSubscriber));
    }

    /**
     * b picks sending to fans (true) or to random users (false). Either one, on success, refreshes the remaining
     * count through loadNoteCount.
     */
    private void updatePushStatus(String id, boolean b) {
        // The two branches differ only in the endpoint they call.
        if (b) {
            HttpSubscriber httpSubscriber = new HttpSubscriber() {
                @Override
                public void onNext(Object o) {
                    handleResponse((HttpResponse) o);
                }

                public void handleResponse(HttpResponse response) {
                    if (response.getCode() == 0) {
                        ToastUtils.show(getString(R.string.tx_has_submit_push));
                        // Sending changes the remaining count, so the count label is fetched
                        // again.
                        loadNoteCount();
                    } else {
                        ToastUtils.show(response.getMessage() + "");
                    }
                }

            };
            addSubscribe((Disposable) apiService.sendFansGroupIm(id)
                    .compose(RxTransformers.applySchedulers())
                    .subscribeWith(httpSubscriber));
        } else {
            HttpSubscriber httpSubscriber = new HttpSubscriber() {
                @Override
                public void onNext(Object o) {
                    handleResponse((HttpResponse) o);
                }

                public void handleResponse(HttpResponse response) {
                    if (response.getCode() == 0) {
                        ToastUtils.show(getString(R.string.tx_has_submit_push));
                        loadNoteCount();
                    } else {
                        ToastUtils.show(response.getMessage() + "");
                    }
                }

            };
            addSubscribe((Disposable) apiService.sendRandomGroupIm(id)
                    .compose(RxTransformers.applySchedulers())
                    .subscribeWith(httpSubscriber));
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Reloads only when items are shown; an empty list is handled by the dialog in
        // loadGroupList.
        if (groupImList.size() > 0) {
            loadGroupList();
        }
    }

    private void loadNoteCount() {
        HttpSubscriber httpSubscriber = new HttpSubscriber() {
            @Override
            public void onNext(Object o) {
                handleResponse((CustomerCenterBean) o);
            }

            public void handleResponse(CustomerCenterBean bean) {
                String note = bean.noteCount;
                mTvLeftPaper.setText(getString(R.string.tx_left_paper) + note);
            }

            @Override
            protected void onError(ApiException ex) {
                super.onError(ex);
            }
        };
        // handleResult unwraps the response, so onNext receives the CustomerCenterBean itself. On
        // error, only the default handling runs and the label keeps its old text.
        addSubscribe((Disposable) MsApplication.getAppComponent().getApiService().getCustomerCenter()
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(httpSubscriber));
    }

    private void loadGroupImTips() {
        HttpSubscriber httpSubscriber = new HttpSubscriber() {
            @Override
            public void onNext(Object o) {
                handleResponse((GroupImTips) o);
            }

            public void handleResponse(GroupImTips tips) {
                if (tips != null) {
                    // contentCopyWriting becomes the add screen's hint, and bottomCopyWriting
                    // fills the footer text view.
                    hintTips = tips.contentCopyWriting;
                    mTvPayPaper.setText(tips.bottomCopyWriting + "");
                }
            }

            @Override
            protected void onError(ApiException ex) {
                super.onError(ex);
            }
        };
        // Also uses handleResult, so onNext receives a GroupImTips rather than an HttpResponse.
        addSubscribe((Disposable) MsApplication.getAppComponent().getApiService().getGroupImHome()
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(httpSubscriber));
    }

}
