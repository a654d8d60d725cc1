/*
 * Feeds an AdapterView one image per entry, taking each drawable resource id from the entry's
 * value; the keys are never read.
 */
package com.TordeNor.DocScanner.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.TordeNor.DocScanner.R;

import java.util.ArrayList;
import java.util.Map;

public class List_ImageAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    ArrayList<Map.Entry<Integer, Integer>> styles;
    int[] position;

    public List_ImageAdapter(Context context, ArrayList<Map.Entry<Integer, Integer>> arrayList) {
        this.context = context;
        styles = arrayList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return styles.size();
    }

    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call with no parent, and the passed-in view is not
        // reused. The image is the drawable whose resource id is entry i's value, so an entry with
        // value R.drawable.x shows that drawable.
        View row = inflater.inflate(R.layout.activity_list_img, null);
        ((ImageView) row.findViewById(R.id.list_img)).setImageDrawable(context.getResources().getDrawable(styles.get(i).getValue()));
        return row;
    }
}
