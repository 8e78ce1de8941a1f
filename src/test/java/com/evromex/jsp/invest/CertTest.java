/*
 * Checks two certificate screens under native graphics. The company certificate shows one image
 * that spans the screen width and is far taller than it is wide. The relative-certificate pager
 * opens at the index it is given and draws the served image in its visible page. Its counter
 * follows the pager when the page changes.
 */
package com.evromex.jsp.invest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evromex.jsp.R;
import com.evromex.jsp.ui.activity.CompanyCertActivity;
import com.evromex.jsp.ui.activity.RelativeCertDetailActivity;
import com.evromex.jsp.util.ScreenUtil;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;

import me.relex.photodraweeview.PhotoDraweeView;

import stub.StandInServer;

/**
 * Native graphics makes page.draw render real pixels, which the getPixel comparison below relies
 * on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CertTest extends InvestScreens {

    @Test
    public void companyCertShowsItsImage() {
        CompanyCertActivity cert = launch(CompanyCertActivity.class);
        ImageView image = (ImageView) cert.findViewById(R.id.content);
        assertNotNull(image.getDrawable());
        int width = new ScreenUtil(cert).getScreenWidth();
        assertEquals(width, image.getWidth());
        // The image must be taller than five screen widths; with a width of 480, the height must
        // exceed 2400.
        assertTrue(image.getHeight() > width * 5);
        assertEquals("公司证件", ((TextView) cert.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void relativeCertsPageThroughTheirImages() {
        ArrayList<String> urls = new ArrayList<>();
        for (String name : Arrays.asList("19001_1", "19001_2", "19001_3")) {
            urls.add(server.baseUrl() + "/img/cert/" + name + ".png");
        }
        RelativeCertDetailActivity certs = launch(RelativeCertDetailActivity.class,
                new Intent(app(), RelativeCertDetailActivity.class).putExtra("certUrlList", urls).putExtra("position", 1));
        TextView counter = (TextView) certs.findViewById(R.id.tv_cert_detail);
        ViewPager pager = (ViewPager) certs.findViewById(R.id.vp_cert_detail);
        assertEquals("2/3", counter.getText().toString());
        assertEquals(1, pager.getCurrentItem());
        // With ViewPager's default offscreen limit of one page, current item 1 keeps items 0, 1
        // and 2 as children, so all three can be checked for a loaded image.
        waitUntil(() -> pager.getChildCount() == 3 && loaded(pager, 0) && loaded(pager, 1) && loaded(pager, 2));
        View page = pager.getChildAt(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Child order need not follow item order, so the visible page is the child whose left
            // edge equals the pager's scroll offset.
            page = pager.getChildAt(i).getLeft() == pager.getScrollX() ? pager.getChildAt(i) : page;
        }
        Bitmap shown = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        // This first draw starts the fade, so the image is only fully opaque on the later draw.
        page.draw(new Canvas(shown));
        // Fresco fades the image in over 300 ms from its first frame.
        settle(400);
        page.draw(new Canvas(shown));
        byte[] served = StandInServer.png("/img/cert/19001_2.png");
        // The centre of the drawn page must match the served 19001_2 image (item 1), read at its
        // top-left pixel.
        assertEquals(BitmapFactory.decodeByteArray(served, 0, served.length).getPixel(0, 0), shown.getPixel(page.getWidth() / 2, page.getHeight() / 2));
        pager.setCurrentItem(2);
        assertEquals("3/3", counter.getText().toString());
    }

    private static boolean loaded(ViewPager pager, int child) {
        // hasImage turns true only once Fresco has set an image on the view's hierarchy, so a page
        // still loading counts as not loaded.
        return ((PhotoDraweeView) pager.getChildAt(child)).getHierarchy().hasImage();
    }
}
