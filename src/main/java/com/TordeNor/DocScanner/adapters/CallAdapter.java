/*
 * Shows each category as a card with a gradient background picked by its position, a type icon,
 * its name and the number of cards stored for it in the database. A tap first asks FbAd to show an
 * interstitial, and only in its callback opens IDCardListActivity for that category. A long press
 * opens a confirmation dialog that deletes the category from the database and from categoryList,
 * then rebinds every row.
 */
package com.TordeNor.DocScanner.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.TordeNor.DocScanner.R;
import com.TordeNor.DocScanner.activities.FbAd;
import com.TordeNor.DocScanner.activities.IDCardListActivity;
import com.TordeNor.DocScanner.database.DatabaseHelper;
import com.TordeNor.DocScanner.models.Cardgetset;
import com.TordeNor.DocScanner.models.CategoryRowModel;
import com.TordeNor.DocScanner.utils.App_Constant;

import java.util.ArrayList;
import java.util.List;

public class CallAdapter extends RecyclerView.Adapter<CallAdapter.MyViewHolder> {
    public List<CategoryRowModel> categoryList;
    Context con;
    /**
     * Replaced with a new helper on every bind, and the card-count query goes through it.
     */
    DatabaseHelper databaseHelper;
    Animation push_animation;

    /**
     * Looks up the row's views once, when the row is inflated, so each bind only sets their
     * content.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public TextView txt_cat, txt_size;
        public ImageView img_card;
        public RelativeLayout rel_card;

        public MyViewHolder(View view) {
            super(view);

            this.txt_cat = view.findViewById(R.id.txt_cat);
            this.txt_size = view.findViewById(R.id.txt_size);
            this.img_card = view.findViewById(R.id.img_card);
            this.rel_card = view.findViewById(R.id.rel_card);
        }


    }


    /**
     * Keeps the caller's list itself rather than a copy, so the remove in the delete handler also
     * shrinks the caller's list.
     */
    public CallAdapter(Context context, ArrayList<CategoryRowModel> arrayList) {
        this.categoryList = arrayList;
        this.con = context;
    }

    /**
     * Inflates with the parent only for its layout params and without attaching, since
     * RecyclerView adds the row itself.
     */
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.category_list_row, viewGroup, false));
    }

    public void onBindViewHolder(final MyViewHolder myViewHolder, final int i) {
        // Ten gradients repeat by position: positions 0 to 9 map to gradiant through gradiant9, 10
        // to 19 repeat that run, 20 gives gradiant, and any later position falls to the else and
        // gets gradiant1. For example, position 13 gives gradiant3 and position 25 gives
        // gradiant1.
        if (i == 0) {
            myViewHolder.rel_card.setBackgroundResource(R.drawable.gradiant);
        } else if (i == 1) {
            myViewHolder.rel_card.setBackgroundResource(R.drawable.gradiant1);
        } else if (i == 2) {
            myViewHolder.rel_card.setBackgroundResource(R.drawable.gradiant2);
        } else if (i == 3) {
            myViewHolder.rel_card.setBackgroundResource(R.drawable.gradiant3);
        } else if (i == 4) {
            myViewHolder.rel_card.setBackgroundResource(R.drawable.gradiant4);
        } else if (i == 5) {
            myViewHolder.rel_card.setBackgroundResource(R.drawable.gradiant5);
        } else if (i == 6) {
            myViewHolder.rel_card.setBackgroundResource(R.drawable.gradiant6);
        } else if (i == 7) {
            myViewHolder.rel_card.setBackgroundResource(R.drawable.gradiant7);
        } else if (i == 8) {
            myViewHolder.rel_card.setBackgroundResource(R.drawable.gradiant8);
        } else if (i == 9) {
            myViewHolder.rel_card.setBackgroundResource(R.drawable.gradiant9);
        } else if (i == 10) {
            myViewHolder.rel_card.setBackgroundResource(R.drawable.gradiant);
        } else if (i == 11) {
            myViewHolder.rel_card.setBackgroundResource(R.drawable.gradiant1);
        } else if (i == 12) {
            myViewHolder.rel_card.setBackgroundResource(R.drawable.gradiant2);
        } else if (i == 13) {
            myViewHolder.rel_card.setBackgroundResource(R.drawable.gradiant3);
        } else if (i == 14) {
            myViewHolder.rel_card.setBackgroundResource(R.drawable.gradiant4);
        } else if (i == 15) {
            myViewHolder.rel_card.setBackgroundResource(R.drawable.gradiant5);
        } else if (i == 16) {
            myViewHolder.rel_card.setBackgroundResource(R.drawable.gradiant6);
        } else if (i == 17) {
            myViewHolder.rel_card.setBackgroundResource(R.drawable.gradiant7);
        } else if (i == 18) {
            myViewHolder.rel_card.setBackgroundResource(R.drawable.gradiant8);
        } else if (i == 19) {
            myViewHolder.rel_card.setBackgroundResource(R.drawable.gradiant9);
        } else if (i == 20) {
            myViewHolder.rel_card.setBackgroundResource(R.drawable.gradiant);
        } else {
            myViewHolder.rel_card.setBackgroundResource(R.drawable.gradiant1);
        }
        this.databaseHelper = new DatabaseHelper(this.con);
        myViewHolder.img_card.setImageResource(App_Constant.getImageUsingType(this.categoryList.get(i).getImageType()));
        // The count on the card is the size of the list of cards stored for this category. The id
        // is turned into a string by concatenation, so id 7 is queried as "7".
        List<Cardgetset> list = this.databaseHelper.getcard("" + this.categoryList.get(i).getId());
        myViewHolder.txt_size.setText("" + list.size());
        myViewHolder.rel_card.setTag(i);
        myViewHolder.rel_card.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                // Navigation waits on FbAd: the intent is built and started only when FbAd calls
                // callbackCall, and it uses the position i from this bind.
                FbAd.getInstance().displayInterstitial(CallAdapter.this.con, new FbAd.MyCallback() {
                    @Override
                    public void callbackCall() {
                        Intent intent = new Intent(CallAdapter.this.con, IDCardListActivity.class);
                        // IDCardListActivity receives the category id as a string under "card" and
                        // the category name under "cardget".
                        intent.putExtra("card", String.valueOf(CallAdapter.this.categoryList.get(i).getId()));
                        Log.d("valueOfCard", String.valueOf(CallAdapter.this.categoryList.get(i).getId()));
                        intent.putExtra("cardget", CallAdapter.this.categoryList.get(i).getName());
                        // If an IDCardListActivity is already in the task, the activities above it
                        // are cleared instead of another copy being stacked on top.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        CallAdapter.this.con.startActivity(intent);
                    }
                });

            }
        });
        myViewHolder.txt_cat.setText(this.categoryList.get(i).getName());

        // Returning true at the end consumes the long press, so the tap listener does not also
        // fire.
        myViewHolder.rel_card.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                Dialog dialog = new Dialog(CallAdapter.this.con);
                dialog.setContentView(R.layout.delete_dialog);
                // Clears the default window background so that only the delete_dialog layout's own
                // background shows.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                TextView buttoncanceldelete = dialog.findViewById(R.id.buttoncanceldelete);
                TextView buttonokdelete = dialog.findViewById(R.id.buttonokdelete);
                buttonokdelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The database row goes first, then the in-memory entry.
                        // notifyDataSetChanged then rebinds all rows, because each row's
                        // background and the position its listeners use depend on its index, and
                        // later indexes shift after a removal.
                        DatabaseHelper databaseHelper = new DatabaseHelper(CallAdapter.this.con);
                        databaseHelper.deletecategory(categoryList.get(i).getId());
                        categoryList.remove(i);
                        notifyDataSetChanged();
                        dialog.dismiss();


                    }
                });

                buttoncanceldelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                dialog.show();

                return true;
            }
        });

    }

    /**
     * Reads categoryList directly, so the remove in the delete handler lowers the count.
     */
    public int getItemCount() {
        return this.categoryList.size();
    }

    /**
     * Decodes the whole byte array as an encoded image. BitmapFactory returns null when the bytes
     * are not a decodable image, and a null array throws at imageBytes.length.
     */
    public static Bitmap getImage(byte[] imageBytes) {
        return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
    }
}
