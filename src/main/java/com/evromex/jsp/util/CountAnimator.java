/*
 * Animates a TextView counting up from 0 to a numeric string. animateNumber parses the text,
 * randomSteps builds a rising list of two-decimal values, and CountStepRunnable shows one value
 * per tick on the view's message queue before restoring the exact original text. A zero target
 * skips the animation and shows "0.00".
 */
package com.evromex.jsp.util;

import android.widget.TextView;

import java.util.LinkedList;
import java.util.Locale;
import java.util.Random;

public class CountAnimator {

    public static void animateNumber(final TextView textView, final String text) {
        animateNumber(textView, text, 500);
    }

    public static void animateNumber(final TextView textView, final String text, long time) {
        // Commas are stripped first, so "1,234.50" parses as 1234.5; non-numeric text throws
        // NumberFormatException.
        float target = Float.parseFloat(text.replace(",", ""));
        if (target == 0f) {
            textView.setText(formatFixed(target, 2));
            return;
        }
        // The step count is the time in hundredths of a second: 500 ms gives 50, so each random
        // increment averages target/50.
        Float[] steps = randomSteps(target, (int) (time / 1000f * 100));
        CountStepRunnable countStepRunnable = new CountStepRunnable(textView, steps, time, text);
        textView.removeCallbacks(countStepRunnable);
        textView.post(countStepRunnable);
    }

    // Builds rising intermediate values from 0 towards the target using random increments.
    private static Float[] randomSteps(float target, int steps) {
        Random random = new Random();
        LinkedList<Float> list = new LinkedList<>();
        list.add(0f);
        float leftTarget = target;
        float cur = 0f;
        while (true) {
            // Each increment is uniform in [0, 2*target/steps), rounded to cents; for target 100
            // and 50 steps that is [0, 4).
            float next = roundToDecimals(random.nextFloat() * target * 2 / steps, 2);
            System.out.println("next:" + next);
            leftTarget -= next;
            // Written as !(>= 0) so a NaN remainder also stops the loop; a step rounded to 0 (a
            // small target) would never end it.
            if (!(leftTarget >= 0) || next == 0) {
                break;
            }
            cur = roundToDecimals(cur + next, 2);
            list.add(cur);
        }
        // The exact target is appended last, so the final number shown always matches it; for a
        // negative target the first increment already makes the remainder negative, leaving just
        // [0, target].
        list.add(target);
        return list.toArray(new Float[]{});
    }

    // Always with a '.' decimal point, whatever the device locale, so that Float.parseFloat reads it back.
    private static String formatFixed(float value, int decimal) {
        return String.format(Locale.US, "%." + decimal + "f", value);
    }

    private static float roundToDecimals(float n, int decimal) {
        return Float.parseFloat(formatFixed(n, decimal));
    }

    static class CountStepRunnable implements Runnable {
        private final TextView view;
        private int step = 0;
        private Float[] steps;
        private long stepDelay;
        private String finalText;

        CountStepRunnable(TextView view, Float[] steps, long time, String finalText) {
            this.view = view;
            this.steps = steps;
            // Integer division spreads the total time over all values, e.g. 500 ms over 52 values
            // gives 9 ms each.
            this.stepDelay = time / steps.length;
            this.finalText = finalText;
        }

        @Override
        public void run() {
            // After the last value, the original text with its commas replaces the formatted
            // number and nothing more is posted.
            if (step > steps.length - 1) {
                view.removeCallbacks(this);
                view.setText(finalText);
                return;
            }
            float value = steps[step++];
            view.setText(formatFixed(value, 2));
            view.removeCallbacks(this);
            view.postDelayed(this, stepDelay);
        }
    }
}
