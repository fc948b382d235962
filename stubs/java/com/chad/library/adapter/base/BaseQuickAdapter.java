package com.chad.library.adapter.base;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import java.util.List;
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public BaseQuickAdapter(int layoutResId, List<T> data) {}
    public BaseQuickAdapter(List<T> data) {}
    public BaseQuickAdapter(int layoutResId) {}
    protected abstract void convert(K helper, T item);
    public K onCreateViewHolder(ViewGroup parent, int viewType) { return null; }
    public void onBindViewHolder(K holder, int position) {}
    public int getItemCount() { return 0; }
    public interface OnItemClickListener { void onItemClick(BaseQuickAdapter adapter, View view, int position); }
    public interface OnItemChildClickListener { void onItemChildClick(BaseQuickAdapter adapter, View view, int position); }
    public interface OnItemLongClickListener { boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position); }
    public interface RequestLoadMoreListener { void onLoadMoreRequested(); }
}
