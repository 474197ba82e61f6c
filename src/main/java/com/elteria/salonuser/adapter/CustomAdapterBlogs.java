/*
 * Lists blog entries in a ListView, pairing each Blog with a comment count and a view count at the
 * same index in two parallel lists. getView fills a cached ViewHolder and loads the cover image
 * from Firebase Storage under path. It also builds the shown date by reading the blog id as a
 * yyMMddHHmmss timestamp.
 */
package com.elteria.salonuser.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.elteria.salonuser.R;
import com.elteria.salonuser.objects.Blog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class CustomAdapterBlogs extends ArrayAdapter<Blog> {

    Context context;
    private ArrayList<Blog> objects;
    /**
     * comments and views must be at least as long as objects. A shorter list throws in getView;
     * the exception is caught there and the row's texts are left unset.
     */
    private ArrayList<Long> comments;
    private ArrayList<Long> views;
    private LayoutInflater inflater;
    private String path;
    private StorageReference storageReference;

    public CustomAdapterBlogs(Context context, ArrayList<Blog> objects, ArrayList<Long> tcomments, ArrayList<Long> tviews, String path) {
        // The layout passed to the superclass is not used for rows, since getView inflates
        // activity_list_blogs itself.
        super(context, R.layout.activity_list_booking, objects);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.objects = objects;
        this.comments = tcomments;
        this.views = tviews;
        this.path = path;
        storageReference = FirebaseStorage.getInstance().getReference();
    }

    /**
     * Every position is its own view type, so a recycled view only comes back to the row it was
     * built for. A ListView needs at least one type, even for an empty list.
     */
    @Override
    public int getViewTypeCount() {
        return Math.max(1, getCount());
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public Blog getItem(int pos) {
        return objects.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // Ids are positions, so they do not stay stable when the list changes.
        return pos;
    }

    @Override
    public int getItemViewType(int pos) {
        return pos;
    }


    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        CustomAdapterBlogs.ViewHolder holder;
        if (view == null) {
            holder = new CustomAdapterBlogs.ViewHolder();
            // Inflated without a parent, so the layout parameters on the XML root are not applied.
            view = inflater.inflate(R.layout.activity_list_blogs, null);
            holder.head = view.findViewById(R.id.head);
            holder.subtext = view.findViewById(R.id.subtext);
            holder.comments = view.findViewById(R.id.comments);
            holder.views = view.findViewById(R.id.views);
            holder.date = view.findViewById(R.id.date);
            holder.image = view.findViewById(R.id.image);
            // Both fonts are read from assets each time a new row is built, and reused rows keep
            // the typefaces already set.
            Typeface font = Typeface.createFromAsset(context.getAssets(), "ROBOTO-CONDENSED.REGULAR.TTF");
            Typeface subfont = Typeface.createFromAsset(context.getAssets(), "ROBOTO-CONDENSED.LIGHT.TTF");
            holder.head.setTypeface(font);
            holder.subtext.setTypeface(subfont);
            holder.comments.setTypeface(font);
            holder.views.setTypeface(font);
            holder.date.setTypeface(subfont);
            view.setTag(holder);
        } else {
            holder = (CustomAdapterBlogs.ViewHolder) view.getTag();
        }

        final Blog obj = objects.get(pos);

        try {
            // The image path is path, a slash, the blog id and ".jpg": with path "blogs" and id
            // "a1" it is "blogs/a1.jpg"; load errors show defaultimage3.
            GlideApp.with(context)
                    .load(storageReference.child(path + "/" + obj.getId() + ".jpg"))
                    .error(R.drawable.defaultimage3)
                    .into(holder.image);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss", Locale.ENGLISH);
            SimpleDateFormat sdf1 = new SimpleDateFormat("dd EEE MMM,yyyy ");
            // The id is parsed as yyMMddHHmmss in English and printed as day, weekday, month and
            // year in the device locale. If parsing throws, every setText after it in this block
            // is skipped, so a reused row keeps its old texts.
            holder.date.setText(sdf1.format(sdf.parse(obj.getId())));
            holder.views.setText("" + String.valueOf(views.get(pos)));
            holder.comments.setText("" + String.valueOf(comments.get(pos)));
            holder.head.setText(obj.getHead());
            holder.subtext.setText(obj.getSubtext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    private class ViewHolder {
        ImageView image;
        TextView head;
        TextView subtext;
        TextView comments;
        TextView views;
        TextView date;

    }
}
