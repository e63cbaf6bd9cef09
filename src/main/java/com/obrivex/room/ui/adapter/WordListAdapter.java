/*
 * Feeds the public-screen message list. Each TyMsgBean becomes one row with an optional clickable
 * name, an "@" button, and a content line whose text depends on the message's item type. The
 * filter value from setFilterType is checked only in addMessage, through the static keeps method,
 * so a message the current tab would drop is never inserted there; setMessages and addMessages
 * take their lists as given. Taps on the name, the "@" button and the row all go to one
 * WordItemListener, which must be set before rows are bound.
 */
package com.obrivex.room.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrivex.module_base.base_api.res_data.RoomRedpacketBean;
import com.obrivex.module_base.base_api.res_data.TyMsgBean;
import com.obrivex.module_base.session.SessionManager;
import com.obrivex.room.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 公屏消息：名字可点开资料卡，别人的消息带“@”；欢迎语、公告、礼物和通知不显示名字。新消息只在当前筛选保留它时显示
 */
public class WordListAdapter extends RecyclerView.Adapter<WordListAdapter.ViewHolder> {

    /**
     * setMessages replaces this by reference, so later addMessage calls append to the caller's own
     * list.
     */
    private List<TyMsgBean> messages = new ArrayList<>();
    /**
     * Starts at 1, which keeps every message type. Changing it does not re-filter rows already in
     * the list.
     */
    private int filterType = 1;
    private WordItemListener itemListener;

    public interface WordItemListener {
        void onMessageClick();

        void onUserClick(String userId);

        void onAtUser(String nickName);

        void onRedPacketClick(RoomRedpacketBean packetBean);
    }

    public void setItemListener(WordItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public void setMessages(List<TyMsgBean> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    public void addMessages(List<TyMsgBean> list) {
        // Appends the whole batch without consulting the filter and redraws every row.
        messages.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 当前筛选不保留的消息不加入，返回 false
     */
    public boolean addMessage(TyMsgBean message) {
        if (!keeps(filterType, message)) {
            return false;
        }
        // The message is appended at the end and announced with notifyItemInserted, so only the
        // new row is bound instead of the whole list.
        messages.add(message);
        notifyItemInserted(messages.size() - 1);
        return true;
    }

    /**
     * 筛选 1 全部；2 聊天、3 礼物、4 系统各自只保留所列的消息类型
     */
    public static boolean keeps(int filterType, TyMsgBean msg) {
        // Example: filter 3 with item type 10 returns true, and filter 4 with type 0 returns
        // false. Filter 1 keeps everything, and any other value, such as 5, keeps nothing.
        int type = msg.getItemType();
        switch (filterType) {
            case 2:
                return type == 0 || type == 11 || type == 7 || type == 8 || type == 5;
            case 3:
                return type == 3 || type == 2 || type == 10 || type == 12;
            case 4:
                return type == 9;
            default:
                return filterType == 1;
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_word_msg, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TyMsgBean msg = messages.get(position);
        SessionManager session = SessionManager.getInstance();
        // For the user's own messages, the id and nickname come from the current session instead
        // of the message.
        String userId = msg.isSelf() ? session.getUserId() : msg.getUserId();
        String name = msg.isSelf() ? session.getUserInfo().getNickname() : msg.getNickname();
        String content;
        // Types 1, 3 and 9 show only their content, with no name. Type 4 adds an announcement
        // prefix. Types 5, 7 and 8 replace the content with fixed text. Every other type shows its
        // content as is.
        switch (msg.getItemType()) {
            case 1:
            case 3:
            case 9:
                name = null;
                content = msg.getContent();
                break;
            case 4:
                name = null;
                content = "公告：" + msg.getContent();
                break;
            case 5:
                content = "进入房间";
                break;
            case 7:
                content = "[表情]";
                break;
            case 8:
                content = "发了一个红包，点击领取";
                break;
            default:
                content = msg.getContent();
                break;
        }
        // A null or empty name hides the name view, so the text set next is seen only when a name
        // exists.
        holder.nameText.setVisibility(TextUtils.isEmpty(name) ? View.GONE : View.VISIBLE);
        holder.nameText.setText(name + "：");
        holder.nameText.setOnClickListener(v -> itemListener.onUserClick(userId));
        // The copy is needed because name is reassigned in the switch, and a lambda may capture
        // only an effectively final variable.
        String atName = name;
        // The "@" button appears only for other users' messages that carry a user id.
        holder.atText.setVisibility(msg.isSelf() || TextUtils.isEmpty(userId) ? View.GONE : View.VISIBLE);
        holder.atText.setOnClickListener(v -> itemListener.onAtUser(atName));
        holder.contentText.setText(content);
        holder.itemView.setOnClickListener(v -> {
            // Red-packet messages (type 8) pass their packet to the listener; any other row
            // reports a plain message click.
            if (msg.getItemType() == 8) {
                itemListener.onRedPacketClick(msg.getRedPacket());
            } else {
                itemListener.onMessageClick();
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView nameText;
        final TextView contentText;
        final TextView atText;

        ViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tvWordName);
            contentText = itemView.findViewById(R.id.tvWordContent);
            atText = itemView.findViewById(R.id.tvWordAt);
        }
    }
}
