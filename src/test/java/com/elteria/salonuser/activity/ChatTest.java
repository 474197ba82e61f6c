/*
 * Tests the path from the experts' screen into a chat. setUp signs a user in and stores three
 * expert profiles, and chatWith opens Chat_persons with the ID extra ANNLEE, checks the entries,
 * taps one and starts Chat from the Intent that tap produced. One test sends a text message; the
 * other plays a stored voice note whose length has been registered with Robolectric's media player
 * shadow.
 */
package com.elteria.salonuser.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elteria.salonuser.App;
import com.elteria.salonuser.CustomDialogplay;
import com.elteria.salonuser.R;
import com.elteria.salonuser.objects.Chatob;
import com.elteria.salonuser.objects.MessageObject;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Before
    public void setUp() {
        App.signIn("ann.lee@mail.example", "Ann Lee");
        // Profiles PERSON1 to PERSON3 fill the person1 to person3 views in that order.
        App.db().child("ELTERIA/CHAT_PROFILE/PERSON1").setValue(new Chatob("Asha", "Hair stylist"));
        App.db().child("ELTERIA/CHAT_PROFILE/PERSON2").setValue(new Chatob("Ravi", "Skin expert"));
        App.db().child("ELTERIA/CHAT_PROFILE/PERSON3").setValue(new Chatob("Mira", "Make-up artist"));
    }

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    /** Chat_persons as MainActivity starts it; the expert at the given row opens the chat, as the phone would. */
    private static Chat chatWith(int person) {
        Chat_persons persons = App.start(Chat_persons.class, new Intent().putExtra("ID", "ANNLEE")
                .putExtra("email", "ann.lee@mail.example").putExtra("phone", "9876543210"));
        // Names come out in upper case, so "Asha" shows as ASHA, while descriptions are shown as
        // stored.
        assertEquals("ASHA", ((TextView) persons.findViewById(R.id.person1name)).getText().toString());
        assertEquals("Skin expert", ((TextView) persons.findViewById(R.id.person2des)).getText().toString());
        assertEquals("MIRA", ((TextView) persons.findViewById(R.id.person3name)).getText().toString());
        persons.findViewById(person).performClick();
        return App.start(Chat.class, App.next());
    }

    @Test
    public void showsTheThreeExpertsAndTheChatSendsAndShowsMessages() {
        // A message already stored under CHAT/PERSON2/ANNLEE gives the chat one row before
        // anything is sent.
        App.db().child("CHAT/PERSON2/ANNLEE/23030110000000").setValue(new MessageObject("Ravi", "How can I help?", "23030110000000", 0));
        Chat chat = chatWith(R.id.person2);
        // The heading keeps the stored spelling, Ravi, unlike the upper-cased name on the experts'
        // screen.
        assertEquals("Ravi", ((TextView) chat.findViewById(R.id.heading)).getText().toString());
        ListView list = chat.findViewById(R.id.listview);
        assertEquals(1, list.getAdapter().getCount());

        ((EditText) chat.findViewById(R.id.message)).setText("Which face wash suits dry skin?");
        chat.findViewById(R.id.send).performClick();
        App.idle();

        assertEquals(2, list.getAdapter().getCount());
        MessageObject sent = (MessageObject) list.getAdapter().getItem(1);
        assertEquals("Which face wash suits dry skin?", sent.getMsg());
        // The sent message is named by the ID extra, ANNLEE, not by the signed-in display name.
        assertEquals("ANNLEE", sent.getName());
        assertEquals("", ((EditText) chat.findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void aVoiceNotePlaysWithItsWholeLengthOnTheBar() {
        StorageReference note = FirebaseStorage.getInstance().getReference().child("CHAT/PERSON1/ANNLEE/note.3gp");
        note.putBytes(new byte[]{1, 2, 3});
        App.idle();
        Uri url = note.getDownloadUrl().getResult();
        // The length is tied to the note's download URL, so a player opened on that URL reports
        // 125000 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url.toString()), new ShadowMediaPlayer.MediaInfo(125000, 0));
        // Here the message text is the note's storage path and the last argument is 2, where the
        // text message used 0.
        App.db().child("CHAT/PERSON1/ANNLEE/23030110000000").setValue(new MessageObject("Asha", "CHAT/PERSON1/ANNLEE/note.3gp", "23030110000000", 2));
        Chat chat = chatWith(R.id.person1);
        ListView list = chat.findViewById(R.id.listview);

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        App.idle();

        CustomDialogplay player = (CustomDialogplay) ShadowDialog.getLatestDialog();
        // 125000 ms is 125 seconds, shown as 2:05 and used as the bar's maximum.
        assertEquals("2:05", ((TextView) player.findViewById(R.id.total)).getText().toString());
        assertEquals(125, ((ProgressBar) player.findViewById(R.id.seek)).getMax());
    }
}
