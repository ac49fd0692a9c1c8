// Stands in for BGAPhotoPicker's BGANinePhotoLayout: up to nine photos in a three-column grid, loaded with Glide.
package cn.bingoogolapple.photopicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class BGANinePhotoLayout extends ViewGroup {
    private Delegate delegate;
    private ArrayList<String> photos = new ArrayList<>();

    /**
     * The attrs go only to the View constructor here, while the library's layout also reads its
     * own styling attributes, such as spacing, corner radius and span count, from them.
     */
    public BGANinePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void setData(ArrayList<String> photos) {
        this.photos = photos == null ? new ArrayList<>() : photos;
        removeAllViews();
        setVisibility(this.photos.isEmpty() ? GONE : VISIBLE);
        int pad = (int) (2 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < Math.min(9, this.photos.size()); i++) {
            final int position = i;
            ImageView view = new ImageView(getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setPadding(pad, pad, pad, pad);
            view.setOnClickListener(v -> {
                if (delegate != null) delegate.onClickNinePhotoItem(this, v, position, this.photos.get(position), this.photos);
            });
            addView(view);
            Glide.with(getContext()).load(this.photos.get(i)).into(view);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec), n = getChildCount();
        // A single photo is shown larger, two cells wide.
        int cell = n == 1 ? width * 2 / 3 : width / 3;
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < n; i++) getChildAt(i).measure(spec, spec);
        setMeasuredDimension(width, cell * ((n + 2) / 3));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int cell = child.getMeasuredWidth(), x = i % 3 * cell, y = i / 3 * cell;
            child.layout(x, y, x + cell, y + cell);
        }
    }

    public interface Delegate {
        void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models);

        void onClickExpand(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models);
    }
}
