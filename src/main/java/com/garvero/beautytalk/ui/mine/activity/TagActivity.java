/*
 * Lets the user pick tags from a list the caller passes in, and hands the picks back as a result.
 * launch packs a title, the current selection, all tags and a limit into the intent. initViews
 * shows the tags in a TagFlowLayout with the current ones preselected by position. The right-hand
 * button turns the selected positions back into tag strings, joins them and finishes with
 * RESULT_OK. Return finishes without setting a result, which the caller receives as
 * RESULT_CANCELED.
 */
package com.garvero.beautytalk.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.ui.base.SimpleActivity;
import com.garvero.beautytalk.util.TimeFormatUtil;
import com.garvero.beautytalk.widget.flowlayout.FlowLayout;
import com.garvero.beautytalk.widget.flowlayout.TagAdapter;
import com.garvero.beautytalk.widget.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 标签选择：从给定标签里最多选 max 个，选中的标签以 "selectedTags" 返回
 */
public class TagActivity extends SimpleActivity {

    private TagFlowLayout mTagLayout;
    /**
     * The caller's tag array. Positions in the layout's selected set index into it, so it must
     * stay as read in initViews.
     */
    private String[] tags;

    /**
     * selected is one string that TimeFormatUtil.splitList breaks into tags; requestCode comes
     * back with the result in the caller's onActivityResult.
     */
    public static void launch(Activity activity, String title, String selected, String[] tags, int max, int requestCode) {
        Intent intent = new Intent(activity, TagActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("selected", selected);
        intent.putExtra("tags", tags);
        intent.putExtra("max", max);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tag;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        // tags must be in the intent: a missing array makes Arrays.asList and tags.length below
        // throw.
        tags = getIntent().getStringArrayExtra("tags");
        mTagLayout = findViewById(R.id.tag_layout);
        // When the caller sets no max, -1 is passed on.
        mTagLayout.setMaxSelectCount(getIntent().getIntExtra("max", -1));
        TagAdapter<String> adapter = new TagAdapter<String>(Arrays.asList(tags)) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) View.inflate(context, R.layout.layout_flow_edit, null);
                tv.setText(s);
                return tv;
            }
        };
        // Preselection matches by text. With tags {"a","b","c"} and selected naming b and c,
        // positions becomes {1,2}. Equal tag strings are all selected.
        List<String> selected = TimeFormatUtil.splitList(getIntent().getStringExtra("selected"));
        Set<Integer> positions = new HashSet<>();
        for (int i = 0; i < tags.length; i++) {
            if (selected.contains(tags[i])) {
                positions.add(i);
            }
        }
        adapter.setSelectedList(positions);
        mTagLayout.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.iv_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> selectedTags = new ArrayList<>();
                // Walks tags in array order, so the result keeps that order, not the order of
                // tapping. Picking position 2 and then 0 returns tags[0] and then tags[2].
                for (int i = 0; i < tags.length; i++) {
                    if (mTagLayout.getSelectedList().contains(i)) {
                        selectedTags.add(tags[i]);
                    }
                }
                // An empty pick still returns RESULT_OK, carrying whatever joinList makes of an
                // empty list.
                setResult(RESULT_OK, new Intent().putExtra("selectedTags", TimeFormatUtil.joinList(selectedTags)));
                finish();
            }
        });
    }
}
