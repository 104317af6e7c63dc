/*
 * Fills a RecyclerView of card categories from a list of names, one row per name, and opens the
 * screen for that kind of card when a row is tapped. The first eight positions are fixed built-in
 * categories, each with its own icon, count query and target activity. Every later position is a
 * user category that shows a delete button and opens AadharCardActivity with its name. Each bind
 * opens a DatabaseHelper to read the count shown in the row. Every row tap first requests a
 * Facebook interstitial, which falls back to an AdMob interstitial when it reports an error.
 */
package com.calrotro.businesscard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.calrotro.businesscard.activity.AadharCardActivity;
import com.calrotro.businesscard.activity.DrivingCardActivity;
import com.calrotro.businesscard.activity.PanCardActivity;
import com.calrotro.businesscard.activity.VotingCardActivity;

import java.util.List;

public class CallAdapter extends RecyclerView.Adapter<CallAdapter.MyViewHolder> {
    /**
     * Host activity, used as the context for the database, the ads and the launched intents.
     */
    Activity activity;
    /**
     * Category names backing the rows. The constructor keeps the caller's list itself, so the
     * delete handler shrinks that same list.
     */
    private List<String> categoryList;
    /**
     * AdMob interstitial, replaced with a new instance on every showAdMobFullAd call.
     */
    InterstitialAd mInterstitialAd;
    /**
     * Press animation loaded once in the constructor and replayed on each row tap.
     */
    Animation push_animation;

    /**
     * Holds the row's views. The constructor does not set cardView.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public ImageView img_card;
        public ImageView img_delete;
        public RelativeLayout rel_card;
        public TextView txt_cat;
        public TextView txt_size;

        public MyViewHolder(View mView) {
            super(mView);
            this.txt_cat = mView.findViewById(R.id.txt_cat);
            this.txt_size = mView.findViewById(R.id.txt_size);
            this.img_delete = mView.findViewById(R.id.img_delete);
            this.img_card = mView.findViewById(R.id.img_card);
            this.rel_card = mView.findViewById(R.id.rel_card);
        }
    }

    public CallAdapter(Activity act, List<String> list) {
        this.categoryList = list;
        this.activity = act;
        this.push_animation = AnimationUtils.loadAnimation(act, R.anim.button_push);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself.
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.category_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Only rows past the eight built-in categories, index 8 and up, can be deleted.
        if (position > 7) {
            holder.img_delete.setVisibility(View.VISIBLE);
        } else {
            holder.img_delete.setVisibility(View.GONE);
        }
        // Adding 2 leaves the parity unchanged. Even rows get the blue cell and odd rows the
        // orange one, so position 3, for example, is orange.
        if ((position + 2) % 2 == 0) {
            holder.rel_card.setBackgroundResource(R.drawable.blue_cell);
            holder.txt_size.setTextColor(Color.parseColor("#344DA8"));
        } else {
            holder.rel_card.setBackgroundResource(R.drawable.orange_cell);
            holder.txt_size.setTextColor(Color.parseColor("#F77722"));
        }
        // A new helper is created on every bind. The count comes from getcard or getpancard with a
        // key that depends on the position; for example, position 2 counts getpancard("2").
        DatabaseHelper db = new DatabaseHelper(this.activity);
        if (position == 0) {
            holder.img_card.setImageResource(R.drawable.aadhar_card);
            holder.txt_size.setText("" + db.getcard("1").size());
        } else if (position == 1) {
            holder.img_card.setImageResource(R.drawable.pan_card);
            holder.txt_size.setText("" + db.getpancard("1").size());
        } else if (position == 2) {
            holder.img_card.setImageResource(R.drawable.voting_card);
            holder.txt_size.setText("" + db.getpancard("2").size());
        } else if (position == 3) {
            holder.txt_size.setText("" + db.getpancard("3").size());
            holder.img_card.setImageResource(R.drawable.driving_card);
        } else if (position == 4) {
            holder.img_card.setImageResource(R.drawable.passport);
            holder.txt_size.setText("" + db.getcard("2").size());
        } else if (position == 5) {
            holder.img_card.setImageResource(R.drawable.busines_card);
            holder.txt_size.setText("" + db.getcard("3").size());
        } else if (position == 6) {
            holder.img_card.setImageResource(R.drawable.rc_book);
            holder.txt_size.setText("" + db.getcard("4").size());
        } else if (position == 7) {
            holder.img_card.setImageResource(R.drawable.others_card);
            holder.txt_size.setText("" + db.getcard("5").size());
        } else {
            // All user-added categories share the others icon and the count from getcard("6").
            holder.img_card.setImageResource(R.drawable.others_card);
            holder.txt_size.setText("" + db.getcard("6").size());
        }
        // The position is stored as an Integer tag. The click handler compares its toString form
        // with "0" to "7", so any other index falls through to the last branch.
        holder.rel_card.setTag(Integer.valueOf(position));
        holder.rel_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ad request runs in the background, and the activity below starts without
                // waiting for it.
                CallAdapter.this.showFullAd();
                view.startAnimation(CallAdapter.this.push_animation);
                Intent intent;
                if (holder.rel_card.getTag().toString().equals("0")) {
                    intent = new Intent(CallAdapter.this.activity, AadharCardActivity.class);
                    intent.putExtra("card", "aadhar");
                    CallAdapter.this.activity.startActivity(intent);
                } else if (holder.rel_card.getTag().toString().equals("1")) {
                    CallAdapter.this.activity.startActivity(new Intent(CallAdapter.this.activity, PanCardActivity.class));
                } else if (holder.rel_card.getTag().toString().equals("2")) {
                    CallAdapter.this.activity.startActivity(new Intent(CallAdapter.this.activity, VotingCardActivity.class));
                } else if (holder.rel_card.getTag().toString().equals("3")) {
                    CallAdapter.this.activity.startActivity(new Intent(CallAdapter.this.activity, DrivingCardActivity.class));
                } else if (holder.rel_card.getTag().toString().equals("4")) {
                    intent = new Intent(CallAdapter.this.activity, AadharCardActivity.class);
                    intent.putExtra("card", "passport");
                    CallAdapter.this.activity.startActivity(intent);
                } else if (holder.rel_card.getTag().toString().equals("5")) {
                    intent = new Intent(CallAdapter.this.activity, AadharCardActivity.class);
                    intent.putExtra("card", "business");
                    CallAdapter.this.activity.startActivity(intent);
                } else if (holder.rel_card.getTag().toString().equals("6")) {
                    intent = new Intent(CallAdapter.this.activity, AadharCardActivity.class);
                    intent.putExtra("card", "rcbook");
                    CallAdapter.this.activity.startActivity(intent);
                } else if (holder.rel_card.getTag().toString().equals("7")) {
                    intent = new Intent(CallAdapter.this.activity, AadharCardActivity.class);
                    intent.putExtra("card", "others");
                    CallAdapter.this.activity.startActivity(intent);
                } else {
                    // User categories pass their displayed name as the card extra, read from
                    // txt_cat at click time.
                    intent = new Intent(CallAdapter.this.activity, AadharCardActivity.class);
                    intent.putExtra("card", holder.txt_cat.getText().toString());
                    CallAdapter.this.activity.startActivity(intent);
                }
            }
        });
        // Setting the name after the click listener is attached is fine, because the handler reads
        // txt_cat only when the row is tapped.
        holder.txt_cat.setText(this.categoryList.get(position));
        holder.img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes the stored category by the name this row shows, then drops the name from
                // the list. Position is the index captured at bind time. notifyDataSetChanged
                // rebinds every row, so the remaining handlers pick up their new indices.
                new DatabaseHelper(CallAdapter.this.activity).deletecategory(CallAdapter.this.categoryList.get(position));
                CallAdapter.this.categoryList.remove(position);
                CallAdapter.this.notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.categoryList.size();
    }

    /**
     * Decodes a complete encoded image byte array, returning null when the bytes are not a
     * decodable image. A null array throws NullPointerException at image.length.
     */
    public static Bitmap getImage(byte[] image) {
        return BitmapFactory.decodeByteArray(image, 0, image.length);
    }


    /**
     * Builds and loads a fresh AdMob interstitial and shows it as soon as it loads. A failed load
     * is ignored, so nothing is shown.
     */
    public void showAdMobFullAd() {
        this.mInterstitialAd = new InterstitialAd(this.activity);
        this.mInterstitialAd.setAdUnitId(this.activity.getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder().build();
        this.mInterstitialAd.loadAd(adRequest);
        this.mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                CallAdapter.this.showInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });
    }

    /**
     * Calls show() only when the ad reports that it has loaded.
     */
    private void showInterstitial() {
        if (this.mInterstitialAd.isLoaded()) {
            this.mInterstitialAd.show();
        }
    }

    /**
     * Requests a Facebook interstitial using the application context and shows it as soon as it
     * loads. On error it tries the AdMob path through showAdMobFullAd and logs the error message. The
     * remaining callbacks do nothing.
     */
    private void showFullAd() {
        final com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(this.activity.getApplicationContext(), this.activity.getString(R.string.fb_full));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                CallAdapter.this.showAdMobFullAd();
                Log.i("error", "msg-->" + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }
        });
        // The listener is attached before loadAd, so the load and error callbacks reach it.
        interstitialAd.loadAd();
    }
}
