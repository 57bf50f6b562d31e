/*
 * Stand-in for Hyphenate's EaseUI kit, which no registry serves. The kit's chat screen listed the
 * conversation with the user named in the "userId" argument and let one type and send; links in
 * messages went to the ChatTextURLClick listener. The stand-in has no chat server: it shows the
 * messages sent in this conversation while the app runs, an input and a send button, and tells the
 * app of each sent message as the app's copy of the kit did, by the broadcast
 * "<package>.action.message_send_success" to the app with the Message in "message". No message
 * arrives from the other side; back leaves the screen as the kit's did.
 */
package com.hyphenate.easeui.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.model.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class EaseChatFragment extends Fragment {

    /** The messages sent while the app runs, by sender and receiver. */
    private static final Map<String, List<Message>> CONVERSATIONS = new HashMap<>();

    /** Told of a link tapped in a chat message. */
    public interface ChatTextURLClick {
        void onURLClick(String url);
    }

    protected ChatTextURLClick chatTextURLClickListener;
    private LinearLayout messageList;

    public void setChatTextURLClickListener(ChatTextURLClick listener) {
        this.chatTextURLClickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(context);
        messageList = new LinearLayout(context);
        messageList.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(messageList);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        for (Message message : conversation()) {
            show(message);
        }

        LinearLayout inputBar = new LinearLayout(context);
        final EditText input = new EditText(context);
        input.setHint("请输入消息");
        inputBar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                if (text.trim().isEmpty()) {
                    return;
                }
                Message message = new Message(null, UUID.randomUUID().toString(),
                        EMClient.getInstance().getCurrentUser(), getArguments().getString("userId"), "txt", text,
                        System.currentTimeMillis());
                conversation().add(message);
                show(message);
                input.setText("");
                String app = context.getPackageName();
                context.sendBroadcast(new Intent(app + ".action.message_send_success").setPackage(app)
                        .putExtra("message", message));
            }
        });
        inputBar.addView(send);
        root.addView(inputBar);
        return root;
    }

    private List<Message> conversation() {
        String key = EMClient.getInstance().getCurrentUser() + "/" + getArguments().getString("userId");
        List<Message> messages = CONVERSATIONS.get(key);
        if (messages == null) {
            messages = new ArrayList<>();
            CONVERSATIONS.put(key, messages);
        }
        return messages;
    }

    private void show(Message message) {
        TextView text = new TextView(messageList.getContext());
        text.setText(message.getMsg());
        messageList.addView(text);
    }

    /** Back closes the chat screen. */
    public void onBackPressed() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
