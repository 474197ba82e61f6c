/*
 * onCreate wires a header that closes the screen on tap and two toggle buttons, which stay
 * disabled until a single read fills six parallel lists. Those lists hold one entry, one comment
 * count and one view count per post, for each of the two kinds. The intent's path picks which list
 * shows first. The same path field later decides whether a tapped row opens WebView or the Vlogs
 * screen, and under which branch its view is recorded.
 */
package com.elteria.salonuser.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.elteria.salonuser.R;
import com.elteria.salonuser.adapter.CustomAdapterBlogs;
import com.elteria.salonuser.objects.Blog;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists blogs and vlogs read once from ELTERIA and switches between them with two header buttons.
 * Opening an entry records a view under the current user.
 */
public class ListBlogs extends Activity {
/**
 * These are parallel lists: index i of blogs, comments and views always describes the same post,
 * and the vlog lists follow the same rule.
 */
ArrayList<Blog> blogs = new ArrayList<>();
ArrayList<Long> comments = new ArrayList<>();
ArrayList<Long> views = new ArrayList<>();

ArrayList<Blog> vlogs = new ArrayList<>();
ArrayList<Long> vlogs_comments = new ArrayList<>();
ArrayList<Long> vlogs_views = new ArrayList<>();

CustomAdapterBlogs adapter;
ListView listView;
ProgressBar progress;
TextView Blogs,Vlogs;
/**
 * Current list kind, BLOGS or VLOGS; it names the database branch and decides how rows open, so it
 * must match the list the adapter shows.
 */
String path="BLOGS";

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN);
	setContentView(R.layout.activity_blogs);
	if (getIntent().getStringExtra("path") != null)
		path = getIntent().getStringExtra("path");
	LinearLayout header=(LinearLayout) findViewById(R.id.header);
	header.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			finish();
		}
	});
	listView=(ListView) findViewById(R.id.listview);
	progress=(ProgressBar) findViewById(R.id.progress);
	Blogs = (TextView) findViewById(R.id.blogs);
	Vlogs = (TextView) findViewById(R.id.vlogs);
	// Both buttons stay disabled until the data arrives, so a tap cannot show lists that are still
	// empty.
	Blogs.setEnabled(false);
	Vlogs.setEnabled(false);
	Typeface font = Typeface.createFromAsset(getAssets(),
			"ROBOTO-CONDENSED.REGULAR.TTF");
	Blogs.setTypeface(font);
	Vlogs.setTypeface(font);
	Blogs.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// A 50 ms vibration acknowledges the switch.
			Vibrator v2 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			v2.vibrate(50);
			path = "BLOGS";
			// A new adapter over the already loaded lists switches the view without another read;
			// the tapped button turns black with white text and the other gets the bordered style.
			adapter = new CustomAdapterBlogs(ListBlogs.this, blogs, comments,
					views, path);
			listView.setAdapter(adapter);
			Blogs.setBackgroundColor(Color.BLACK);
			Blogs.setTextColor(Color.WHITE);
			Vlogs.setBackgroundResource(R.drawable.button_back_white_border);
			Vlogs.setTextColor(Color.BLACK);
		}
	});
	Vlogs.setOnClickListener(v -> {
		Vibrator v3 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		v3.vibrate(50);
		path = "VLOGS";
		adapter = new CustomAdapterBlogs(ListBlogs.this, vlogs, vlogs_comments,
				vlogs_views, path);
		listView.setAdapter(adapter);
		Vlogs.setBackgroundColor(Color.BLACK);
		Vlogs.setTextColor(Color.WHITE);
		Blogs.setBackgroundResource(R.drawable.button_back_white_border);
		Blogs.setTextColor(Color.BLACK);
	});
	final DatabaseReference databaseRef = FirebaseDatabase.getInstance().getReference().child("ELTERIA");
	databaseRef
			.addListenerForSingleValueEvent(new ValueEventListener() {
				@Override
				public void onDataChange(DataSnapshot dataSnapshot) {
					// Each count is the number of children under COMMENTS or VIEWS, so three child
					// nodes give 3.
					blogs.clear();
					comments.clear();
					for (DataSnapshot postsnap1 : dataSnapshot.child("BLOGS")
							.getChildren()) {
						blogs.add(postsnap1.child("DETAILS").getValue(
								Blog.class));
						comments.add(postsnap1.child("COMMENTS")
								.getChildrenCount());
						views.add(postsnap1.child("VIEWS")
								.getChildrenCount());

					}
					for (DataSnapshot postsnap1 : dataSnapshot.child("VLOGS")
							.getChildren()) {
						vlogs.add(postsnap1.child("DETAILS").getValue(
								Blog.class));
						vlogs_comments.add(postsnap1.child("COMMENTS")
								.getChildrenCount());
						vlogs_views.add(postsnap1.child("VIEWS")
								.getChildrenCount());
					}
					progress.setVisibility(View.INVISIBLE);
					// All six lists are reversed together so their indices stay aligned and the
					// post with the last child key comes first.
					Collections.reverse(blogs);
					Collections.reverse(comments);
					Collections.reverse(views);
					Collections.reverse(vlogs);
					Collections.reverse(vlogs_comments);
					Collections.reverse(vlogs_views);
					Vlogs.setEnabled(true);
					Blogs.setEnabled(true);
					// The starter's "path" chooses the first list; VLOGS shows it as its button does.
					if (path.equals("VLOGS")) {
						Vlogs.performClick();
						return;
					}
					// The default BLOGS path shows the blogs without restyling either button.
					adapter = new CustomAdapterBlogs(ListBlogs.this, blogs,
							comments, views, path);
					listView.setAdapter(adapter);
				}

				// On a failed read the progress bar stays visible and both buttons stay disabled.
				@Override
				public void onCancelled(DatabaseError databaseError) {
				}
			});
	// Uses the current adapter and path, so the row opens as whichever list is showing.
	listView.setOnItemClickListener((parent, view, position, id) -> {
		Blog t=adapter.getItem(position);
		Intent intent;
		if(path.equals("BLOGS")){
			intent = new Intent(ListBlogs.this, WebView.class);
			intent.putExtra("text", t.getHead());
			intent.putExtra("url", t.getLink());
		}
		else
		{
			intent = new Intent(ListBlogs.this, Vlogs.class);
			intent.putExtra("code", t.getLink());
		}
		startActivity(intent);
		// addViewsToFirebase
		String email = FirebaseAuth.getInstance().getCurrentUser().getEmail();
		// The view is stored under a key derived from the user's email, so repeat opens by one
		// user overwrite the same child, and the view count (children of VIEWS) rises only once
		// per user.
		databaseRef.child(path).child(t.getId()).child("VIEWS")
				.child(createid(email)).setValue(" ");
	});
}
public String createid(String email){
	String id="";
    for (int i = 0; i < email.length(); i++) {
      char k = email.charAt(i);
      if (Character.isLetterOrDigit(k)) {
        id = id + Character.toString(k).toUpperCase();
      }
      if (email.charAt(i) == '@')
        break;
    }
    return id;
  }
}
