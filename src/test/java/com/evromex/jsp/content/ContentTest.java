package com.evromex.jsp.content;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evromex.jsp.StandInTest;

/** Reading lists, rows and texts of the content screens. */
abstract class ContentTest extends StandInTest {

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        // Searches from the decor view, so activities and fragment views share one lookup.
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The list once it holds that many rows. */
    static RecyclerView list(View root, int id, int rows) {
        RecyclerView list = (RecyclerView) root.findViewById(id);
        waitUntil(() -> list.getAdapter().getItemCount() == rows);
        // Lets the rows lay out after the count is reached.
        settle(100);
        return list;
    }

    static RecyclerView list(Activity activity, int id, int rows) {
        return list(activity.getWindow().getDecorView(), id, rows);
    }

    static View row(RecyclerView list, int position) {
        // A row must be scrolled into view and laid out, or findViewHolderForAdapterPosition finds
        // no holder.
        list.scrollToPosition(position);
        settle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls to the end, as a user's fling does, and waits for the next page's rows. */
    static void scrollToEnd(RecyclerView list, int rows) {
        // 100000 pixels is more than any list here, so one call reaches the end.
        list.scrollBy(0, 100000);
        waitUntil(() -> list.getAdapter().getItemCount() == rows);
        settle(100);
    }

    static boolean shows(ImageView view, int drawable) {
        // Compares constant states because each load of a resource gives a new drawable object.
        return view.getDrawable().getConstantState().equals(app().getDrawable(drawable).getConstantState());
    }
}
