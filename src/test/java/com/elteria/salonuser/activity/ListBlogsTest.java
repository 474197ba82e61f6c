/*
 * Tests the blog and vlog list screen against posts stored under ELTERIA/BLOGS and ELTERIA/VLOGS.
 * setUp signs a user in and stores two blogs through post, which writes each Blog under its id's
 * DETAILS node. A tapped row must open the web page or the video player with the post's heading
 * and link, and opening a blog records the viewer.
 */
package com.elteria.salonuser.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.elteria.salonuser.App;
import com.elteria.salonuser.R;
import com.elteria.salonuser.objects.Blog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ListBlogsTest {

    @Before
    public void setUp() {
        App.signIn("ann.lee@mail.example", "Ann Lee");
        // The winter post's id, 230210100000, is larger than this one's, and the winter post is
        // expected at row 0.
        post("BLOGS", "230105100000", "Summer hair", "http://blog.example/summer");
        post("BLOGS", "230210100000", "Winter skin", "http://blog.example/winter");
        // The comment sits beside DETAILS under the winter post's id.
        App.db().child("ELTERIA/BLOGS/230210100000/COMMENTS/c1").setValue("Nice");
    }

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    private static void post(String path, String id, String head, String link) {
        App.db().child("ELTERIA").child(path).child(id).child("DETAILS").setValue(new Blog(id, head, "", link, 0));
    }

    private static void click(ListView list, int position) {
        // The row view is built from the adapter and handed to performItemClick, which calls the
        // list's item click listener for that position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void listsTheBlogsNewestFirstAndOpensOneRecordingTheView() {
        ListBlogs screen = App.start(ListBlogs.class, new Intent());
        ListView list = screen.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());

        click(list, 0);

        Intent page = App.next();
        assertEquals(WebView.class.getName(), page.getComponent().getClassName());
        assertEquals("Winter skin", page.getStringExtra("text"));
        assertEquals("http://blog.example/winter", page.getStringExtra("url"));
        // Opening a blog records the viewer's ID under its VIEWS node, with a single space as the
        // value.
        assertEquals(Map.of("ANNLEE", " "), App.value("ELTERIA/BLOGS/230210100000/VIEWS").getValue());
    }

    @Test
    public void theVlogsPathListsTheVlogsAndOpensThePlayer() {
        post("VLOGS", "230301100000", "Braids in five minutes", "http://video.example/braids");
        // The path extra switches the screen from BLOGS to VLOGS.
        ListBlogs screen = App.start(ListBlogs.class, new Intent().putExtra("path", "VLOGS"));
        ListView list = screen.findViewById(R.id.listview);
        assertEquals(1, list.getAdapter().getCount());

        click(list, 0);

        Intent player = App.next();
        assertEquals(Vlogs.class.getName(), player.getComponent().getClassName());
        Vlogs vlogs = App.start(Vlogs.class, player);
        assertEquals("http://video.example/braids", shadowOf((android.webkit.WebView) vlogs.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void noVlogsYetShowsAnEmptyList() {
        ListBlogs screen = App.start(ListBlogs.class, new Intent());

        // setUp stores no vlog, so switching with the vlogs button leaves the list empty.
        screen.findViewById(R.id.vlogs).performClick();

        assertEquals(0, ((ListView) screen.findViewById(R.id.listview)).getAdapter().getCount());
    }
}
