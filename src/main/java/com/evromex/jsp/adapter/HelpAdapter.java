/*
 * Backs a ListView of help entries that expand and collapse. getView reuses rows through a holder
 * kept in the view's tag. It splits each entry's content into a title and a body, then shows or
 * hides the body and switches the arrow icon to match the entry's expand flag. A row reflects only
 * the flag's value at the time getView runs.
 */
package com.evromex.jsp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evromex.jsp.R;
import com.evromex.jsp.model.Help;

import java.util.List;

public class HelpAdapter extends BaseAdapter {
    private Context context;
    private List<Help> helps;

    public HelpAdapter(Context context, List<Help> helps) {
        this.context = context;
        this.helps = helps;
    }

    @Override
    public int getCount() {
        return helps.size();
    }

    @Override
    public Object getItem(int position) {
        if (helps != null) {
            helps.get(position);
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the positions themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HelpViewHolder holder;
        View result;

        if (convertView == null) {
            holder = new HelpViewHolder();
            result = LayoutInflater.from(context).inflate(R.layout.layout_help_center, parent, false);
            holder.title = (TextView) result.findViewById(R.id.tv_help_title);
            holder.content = (TextView) result.findViewById(R.id.tv_help_content);
            holder.indicator = (ImageView) result.findViewById(R.id.iv_help_indicator);

            // Keeping the holder in the tag lets the else branch recover the child views without
            // another findViewById.
            result.setTag(holder);
        } else {
            holder = (HelpViewHolder) convertView.getTag();
            result = convertView;
        }

        String content = helps.get(position).getContent();
        boolean isExpand = helps.get(position).isExpand();

        // The bar is escaped because split takes a regex, where a bare bar means alternation. The
        // content must hold a separator with text after it: "Q|A" gives ["Q","A"], while "Q" or
        // "Q|" gives one element, and strings[1] then throws ArrayIndexOutOfBoundsException.
        String[] strings = content.split("\\|");
        holder.title.setText(strings[0]);
        holder.content.setText(strings[1]);

        if (isExpand) {
            holder.content.setVisibility(View.VISIBLE);
            holder.indicator.setImageResource(R.drawable.triangle_up);
        } else {
            holder.content.setVisibility(View.GONE);
            holder.indicator.setImageResource(R.drawable.triangle_down);
        }

        return result;
    }

    class HelpViewHolder {
        TextView title;
        TextView content;
        ImageView indicator;
    }
}
