/*
 * Fills a RecyclerView with saved scans, one row each with the scan's name, description and data,
 * and a delete icon that removes the scan from the database and the list.
 */
package com.calrotro.businesscard;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class ScanAdapter extends RecyclerView.Adapter<ScanAdapter.MyViewHolder> {
    Activity activity;
    /**
     * The caller's list itself, not a copy: binds and counts read it, and a delete removes from
     * it, so the caller sees the removal too.
     */
    private List<Cardgetset> scanList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_name;
        public TextView txt_desc;
        public TextView txt_data;
        public ImageView img_delete;

        public MyViewHolder(View mView) {
            super(mView);
            this.txt_name = mView.findViewById(R.id.txt_name);
            this.txt_desc = mView.findViewById(R.id.txt_desc);
            this.txt_data = mView.findViewById(R.id.txt_data);
            this.img_delete = mView.findViewById(R.id.img_delete);
        }
    }

    public ScanAdapter(Activity act, List<Cardgetset> list) {
        this.activity = act;
        this.scanList = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, since the RecyclerView itself attaches the row to the
        // parent.
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.scan_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final Cardgetset scan = this.scanList.get(position);
        holder.txt_name.setText(scan.getName());
        holder.txt_desc.setText(scan.getDescription());
        holder.txt_data.setText(scan.getData());
        // A new listener is set on every bind, replacing the one left by the row's previous item,
        // so a recycled row always deletes the scan it now shows.
        holder.img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes the row whose id, turned into a string, matches this scan; a new
                // DatabaseHelper is built on each tap.
                new DatabaseHelper(ScanAdapter.this.activity).deletescan(String.valueOf(scan.getId()));
                // Removed by object rather than by the captured position, which no longer matches
                // once an earlier row has been deleted.
                ScanAdapter.this.scanList.remove(scan);
                // Rebinds every row, which also refreshes the positions and listeners of the rows
                // after the removed one.
                ScanAdapter.this.notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.scanList.size();
    }
}
