/*
 * Lists cards by name with a 1-based number beside each. A tap on a row goes to the
 * RecyclerItemClick given to the constructor, which receives that card's id and card value.
 */
package com.TordeNor.DocScanner.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.TordeNor.DocScanner.R;
import com.TordeNor.DocScanner.database.DatabaseHelper;
import com.TordeNor.DocScanner.interfaces.RecyclerItemClick;
import com.TordeNor.DocScanner.models.Cardgetset;

import java.util.List;

public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder> {
    public List<Cardgetset> cardgetsetList;
    private Context context;
    DatabaseHelper db;
    public RecyclerItemClick itemClick;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View layout;
        public TextView txtHeader, number;

        public ViewHolder(View view) {
            super(view);
            this.layout = view;
            txtHeader = view.findViewById(R.id.name_list);
            number = view.findViewById(R.id.number);
            // Each holder gets one listener, set when the row is inflated. It reads
            // getAdapterPosition at tap time, so it reports the card the holder shows at that
            // moment, not the one it was first bound to.
            view.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    CustomAdapter.this.itemClick.onClick(CustomAdapter.this.cardgetsetList.get(ViewHolder.this.getAdapterPosition()).getId(), CustomAdapter.this.cardgetsetList.get(ViewHolder.this.getAdapterPosition()).getCard());
                }
            });
        }
    }

    /**
     * Keeps the caller's list rather than a copy, so changes to that list show up here once the
     * adapter is notified.
     */
    public CustomAdapter(Context context, List<Cardgetset> list, RecyclerItemClick recyclerItemClick) {
        this.cardgetsetList = list;
        this.context = context;
        this.itemClick = recyclerItemClick;
    }

    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_list, viewGroup, false));
    }

    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        this.db = new DatabaseHelper(this.context);
        final Cardgetset cardgetset = this.cardgetsetList.get(i);
        Log.i("kkk1", "onBindViewHolder: " + cardgetset.getName());
        viewHolder.txtHeader.setText(cardgetset.getName());
        // Numbering is the position plus one, in parentheses: position 0 shows "(1)" and position
        // 4 shows "(5)".
        viewHolder.number.setText("(" + (i + 1) + ")");
    }

    public int getItemCount() {
        Log.i("kkkk", "getItemCount: " + this.cardgetsetList.size());
        return this.cardgetsetList.size();
    }
}
