package com.TordeNor.DocScanner.adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.TordeNor.DocScanner.R;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Pages screen-sized images decoded from the file paths in IMAGES, each with pinch zoom.
 */
public class MyCustomPagerAdapter extends PagerAdapter {
    Context context;
    private ArrayList<String> IMAGES;
    LayoutInflater layoutInflater;

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // Pages are the LinearLayout roots of R.layout.item. The cast in destroyItem assumes that
        // root type.
        return view == obj;
    }

    public MyCustomPagerAdapter(Context context, ArrayList<String> arrayList) {
        this.context = context;
        this.IMAGES = arrayList;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.IMAGES.size();
    }

    
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        View page = this.layoutInflater.inflate(R.layout.item, viewGroup, false);
        ImageView imageView = page.findViewById(R.id.imageView);
        // The file is decoded on the calling thread, halved while it still covers the screen.
        // decodeFile returns null for an unreadable path, which leaves the image empty.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(this.IMAGES.get(i), options);
        DisplayMetrics screen = this.context.getResources().getDisplayMetrics();
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= screen.widthPixels && options.outHeight / (options.inSampleSize * 2) >= screen.heightPixels) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        imageView.setImageBitmap(BitmapFactory.decodeFile(this.IMAGES.get(i), options));
        // This attaches zoom and pan handling to the ImageView after its bitmap is set.
        new PhotoViewAttacher(imageView).update();
        // instantiateItem must add the page to the container itself and return the same view, so
        // that isViewFromObject and destroyItem can match it.
        viewGroup.addView(page);
        return page;
    }

    
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        viewGroup.removeView((LinearLayout) obj);
    }
}
