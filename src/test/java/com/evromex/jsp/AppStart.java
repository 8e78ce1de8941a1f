/*
 * Walks through a first launch under Robolectric: SplashActivity's intro pager is paged to its
 * end, each intro page with a click listener is clicked, and the activity the splash then starts
 * is launched through next, which requires it to be MainActivity. After five seconds of looper
 * steps for the server's answers, printTexts lists the texts on screen and the decor view is drawn
 * into target/start.png. The NATIVE graphics mode is what makes that drawing produce real pixels.
 */
package com.evromex.jsp;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evromex.jsp.ui.activity.MainActivity;
import com.evromex.jsp.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start: runs the app from its launcher activity against the stand-in backend, as a phone would on a first
 * launch, then prints the texts that the main screen shows and writes target/start.png.
 * Run with: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends StandInTest {

    @Test
    public void start() throws IOException {
        SplashActivity splash = launch(SplashActivity.class);
        ViewPager intro = (ViewPager) splash.findViewById(R.id.vp_intro);
        // Starts at page 1 because page 0 is already showing; 300 ms per page lets each page
        // change run.
        for (int page = 1; page < intro.getAdapter().getCount(); page++) {
            intro.setCurrentItem(page);
            settle(300);
        }
        // Clicks by listener rather than by id, so no particular button id is assumed.
        for (int i = 0; i < intro.getChildCount(); i++) {
            if (intro.getChildAt(i).hasOnClickListeners()) {
                intro.getChildAt(i).performClick();
            }
        }
        // peek leaves the intent in place for next to take.
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = next(splash, MainActivity.class);
        settle(5000);
        View screen = main.getWindow().getDecorView();
        printTexts(screen);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/start.png");
    }

    private static void printTexts(View view) {
        // A hidden or off-screen view ends the walk for its whole subtree, so texts of views not
        // on screen are skipped.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
