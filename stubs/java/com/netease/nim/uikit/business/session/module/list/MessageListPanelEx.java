/*
 * Stand-in for the NetEase NIM UIKit, a source module that no registry serves. It works on top of
 * the NIM SDK stand-in in com.netease.nimlib.
 */
package com.netease.nim.uikit.business.session.module.list;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.user.IUserInfoProvider;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The message list of a chat screen: a RecyclerView with id "messageListView" in the screen's
 * layout. It shows the session's stored messages, then what is sent, saved or received in it. Each
 * row shows the sender's name (from the app's user-info provider) and the message content (a voice
 * message its length in seconds, a custom attachment the row the app registered for it); sent
 * messages on the right, received on the left, tips in the middle.
 */
public class MessageListPanelEx {
    private static final int LOAD_LIMIT = 100;

    private Container container;
    private final RecyclerView listView;
    private final boolean recordOnly;
    private final List<IMMessage> items = new ArrayList<>();
    private final MessageAdapter adapter = new MessageAdapter();

    private final Observer<IMMessage> statusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            if (!isMySession(message)) {
                return;
            }
            int index = indexOf(message);
            if (index >= 0) {
                items.set(index, message);
                adapter.notifyItemChanged(index);
            } else {
                items.add(message);
                adapter.notifyItemInserted(items.size() - 1);
                scrollToBottom();
            }
        }
    };

    /**
     * recordOnly opens the list for reading history only; remote is accepted for the kit's
     * signature, as all history here is local.
     */
    public MessageListPanelEx(Container container, View rootView, IMMessage anchor, boolean recordOnly,
                              boolean remote) {
        this.container = container;
        this.recordOnly = recordOnly;
        int id = rootView.getResources().getIdentifier("messageListView", "id",
                rootView.getContext().getPackageName());
        listView = (RecyclerView) rootView.findViewById(id);
        listView.setLayoutManager(new LinearLayoutManager(container.activity));
        listView.setAdapter(adapter);
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    MessageListPanelEx.this.container.proxy.shouldCollapseInputPanel();
                }
                return false;
            }
        });
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, true);
        load(anchor);
    }

    /**
     * Shows the session of the container (the current one when null) again from the store, up to
     * the anchor when one is given.
     */
    public void reload(Container container, IMMessage anchor) {
        if (container != null) {
            this.container = container;
        }
        load(anchor);
    }

    private void load(IMMessage anchor) {
        IMMessage from = anchor != null ? anchor
                : MessageBuilder.createEmptyMessage(container.account, container.sessionType, 0);
        NIMClient.getService(MsgService.class).queryMessageListEx(from, QueryDirectionEnum.QUERY_OLD, LOAD_LIMIT, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        items.clear();
                        if (result != null) {
                            items.addAll(result);
                        }
                        adapter.notifyDataSetChanged();
                        scrollToBottom();
                    }
                });
    }

    public void setChattingBackground(String uriString, int color) {
        if (uriString != null) {
            Drawable drawable = Drawable.createFromPath(Uri.parse(uriString).getPath());
            if (drawable != null) {
                listView.setBackground(drawable);
            }
        } else if (color != 0) {
            listView.setBackgroundColor(color);
        }
    }

    public void onIncomingMessage(List<IMMessage> messages) {
        boolean added = false;
        for (IMMessage message : messages) {
            if (isMySession(message) && indexOf(message) < 0) {
                items.add(message);
                added = true;
            }
        }
        if (added) {
            adapter.notifyDataSetChanged();
            scrollToBottom();
        }
    }

    public void onMsgSend(IMMessage message) {
        if (indexOf(message) < 0) {
            items.add(message);
            adapter.notifyItemInserted(items.size() - 1);
        }
        scrollToBottom();
    }

    /**
     * In a P2P session, tells the peer the last received message has been read.
     */
    public void sendReceipt() {
        if (!NimUIKitImpl.getOptions().shouldHandleReceipt || container.sessionType != SessionTypeEnum.P2P) {
            return;
        }
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).getDirect() == MsgDirectionEnum.In) {
                NIMClient.getService(MsgService.class).sendMessageReceipt(container.account, items.get(i));
                return;
            }
        }
    }

    public void receiveReceipt() {
        refreshMessageList();
    }

    /**
     * isRelocateTime is ignored in this stub, since its rows show no time labels; the kit's list
     * uses it to move the time label that stood over the deleted message.
     */
    public void deleteItem(IMMessage message, boolean isRelocateTime) {
        int index = indexOf(message);
        if (index >= 0) {
            items.remove(index);
            adapter.notifyItemRemoved(index);
        }
    }

    /**
     * Empties the list on screen; the store is left as it is.
     */
    public void clearMsg() {
        items.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Removes from the screen the messages older than time.
     */
    public void clearBeforeMsg(long time) {
        Iterator<IMMessage> it = items.iterator();
        while (it.hasNext()) {
            if (it.next().getTime() < time) {
                it.remove();
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void refreshMessageList() {
        adapter.notifyDataSetChanged();
    }

    public void scrollToBottom() {
        if (!items.isEmpty()) {
            listView.scrollToPosition(items.size() - 1);
        }
    }

    /**
     * True for a live session, false when only history is read.
     */
    public boolean isSessionMode() {
        return !recordOnly;
    }

    public boolean onBackPressed() {
        return false;
    }

    public void onResume() {
        refreshMessageList();
    }

    public void onPause() {
    }

    public void onDestroy() {
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, false);
    }

    private boolean isMySession(IMMessage message) {
        return container.account.equals(message.getSessionId());
    }

    private int indexOf(IMMessage message) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getUuid().equals(message.getUuid())) {
                return i;
            }
        }
        return -1;
    }

    private static class MessageHolder extends RecyclerView.ViewHolder {
        final LinearLayout layout;
        final TextView name;
        final TextView content;
        final MsgViewHolderBase custom;

        MessageHolder(LinearLayout layout, TextView name, TextView content, MsgViewHolderBase custom) {
            super(layout);
            this.layout = layout;
            this.name = name;
            this.content = content;
            this.custom = custom;
        }
    }

    private class MessageAdapter extends RecyclerView.Adapter<MessageHolder> {
        /** The registered rows met so far; a row's view type is its index here plus one. */
        private final List<Class<? extends MsgViewHolderBase>> customTypes = new ArrayList<>();

        @Override
        public int getItemViewType(int position) {
            Class<? extends MsgViewHolderBase> type = NimUIKit.getMsgItemViewHolder(items.get(position).getAttachment());
            if (type == null) {
                return 0;
            }
            if (!customTypes.contains(type)) {
                customTypes.add(type);
            }
            return customTypes.indexOf(type) + 1;
        }

        @Override
        public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout layout = new LinearLayout(parent.getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            int pad = (int) (8 * parent.getResources().getDisplayMetrics().density);
            layout.setPadding(pad, pad / 2, pad, pad / 2);
            TextView name = new TextView(parent.getContext());
            layout.addView(name);
            if (viewType == 0) {
                TextView content = new TextView(parent.getContext());
                layout.addView(content);
                return new MessageHolder(layout, name, content, null);
            }
            MsgViewHolderBase custom;
            try {
                custom = customTypes.get(viewType - 1).newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            layout.addView(custom.inflate(layout));
            return new MessageHolder(layout, name, null, custom);
        }

        @Override
        public void onBindViewHolder(MessageHolder holder, int position) {
            IMMessage message = items.get(position);
            if (message.getMsgType() == MsgTypeEnum.tip) {
                holder.layout.setGravity(Gravity.CENTER_HORIZONTAL);
                holder.name.setVisibility(View.GONE);
            } else {
                holder.layout.setGravity(message.getDirect() == MsgDirectionEnum.Out ? Gravity.END : Gravity.START);
                holder.name.setVisibility(View.VISIBLE);
                holder.name.setText(displayName(message.getFromAccount()));
            }
            if (holder.custom != null) {
                holder.custom.bind(message);
                return;
            }
            String content = message.getContent() == null ? "" : message.getContent();
            if (message.getAttachment() instanceof AudioAttachment) {
                content = ((AudioAttachment) message.getAttachment()).getDuration() / 1000 + "\"";
            }
            holder.content.setText(message.getStatus() == MsgStatusEnum.fail ? "! " + content : content);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        private String displayName(String account) {
            IUserInfoProvider provider = NimUIKit.getUserInfoProvider();
            UserInfo info = provider == null ? null : provider.getUserInfo(account);
            return info != null && info.getName() != null ? info.getName() : account;
        }
    }
}
