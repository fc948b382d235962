/*
 * Keyword picker opened for a result. launch() starts it with startActivityForResult, the search
 * button sends the trimmed text to searchKeyWords, and the list shows what comes back. Tapping a
 * row returns its keyWord in the "keyWord" extra with RESULT_OK and closes the screen. The return
 * arrow closes it without setting a result, so the caller receives RESULT_CANCELED.
 */
package com.garvero.beautytalk.ui.trend.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.module.bean.SearchKeyWord;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.SimpleActivity;
import com.garvero.beautytalk.ui.trend.adapter.SearchKeyWordAdapter;
import com.garvero.beautytalk.util.rx.RxTransformers;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索关键词: the keyword tapped in the results goes back as the "keyWord" extra.
 */
public class SearchKeyWordActivity extends SimpleActivity {

    private EditText mEdtSearch;
    /**
     * Shared by initViews() and search(); each reply replaces its contents.
     */
    private SearchKeyWordAdapter adapter;

    public static void launch(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SearchKeyWordActivity.class), requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_key_word;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText("添加关键词");
        mEdtSearch = findViewById(R.id.edt_search);
        RecyclerView rcvList = findViewById(R.id.rcv_list);
        rcvList.setLayoutManager(new LinearLayoutManager(context));
        // Starts with an empty list, so rows appear only after the first search reply.
        adapter = new SearchKeyWordAdapter(new ArrayList<SearchKeyWord>());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // The item is cast because the listener receives the raw BaseQuickAdapter type;
                // the row's keyWord is the whole result.
                intent.putExtra("keyWord", ((SearchKeyWord) adapter.getItem(position)).keyWord);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        rcvList.setAdapter(adapter);
        findViewById(R.id.iv_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    /**
     * Always asks for page 1 with 20 items, so at most the first 20 matches are shown and there is
     * no paging. An empty query is still sent.
     */
    private void search() {
        addSubscribe(apiService.searchKeyWords(mEdtSearch.getText().toString().trim(), 1, 20)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.<List<SearchKeyWord>>handleResult())
                .subscribeWith(new HttpSubscriber<List<SearchKeyWord>>(context) {
                    @Override
                    public void onNext(List<SearchKeyWord> data) {
                        // setNewData replaces the previous results rather than appending to them,
                        // so each search shows only its own matches.
                        adapter.setNewData(data);
                    }
                }));
    }
}
