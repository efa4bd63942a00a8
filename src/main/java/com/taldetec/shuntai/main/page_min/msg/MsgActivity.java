/*
 * Gathers three kinds of messages into one list. initData sends the first-page requests for kinds
 * 0, 1 and 2 at once. Each answer is tagged with its kind and inserted after every row of the same
 * or a lower kind, so the kinds stay grouped in order whatever order the answers arrive in. The
 * items list is shared with the adapter, which binds each row. A tap on an unread row sends a read
 * request with that row's kind and id; on success the row is marked read and the unread count is
 * fetched again.
 */
package com.taldetec.shuntai.main.page_min.msg;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXActivity;
import com.taldetec.shuntai.bean.base.ResponseData;
import com.taldetec.shuntai.bean.min_bean.MsgItem;

import java.util.ArrayList;
import java.util.List;

import app.adapter.QuickAdapter;
import app.adapter.ViewStateCallback;
import app.api.ApiRequests;
import app.net.MallRepository;
import model.PageData;
import net.RequestModel;
import request.RequestCallback;

/**
 * The user's messages: the system notices, then the user's purchase requests and feedback with
 * their replies. Unread ones are marked; a tap marks a message read.
 */
public class MsgActivity extends BaseXActivity {
    /**
     * The same list object backs the adapter, so every change here is followed by
     * notifyDataSetChanged.
     */
    private final List<MsgItem> items = new ArrayList<>();
    private MsgAdapter adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MsgActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg;
    }

    @Override
    protected void initView() {
        setTitleBarVisible(true);
        adapter = new MsgAdapter(items);
        RecyclerView recycler = findViewById(R.id.msg_list);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(new QuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(QuickAdapter quickAdapter, View view, int position) {
                MsgItem item = items.get(position);
                // Tapping a row that is already marked read sends nothing.
                if (item.is_read == 0) {
                    read(item);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // All three requests run together, each for page 0 only; no later page is requested here.
        load(0, ApiRequests.requestSystemMessages(0));
        load(1, ApiRequests.requestProposalMessages(0));
        load(2, ApiRequests.requestFeedbackMessages(0));
    }

    /** Adds the first page of one kind of messages to the list, keeping the kinds in their order. */
    private void load(int kind, RequestModel request) {
        request.submit(new RequestCallback<ResponseData<PageData<MsgItem>>>() {
            @Override
            public void onSuccess(ResponseData<PageData<MsgItem>> data) {
                // A non-200 code or a missing list leaves that kind out without any message.
                if (data.getCode() != 200 || data.getContent().data == null) {
                    return;
                }
                int at = 0;
                // With rows of kinds 0,0,2,2 and kind 1 arriving, at stops at index 2, so the new
                // rows go between the zeros and the twos.
                while (at < items.size() && items.get(at).kind <= kind) {
                    at++;
                }
                for (MsgItem item : data.getContent().data) {
                    // The kind is written onto each item so read() can send it along with the id.
                    item.kind = kind;
                    // at advances after each insert, which keeps the server's order within the
                    // kind.
                    items.add(at++, item);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void read(MsgItem item) {
        RequestCallback<ResponseData<Object>> callback = new RequestCallback<ResponseData<Object>>() {
            @Override
            public void onSuccess(ResponseData<Object> data) {
                if (data.getCode() == 200) {
                    // The row is marked read only after the server answers 200.
                    item.is_read = 1;
                    adapter.notifyDataSetChanged();
                    MallRepository.getInstance().fetchUnreadCount();
                }
            }
        };
        ApiRequests.requestReadMessage(item.kind, item.id).submit(callback);
    }

    /** A message: title, text, reply and time, and the unread mark. */
    private static class MsgAdapter extends QuickAdapter<MsgItem, ViewStateCallback> {
        MsgAdapter(List<MsgItem> data) {
            super(R.layout.re_msg_item, data);
        }

        @Override
        protected void convert(ViewStateCallback helper, MsgItem item) {
            // Null title, content and reply show as empty text instead of being passed on as null.
            helper.setText(R.id.msg_item_title, item.title == null ? "" : item.title);
            helper.setText(R.id.msg_item_content, item.content == null ? "" : item.content);
            helper.setText(R.id.msg_item_reply, item.reply == null ? "" : item.reply);
            // The reply line is hidden when the reply is null or empty.
            helper.setVisible(R.id.msg_item_reply, item.reply != null && !item.reply.isEmpty());
            helper.setText(R.id.msg_item_time, item.create_time);
            // The dot shows only while the row is unread.
            helper.setVisible(R.id.msg_item_dot, item.is_read == 0);
        }
    }
}
