/*
 * Runs the app under Robolectric and reaches the Cash Out screen only as a user would: the
 * launcher's button builds the intent, and that same intent starts the screen. Helpers create and
 * bind rows through the screen's own adapter, so row checks see exactly what the list would show
 * without a layout pass. The tests cover the balance and offer list, the single-button dialog
 * opened from an offer, the back area and the two-second refresh.
 */
package com.example.cgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/** Drives the app as it joins itself: HomeActivity's button starts the Cash Out screen. */
@RunWith(RobolectricTestRunner.class)
public class CashOutActivityTest {

    /**
     * Takes the next intent the activity asked to start. The queue is consumed, so a second call
     * returns the following intent, or null when none is left.
     */
    private static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Starts the app from its launcher, taps its button and returns the intent it started. */
    private static Intent tapHomeButton() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        // performClick runs the listener synchronously, so the intent is already queued when
        // started() reads it.
        home.findViewById(R.id.home_cashout).performClick();
        return started(home);
    }

    private static CashOutActivity openCashOut() {
        // Builds the screen from the very intent the home button produced; setup() then takes it
        // to the resumed, visible state.
        return Robolectric.buildActivity(CashOutActivity.class, tapHomeButton()).setup().get();
    }

    /** Creates and binds the row at position through the screen's own adapter. */
    private static View row(CashOutActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.cashout_main_view);
        RecyclerView.Adapter adapter = list.getAdapter();
        // createViewHolder and bindViewHolder call the adapter's own create and bind methods, so
        // the row is filled exactly as the list would fill it.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Compares only the three texts of one row; the logo's uri is not checked.
     */
    private static void assertOffer(CashOutActivity activity, int position, String name, String tips, String btn) {
        View row = row(activity, position);
        assertEquals(name, text(row, R.id.cashout_name));
        assertEquals(tips, text(row, R.id.cashout_tips));
        assertEquals(btn, text(row, R.id.cashout_btn));
    }

    @Test
    public void homeButtonStartsCashOut() {
        assertEquals(CashOutActivity.class.getName(), tapHomeButton().getComponent().getClassName());
    }

    @Test
    public void showsBalanceAndTheFifteenOffersInOrder() {
        // Set before the screen opens, so the balance shown must come from this value and not from
        // the default "0".
        HomeActivity.myCoin = "1234";
        CashOutActivity activity = openCashOut();
        assertEquals("1234", text(activity.getWindow().getDecorView(), R.id.cashout_mycoin));
        RecyclerView list = activity.findViewById(R.id.cashout_main_view);
        // Samples both ends of the 15 rows and rows of each button kind, including the last
        // position, 14.
        assertEquals(15, list.getAdapter().getItemCount());
        assertOffer(activity, 0, "20 USD through PAYPAL", "20000 Coins", "Withdraw");
        assertOffer(activity, 4, "100 USD through PAYPAL", "100000 Coins", "Withdraw");
        assertOffer(activity, 6, "39 USD Amazon GiftCard", "35000 Coins", "Redeem");
        assertOffer(activity, 12, "59 USD PlayStore GiftCard", "55000 Coins", "Redeem");
        assertOffer(activity, 14, "299 USD PlayStore GiftCard", "250000 Coins", "Redeem");

        // A second screen must also hold 15 rows, not 30, so opening it again must not append the
        // offers a second time.
        RecyclerView again = openCashOut().findViewById(R.id.cashout_main_view);
        assertEquals(15, again.getAdapter().getItemCount());
    }

    @Test
    public void offerButtonOpensSingleDialogThatItsButtonCloses() {
        CashOutActivity older = openCashOut();
        // After a newer Cash Out screen is opened and backed out of, the older one's dialog is its own.
        Robolectric.buildActivity(CashOutActivity.class, tapHomeButton()).setup().pause().stop().destroy();
        row(older, 7).findViewById(R.id.cashout_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Dialog wraps its context in a theme wrapper, so the base context is unwrapped to show
        // that the dialog belongs to the older screen and not to the destroyed newer one.
        assertSame(older, ((ContextWrapper) dialog.getContext()).getBaseContext());
        assertTrue(dialog.isShowing());
        assertEquals("You have not reached the minimum balance to redeem your money",
                text(dialog.getWindow().getDecorView(), R.id.dialog_message));
        // GONE shows that the dialog was opened in single mode, with only the positive button.
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_negtive).getVisibility());
        dialog.findViewById(R.id.dialog_positive).performClick();
        // So the positive button's listener must dismiss the dialog, since CommonDialog2 itself
        // only forwards the tap.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backAreaStartsHome() {
        CashOutActivity activity = openCashOut();
        activity.findViewById(R.id.cashout_left_back).performClick();
        // The back area must start HomeActivity by intent; merely finishing would leave no started
        // intent here.
        assertEquals(HomeActivity.class.getName(), started(activity).getComponent().getClassName());
    }

    @Test
    public void pullToRefreshEndsTwoSecondsLater() throws Exception {
        // The spinner animates for ever; paused, its frames no longer move the clock on.
        ShadowChoreographer.setPaused(true);
        SwipeRefreshLayout swipe = openCashOut().findViewById(R.id.cashout_swipe_container);
        // A straight drag at x 50. The move to y 100 passes the touch slop and starts the drag,
        // the move to 600 pulls well past the trigger distance, and the release at 600 starts a
        // refresh.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        int[] ys = {0, 100, 600, 600};
        for (int i = 0; i < actions.length; i++) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, actions[i], 50, ys[i], 0));
        }
        // isRefreshing turns true on release, before the listener has been told.
        assertTrue(swipe.isRefreshing());
        // 500 ms lets the spinner's move into its refreshing position run through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Robolectric runs the spinner's animation but not the draw pass that ends it with
        // View.onAnimationEnd, where SwipeRefreshLayout calls its OnRefreshListener.
        View spinner = swipe.getChildAt(1);
        // onAnimationEnd is protected, so it is reached by reflection and made accessible before
        // being called on the spinner.
        java.lang.reflect.Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        end.invoke(spinner);

        // The spinner must still show after 1999 ms and be gone after one more millisecond,
        // pinning the delay at exactly 2000 ms on the paused main looper clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertTrue(swipe.isRefreshing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertFalse(swipe.isRefreshing());
    }
}
