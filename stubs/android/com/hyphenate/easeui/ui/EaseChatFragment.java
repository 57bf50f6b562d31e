/*
 * Stand-in for Hyphenate's EaseUI kit, which no registry serves. The kit's chat screen listed the
 * conversation with the user named in the "userId" argument and let one type and send; links in
 * messages went to the ChatTextURLClick listener. The stand-in has no chat server, so the
 * conversation is empty and no message can arrive; back leaves the screen as the kit's did.
 */
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class EaseChatFragment extends Fragment {

    /** Told of a link tapped in a chat message. */
    public interface ChatTextURLClick {
        void onURLClick(String url);
    }

    protected ChatTextURLClick chatTextURLClickListener;

    public void setChatTextURLClickListener(ChatTextURLClick listener) {
        this.chatTextURLClickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    /** Back closes the chat screen. */
    public void onBackPressed() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
