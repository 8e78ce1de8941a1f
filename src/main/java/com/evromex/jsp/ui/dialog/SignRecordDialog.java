/*
 * Shows a year's sign-in record as a grid. The constructor stores the year text and a list of day
 * counts, then initView inflates the layout, fills the year label and gives the grid an adapter
 * over that list. The adapter turns list index i into month i + 1 and the entry into a count
 * label, so the list must start with the first month.
 */
package com.evromex.jsp.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evromex.jsp.R;
import com.evromex.jsp.ui.view.JspGridView;
import com.evromex.jsp.util.ScreenUtil;

import java.util.List;
import java.util.Locale;

public class SignRecordDialog extends BaseDialog {

    private Context context;

    private ScreenUtil screenHelper;
    private String title;
    private List<Integer> signDays;

    /**
     * year is shown as the dialog heading; signDays has one entry per month, and its size sets the
     * number of grid cells.
     */
    public SignRecordDialog(Context context, String year, List<Integer> signDays) {
        super(context);
        this.context = context;
        this.screenHelper = new ScreenUtil(this.context);
        this.title = year;
        this.signDays = signDays;
        initView();
    }

    class SignRecordAdapter extends BaseAdapter {

        private Context context;
        private List<Integer> signDays;

        SignRecordAdapter(Context context, List<Integer> signDays) {
            this.context = context;
            this.signDays = signDays;
        }

        @Override
        public int getCount() {
            return this.signDays.size();
        }

        @Override
        public Object getItem(int position) {
            return this.signDays.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView when one is given and keeps its two text views in a ViewHolder tag,
         * so findViewById runs only when a new cell is inflated.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;

            if (convertView == null) {

                holder = new ViewHolder();

                convertView = LayoutInflater.from(this.context).inflate(R.layout.layout_sign_record_item, parent, false);
                holder.month = convertView.findViewById(R.id.month);
                holder.count = convertView.findViewById(R.id.count);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The month label comes from the position alone, so position 0 shows month 1.
            holder.month.setText(String.format(Locale.getDefault(), "%d月", position + 1));
            // An entry of 0 shows a fixed text instead of a count; any other entry, such as 5, is
            // formatted with the day suffix. Entries must not be null, because comparing with 0
            // unboxes them.
            holder.count.setText(this.signDays.get(position) == 0 ? "无" : String.format(Locale.getDefault(), "%d天", this.signDays.get(position)));
            return convertView;
        }

        class ViewHolder {
            TextView month;
            TextView count;
        }
    }

    private void initView() {

        View view = LayoutInflater.from(context).inflate(R.layout.layout_sign_record_dialog, null);

        TextView year = view.findViewById(R.id.year);
        JspGridView gridView = view.findViewById(R.id.gridView);

        // Dialog width is getScreenWidth() less dpToPx(100), and height wraps the content.
        int width = screenHelper.getScreenWidth() - screenHelper.dpToPx(100);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        year.setText(this.title);
        gridView.setAdapter(new SignRecordAdapter(context, this.signDays));

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.setContentView(view, lp);

    }
}
