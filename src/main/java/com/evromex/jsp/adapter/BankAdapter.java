/*
 * Fills a grid of radio buttons, one for each bank bean, for an adapter-backed view. Each row is
 * inflated once, and its button is kept in a holder on the view's tag so that recycled rows skip
 * the lookup. Binding a row shortens the bank name and picks a left icon by bank code. When a
 * listener has been set, binding also attaches a handler that reports the position and the grid
 * once the button becomes checked. Set the listener before rows are bound, because rows bound
 * earlier get no handler until they are bound again.
 */
package com.evromex.jsp.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.evromex.jsp.R;
import com.evromex.jsp.model.Bank;

import java.util.HashMap;
import java.util.List;

public class BankAdapter extends BaseAdapter {

    private Context context;
    private List<Bank.BankListBean> banks;
    /**
     * Maps a bank code to a drawable id. The constructor fills it once, and the empty code maps to
     * R.drawable.union.
     */
    private HashMap<String, Integer> iconMap = new HashMap<>();
    private OnBankSelectedListener listener;

    public BankAdapter(Context context, List<Bank.BankListBean> banks) {
        this.context = context;
        this.banks = banks;

        initBankIcons();
    }

    public void setOnBankSelectedListener(OnBankSelectedListener listener) {
        this.listener = listener;
    }

    private void initBankIcons() {
        iconMap.put("ICBC", R.drawable.icbc);
        iconMap.put("ABC", R.drawable.abc);
        iconMap.put("CCB", R.drawable.ccb);
        iconMap.put("BOC", R.drawable.boc);
        iconMap.put("BCOM", R.drawable.bcom);
        iconMap.put("CIB", R.drawable.cib);
        iconMap.put("CITIC", R.drawable.citic);
        iconMap.put("CEB", R.drawable.ceb);
        iconMap.put("PAB", R.drawable.pab);
        iconMap.put("PSBC", R.drawable.psbc);
        iconMap.put("SPDB", R.drawable.spdb);
        iconMap.put("CMBC", R.drawable.cmbc);
        iconMap.put("CMB", R.drawable.cmb);
        iconMap.put("GDB", R.drawable.gdb);
        iconMap.put("HXB", R.drawable.hxb);
        iconMap.put("", R.drawable.union);
    }

    @Override
    public int getCount() {
        return banks.size();
    }

    @Override
    public Object getItem(int position) {
        return banks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id stays tied to a bean only while the list is not reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        BankViewHolder holder;
        View v;
        // A null convertView means a fresh row: it is inflated without being attached, and its
        // radio button is cached in a holder on its tag. A recycled row reuses that holder.
        if (convertView == null) {
            holder = new BankViewHolder();
            v = LayoutInflater.from(context).inflate(R.layout.layout_union_pay_grid_item, parent, false);
            holder.radioButton = (RadioButton) v.findViewById(R.id.rb_bank);
            v.setTag(holder);
        } else {
            holder = (BankViewHolder) convertView.getTag();
            v = convertView;
        }

        Bank.BankListBean bean = banks.get(position);
        if (bean != null) {
            String bankName = bean.getBankName();
            holder.radioButton.setText(formatBankName(bankName));

            String bankCode = bean.getBankCode();
            // A code with no icon of its own (or none) gets the UnionPay icon, as an empty code does.
            int drawableInt = iconMap.containsKey(bankCode) ? iconMap.get(bankCode) : R.drawable.union;
            Drawable drawable = context.getResources().getDrawable(drawableInt);
            // setCompoundDrawables draws nothing unless bounds are set, so the icon is first sized
            // to its minimum width and height.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.radioButton.setCompoundDrawables(drawable, null, null, null);

            // A recycled button keeps the handler from its previous position until this line
            // replaces it, so each bind sets a new handler that captures the current position.
            if (listener != null) {
                holder.radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            // Only a change to checked is reported; a button becoming unchecked
                            // sends nothing.
                            listener.onBankSelected(position, parent);
                        }
                    }
                });
            }
        }

        return v;
    }

    class BankViewHolder {
        RadioButton radioButton;
    }

    /**
     * bankName must not be null, because a name that matches nothing reaches replace. Two exact
     * names map to fixed short forms. One exact name is returned unchanged, so the removal below
     * never touches it. Every other name has each occurrence of a fixed substring removed.
     */
    private String formatBankName(String bankName) {
        if ("\u4e2d\u56fd\u90ae\u653f\u50a8\u84c4\u94f6\u884c".equals(bankName)) {
            return "\u90ae\u50a8\u94f6\u884c";
        }
        if ("\u4e2d\u56fd\u94f6\u884c".equals(bankName)) {
            return bankName;
        }
        if ("\u5e7f\u4e1c\u53d1\u5c55\u94f6\u884c".equals(bankName)) {
            return "\u5e7f\u53d1\u94f6\u884c";
        }
        return bankName.replace("\u4e2d\u56fd", "");
    }

    public interface OnBankSelectedListener {
        void onBankSelected(int position, ViewGroup parent);
    }
}
