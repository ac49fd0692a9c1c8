/*
 * Checks the chat tab and the contact list for the logged-in user: which conversations and friends
 * appear, in what order, and which screen each tap starts. Every test logs in first, waits for
 * lists that fill in after a request returns, and reads its results from view texts and from the
 * Intents the screens start.
 */
package com.dranodor.kuaiche.social;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.view.activity.AddFriendActivity;
import com.dranodor.kuaiche.view.activity.ContactActivity;
import com.dranodor.kuaiche.view.activity.NewFriendActivity;
import com.dranodor.kuaiche.view.fragment.ThreeFragment;

import org.junit.Test;

import java.util.Arrays;

import io.rong.imkit.conversation.RongConversationActivity;

public class ContactActivityTest extends SocialTestBase {
    @Test
    public void chatTabListsConversationsAndOpensContacts() {
        login("13800000001");
        // Seeds the RongIM conversation map with an empty list under target 3, so the chat tab has
        // exactly one conversation to show; the expected row text is that target id.
        io.rong.imkit.RongIM.conversations.put("3", new java.util.ArrayList<>());
        ThreeFragment f = tab(R.id.rb_navigation_3, ThreeFragment.class);
        assertEquals(Arrays.asList("聊天", "3"), texts(f.getView()));
        tap(f.getView().findViewById(R.id.iv_public_titlebar_right_2));
        assertEquals(ContactActivity.class.getName(), nextStarted(f.getActivity()).getComponent().getClassName());
    }

    @Test
    public void messagesSentToAFriendShowInOrderAndInTheChatTab() {
        login("13800000001");
        ContactActivity a = start(ContactActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.contact_recycler);
        // Two rows means one letter header and one friend, as the longer list in the next test
        // shows, so row 1 is the friend.
        waitFor(() -> rv.getChildCount() == 2);
        rv.getChildAt(1).performClick();
        RongConversationActivity chat = start(RongConversationActivity.class, nextStarted(a));
        TextView send = find(chat.getWindow().getDecorView(), "发送");
        for (String message : new String[]{"在吗", "周末一起吃饭"}) {
            ((EditText) ((ViewGroup) send.getParent()).getChildAt(0)).setText(message);
            tap(send);
        }
        // subList(1, 3) skips the first text of the content view and takes the two messages, which
        // must come back in the order they were sent.
        assertEquals(Arrays.asList("在吗", "周末一起吃饭"), texts(chat, android.R.id.content).subList(1, 3));
        ThreeFragment f = tab(R.id.rb_navigation_3, ThreeFragment.class);
        // Row 1 of the chat tab now joins the friend's name and the last message sent with a line
        // break.
        assertEquals("客服小李\n周末一起吃饭", texts(f.getView()).get(1));
    }

    @Test
    public void friendsSortedUnderLettersOpenAChat() {
        login("13800000001");
        // A friendship from user 2 to user 1 adds 小红, giving a second letter group.
        add("friendships", "user_id", 2, "friend_id", 1);
        ContactActivity a = start(ContactActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.contact_recycler);
        waitFor(() -> rv.getChildCount() == 4);
        // Header and friend rows alternate: 客服小李 under K, 小红 under X, so index 3 is 小红.
        assertEquals(Arrays.asList("K", "客服小李", "X", "小红"), texts(rv));
        rv.getChildAt(3).performClick();
        Intent chat = nextStarted(a);
        assertEquals(RongConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("2", chat.getStringExtra("targetId"));
        click(a, R.id.tv_new_friend);
        assertEquals(NewFriendActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        click(a, R.id.tv_add_friend);
        assertEquals(AddFriendActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void friendsWhoseNicknamesShareAPinyinKeepTheirOwnRows() {
        login("13800000001");
        add("friendships", "user_id", 2, "friend_id", 1);
        // Adds user 晓红 and, with the id that add returns, her friendship to user 1; her name falls
        // under the same letter X as 小红.
        add("friendships", "user_id", add("users", "phone", "13800000004", "nickname", "晓红", "img", "avatar2.png").get("id").getAsInt(), "friend_id", 1);
        ContactActivity a = start(ContactActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.contact_recycler);
        waitFor(() -> rv.getChildCount() == 5);
        // Five rows, not four: the two friends keep separate rows under one X header.
        assertEquals(Arrays.asList("K", "客服小李", "X", "小红", "晓红"), texts(rv));
        rv.getChildAt(3).performClick();
        // Row 3 still opens user 2, so the shared letter neither merged nor swapped the two
        // friends.
        assertEquals("2", nextStarted(a).getStringExtra("targetId"));
    }
}
