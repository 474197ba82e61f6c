/*
 * Feeds a ViewPager three fixed drawables, one ImageView per page. instantiateItem returns the
 * view itself as the page key, which is why isViewFromObject can compare by identity and
 * destroyItem can cast the key back to ImageView to remove it.
 */
package com.elteria.salonuser.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.elteria.salonuser.R;

public class ImageCarouselAdapter extends PagerAdapter {
    Context context;
    /**
     * Page order follows this array, and getCount reads its length, so adding an entry adds a
     * page.
     */
    int[] imageArray = {R.drawable.salon_starting_image, R.drawable.stylist_initial_image, R.drawable.product_delievery_image};
    public ImageCarouselAdapter(Context context){
        this.context=context;
    }
    @Override
    public int getCount() {
        return imageArray.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view==object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container,int position){
        ImageView imageView=new ImageView(context);
        imageView.setImageResource(imageArray[position]);
        container.addView(imageView,0);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((ImageView)object);
    }
}
