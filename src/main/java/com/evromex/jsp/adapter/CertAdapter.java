/*
 * Shows certificate images from a list of URI strings. Tapping an image opens ImageViewerDialog on
 * the whole list, starting at the tapped index. The context is taken from the parent in
 * onCreateViewHolder, so it is set before any click handler can use it.
 */
package com.evromex.jsp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evromex.jsp.R;
import com.evromex.jsp.ui.dialog.ImageViewerDialog;

import java.util.List;

public class CertAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<String> certs;

    public CertAdapter(List<String> certs) {
        this.certs = certs;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stored on the adapter because the click handler below needs a context to build the
        // dialog.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.layout_cert, parent, false);
        return new CertViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CertViewHolder) {
            if (certs != null && certs.size() > 0) {
                ((CertViewHolder) holder).image.setImageURI(certs.get(position));
            }

            ((CertViewHolder) holder).image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured at bind time, made final so the anonymous
                    // listener can use it.
                    new ImageViewerDialog(context, certs, position).show();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return certs.size();
    }

    class CertViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView image;

        CertViewHolder(View itemView) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(R.id.sdv_cert);
        }
    }
}
