/*
 * Shows one live chat thread and posts the customer's typed messages to it. A Firebase listener on
 * the thread reloads the whole message list into the adapter on every change, and sending only
 * writes a new child, so a sent message appears when that listener fires. username marks the
 * customer's own messages, both on the messages sent and for the adapter.
 */
package com.elteria.salonuser.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.elteria.salonuser.CustomDialogImage;
import com.elteria.salonuser.CustomDialogplay;
import com.elteria.salonuser.R;
import com.elteria.salonuser.adapter.CustomAdapterChat;
import com.elteria.salonuser.objects.MessageObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The conversation of one customer (ID) with one expert (person, PERSON1 to PERSON3), kept live at
 * CHAT/&lt;person&gt;/&lt;ID&gt; with one MessageObject per child, keyed by its date stamp so the children come in
 * time order. Tapping a picture or voice message opens it.
 */
public class Chat extends Activity {

    /**
     * Backing list shared with the adapter; it is emptied and refilled in place, so the adapter
     * keeps the same reference.
     */
    ArrayList<MessageObject> messages = new ArrayList<>();
    CustomAdapterChat adapter;
    DatabaseReference chat;
    String username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_chat);
        findViewById(R.id.header).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.heading)).setText(getIntent().getStringExtra("name"));
        final EditText message = findViewById(R.id.message);
        final ListView listView = findViewById(R.id.listview);

        // The customer's own messages carry this name; the starters may not know the name, then the id stands in.
        username = getIntent().getStringExtra("username");
        if (username == null)
            username = getIntent().getStringExtra("ID");
        adapter = new CustomAdapterChat(this, messages, username);
        listView.setAdapter(adapter);
        // im 1 opens the picture dialog and 2 or more opens the player, each given msg; typed
        // messages (im 0) do nothing when tapped.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            MessageObject m = messages.get(position);
            if (m.getIm() == 1)
                new CustomDialogImage(Chat.this, m.getMsg()).show();
            else if (m.getIm() >= 2)
                new CustomDialogplay(Chat.this, m.getMsg()).show();
        });

        // Both "person" and "ID" extras must be present to build this path; each child of the node
        // is one message.
        chat = FirebaseDatabase.getInstance().getReference().child("CHAT")
                .child(getIntent().getStringExtra("person")).child(getIntent().getStringExtra("ID"));
        chat.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Clearing and refilling makes removed or changed messages show as well, not just
                // new ones.
                messages.clear();
                for (DataSnapshot ds : dataSnapshot.getChildren())
                    messages.add(ds.getValue(MessageObject.class));
                adapter.notifyDataSetChanged();
            }

            // A cancelled listener leaves the last loaded messages on screen.
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        findViewById(R.id.send).setOnClickListener(v -> {
            String text = message.getText().toString().trim();
            // Blank or whitespace-only input sends nothing.
            if (text.isEmpty())
                return;
            // The stamp runs from the two-digit year down to fractions of a second and is used as
            // both the child key and the message date, so keys sort in time order.
            String date = new SimpleDateFormat("yyMMddHHmmssSS", Locale.ENGLISH).format(new Date());
            chat.child(date).setValue(new MessageObject(username, text, date, 0));
            // Cleared as soon as the write is requested, without waiting for it to complete.
            message.setText("");
        });
    }
}
