/*
 * Shows a list of bulletins in a RecyclerView. Each row is inflated from bulletin_list_adapter,
 * its views are looked up once in MyViewHolder, and onBindViewHolder then fills them from the
 * Bulletin_List_Modal at the same position. The adapter keeps a reference to the caller's list
 * rather than copying it, so the row count and content follow that list; changes to it only show
 * after the usual RecyclerView notify call.
 */
package Adapters;

import Modal.Bulletin_List_Modal;

import Util.DownloadImageTask;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.co.chanakyaapp.R;

import java.util.ArrayList;

public class Bulletins_List_Adapter extends RecyclerView.Adapter<Bulletins_List_Adapter.MyViewHolder> {

    private Context mContext;
    private ArrayList<Bulletin_List_Modal> bulletinList;

    /**
     * Caches the findViewById results once per inflated row, so a recycled row is rebound without
     * searching its view tree again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView Tv_Msg, Tv_City_name, Tv_thana_name, Tv_title, Tv_mob;
        ImageView Iv_bulletin_image;

        public MyViewHolder(View view) {
            super(view);
            Tv_Msg = (TextView) view.findViewById(R.id.Tv_Msg);

            Tv_City_name = (TextView) view.findViewById(R.id.Tv_City_name);
            Tv_thana_name = (TextView) view.findViewById(R.id.Tv_thana_name);
            Tv_title = (TextView) view.findViewById(R.id.Tv_title);
            Iv_bulletin_image = (ImageView) view.findViewById(R.id.Iv_bulletin_image);
            Tv_mob = (TextView) view.findViewById(R.id.Tv_mob);

        }
    }


    public Bulletins_List_Adapter(Context mContext, ArrayList<Bulletin_List_Modal> bulletinList) {
        this.mContext = mContext;
        this.bulletinList = bulletinList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false resolves the layout params against the
        // RecyclerView but leaves adding the view to it; attaching here would make RecyclerView's
        // own add fail.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bulletin_list_adapter, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final Bulletin_List_Modal bulletin = bulletinList.get(position);
        holder.Tv_title.setText(bulletin.getTitle());
        holder.Tv_Msg.setText(bulletin.getMessage());
        holder.Tv_City_name.setText(bulletin.getCity_name());
        holder.Tv_thana_name.setText(bulletin.getThana_name());
        holder.Tv_mob.setText(bulletin.getThana_phone());

        System.out.print("Image_value---- >>>  "+bulletin.getBulletin_image());
        // Any exception in this block is caught and ignored, for example when getBulletin_image()
        // returns a real null, so the text fields set above still show.
        try {
            // the server sends the text "null" when a bulletin has no image
            if (bulletin.getBulletin_image().equals("null")) {

                // Rows without an image get the galarybg drawable as a placeholder.
                holder.Iv_bulletin_image.setImageResource(R.drawable.galarybg);
            } else {
                String url = bulletin.getBulletin_image();

                // A new DownloadImageTask starts on every bind, with this row's ImageView as its
                // target and the url as its only argument.
                new DownloadImageTask(holder.Iv_bulletin_image).execute(url);

            }
        } catch (Exception c) {

        }

    }

    @Override
    public int getItemCount() {
        // Reads the shared list's size at call time, so an empty list shows no rows.
        return bulletinList.size();
    }
}
