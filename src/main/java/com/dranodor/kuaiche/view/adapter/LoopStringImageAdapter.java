/*
 * Pages through a list of image URLs in a ViewPager, inflating one loop_item page per position and
 * loading its URL with Glide. The page count is held in mSize rather than read from the list, and
 * it starts at the list's size. addItem and removeItem change only that count and then notify the
 * pager.
 */
package com.dranodor.kuaiche.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.dranodor.kuaiche.R;

import java.util.List;

public class LoopStringImageAdapter extends PagerAdapter {
    private int mSize;
    private List<String> images;
    private Context context;
    public LoopStringImageAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;
        mSize=images.size();
    }
    @Override
    public int getCount() {
        return mSize;
    }
    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as the key, so an identity comparison finds
        // the page.
        return view==o;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view= View.inflate(context, R.layout.loop_item,null);
        ImageView imageView=(ImageView) view.findViewById(R.id.loop_image);
        Glide.with(context).load(images.get(position)).into(imageView);
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }
    public void addItem() {
        mSize++;
        notifyDataSetChanged();
    }
    public void removeItem() {
        mSize--;
        // Clamped so that repeated removals never give a negative count; removing from 0 leaves 0.
        mSize = mSize < 0 ? 0 : mSize;
        notifyDataSetChanged();
    }
}
