/*
 * Compound row view that inflates a fixed layout into itself and fills its icon, title and
 * subtitle from XML attributes once, at construction. Afterwards only the subtitle can change,
 * through setSubtitle.
 */
package com.evromex.jsp.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evromex.jsp.R;

public class AccountItemView extends RelativeLayout {

    private TextView subtitleView;

    public AccountItemView(Context context) {
        this(context, null);
    }

    public AccountItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccountItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Passing this as root attaches the inflated children to this view, which must happen
        // before the findViewById calls below or they would return null.
        LayoutInflater.from(context).inflate(R.layout.layout_account_item, this);

        ImageView icon = (ImageView) findViewById(R.id.icon);
        TextView title = (TextView) findViewById(R.id.title);
        subtitleView = (TextView) findViewById(R.id.subtitle);

        // Going through the theme with defStyleAttr lets style and theme defaults supply the
        // values as well as the tag's own attributes.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.AccountItemView, defStyleAttr, 0);
        // getIndex only yields attributes that actually have a value, so any attribute left unset
        // keeps the layout's default text or icon.
        for (int i = 0, len = typedArray.getIndexCount(); i < len; i++) {
            final int attr = typedArray.getIndex(i);
            switch (attr) {
                case R.styleable.AccountItemView_itemIcon:
                    Drawable d = typedArray.getDrawable(attr);
                    // A null drawable leaves the layout's own icon in place.
                    if (d != null) {
                        icon.setImageDrawable(d);
                    }
                    break;
                case R.styleable.AccountItemView_itemSubtitle:
                    subtitleView.setText(typedArray.getString(attr));
                    break;
                case R.styleable.AccountItemView_itemTitle:
                    title.setText(typedArray.getString(attr));
            }
        }
    }

    public void setSubtitle(String subtitle) {
        subtitleView.setText(subtitle);
    }
}
