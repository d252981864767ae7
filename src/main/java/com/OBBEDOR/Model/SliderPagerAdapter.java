/*
 * Supplies a ViewPager with one page per drawable in the given list. instantiateItem inflates
 * layout_slider, puts the drawable for that position into its image view, adds the page to the
 * container and returns the view itself as the page key. isViewFromObject therefore compares by
 * identity, and destroyItem removes that same view.
 */
package com.OBBEDOR.Model;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.OBBEDOR.R;

import java.util.ArrayList;

public class SliderPagerAdapter extends PagerAdapter {
    Activity activity;
    private LayoutInflater layoutInflater;
    ArrayList<Drawable> image_arraylist;
    public SliderPagerAdapter(Activity activity, ArrayList<Drawable> image_arraylist) {
        this.activity = activity;
        this.image_arraylist = image_arraylist;
    }
    @Override
    public int getCount() {
        return image_arraylist.size();
    }

    @Override
    public boolean isViewFromObject( View view, Object object) {
        return view == object;
    }
    @Override
    public void destroyItem( ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem( ViewGroup container, int position) {
        layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because the page is added to the container explicitly below.
        View view = layoutInflater.inflate(R.layout.layout_slider, container, false);
        ImageView imageView = view.findViewById(R.id.im_slider);    //layout_slider contains ImageView
        imageView.setImageDrawable(image_arraylist.get(position));

        container.addView(view);

        return view;
    }
}
