package cool.score.android.ui.pc;

import com.hyphenate.easeui.ui.EaseChatFragment;

/**
 * The chat screen's conversation with customer service, as the chat kit's fragment shows it: the
 * user named in the "userId" argument, links in messages to ChatActivity, back to the kit.
 */
public class ChatFragment extends EaseChatFragment {
}
