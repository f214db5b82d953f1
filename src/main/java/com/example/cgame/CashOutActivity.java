/*
 * Shows a withdrawal screen with the coin balance and a scrolling list of fifteen fixed cash-out
 * offers in three groups of five, each row with a button that opens the same notice dialog.
 * onCreate refills the static datas list, then builds a RecyclerView driven by vlayout's
 * VirtualLayoutManager and a DelegateAdapter holding one CashOutItemAdapter. That adapter binds
 * rows straight from datas and styles them with the static Typeface tf, both of which onCreate
 * sets before the adapter is attached. Pull-to-refresh only shows and then hides its spinner and
 * never reloads the list.
 */
package com.example.cgame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class CashOutActivity extends Activity{
    VirtualLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    TextView mycoinTV, mycointopTV;
    /**
     * Static; the static nested adapter reads tf, and nothing reads context. Each onCreate
     * overwrites both, so they refer to the most recently created instance.
     */
    static Context context;
    static Typeface tf;

    /**
     * Static, so it outlives any one activity instance and is shared by every instance and by the
     * static nested adapter.
     */
    private static List<CashOut> datas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashout);
        context=this;
        mycointopTV=findViewById(R.id.cashout_mycoin_top);
        mycoinTV=findViewById(R.id.cashout_mycoin);

        // Shows the balance held in HomeActivity's static myCoin field; only the top label below
        // gets the custom font.
        mycoinTV.setText(HomeActivity.myCoin);
        tf = Typeface.createFromAsset(getAssets(), "fonts/Oswald-Medium.ttf");
        mycointopTV.setTypeface(tf);

        //确保第一次进来的datas清空
        datas.clear();

        // Image URIs use the resource scheme with the drawable id as the path. This group prices
        // at 1000 coins per unit of currency, for example 20 for 20000 coins and 100 for 100000.
        // The coin strings are display text only, and nothing here parses them.
        CashOut cashout1 = new CashOut("res://com.example.cgame/" +
                        R.drawable.cashout_paypal,
                "20 USD through PAYPAL",
                "20000 Coins",
                "Withdraw");
        CashOut cashout2 = new CashOut("res://com.example.cgame/" +
                        R.drawable.cashout_paypal,
                "30 USD through PAYPAL",
                "30000 Coins",
                "Withdraw");
        CashOut cashout3 = new CashOut("res://com.example.cgame/" +
                        R.drawable.cashout_paypal,
                "40 USD through PAYPAL",
                "40000 Coins",
                "Withdraw");
        CashOut cashout4 = new CashOut("res://com.example.cgame/" +
                        R.drawable.cashout_paypal,
                "50 USD through PAYPAL",
                "50000 Coins",
                "Withdraw");
        CashOut cashout5 = new CashOut("res://com.example.cgame/" +
                        R.drawable.cashout_paypal,
                "100 USD through PAYPAL",
                "100000 Coins",
                "Withdraw");
        // List order sets row order: the first group takes rows 0 to 4, the next 5 to 9, and the
        // last 10 to 14.
        datas.add(cashout1);
        datas.add(cashout2);
        datas.add(cashout3);
        datas.add(cashout4);
        datas.add(cashout5);


        // This group and the next use another ratio, 22 for 20000 coins (about 909 coins per unit)
        // up to 299 for 250000 (about 836 per unit), so larger redemptions cost fewer coins per
        // unit.
        CashOut cashout6 = new CashOut("res://com.example.cgame/" +
                        R.drawable.cashout_amazon,
                "22 USD Amazon GiftCard",
                "20000 Coins",
                "Redeem");
        CashOut cashout7 = new CashOut("res://com.example.cgame/" +
                        R.drawable.cashout_amazon,
                "39 USD Amazon GiftCard",
                "35000 Coins",
                "Redeem");
        CashOut cashout8 = new CashOut("res://com.example.cgame/" +
                        R.drawable.cashout_amazon,
                "59 USD Amazon GiftCard",
                "55000 Coins",
                "Redeem");
        CashOut cashout9 = new CashOut("res://com.example.cgame/" +
                        R.drawable.cashout_amazon,
                "99 USD Amazon GiftCard",
                "95000 Coins",
                "Redeem");
        CashOut cashout10 = new CashOut("res://com.example.cgame/" +
                        R.drawable.cashout_amazon,
                "299 USD Amazon GiftCard",
                "250000 Coins",
                "Redeem");
        datas.add(cashout6);
        datas.add(cashout7);
        datas.add(cashout8);
        datas.add(cashout9);
        datas.add(cashout10);

        CashOut cashout11 = new CashOut("res://com.example.cgame/" +
                        R.drawable.cashout_playstore,
                "22 USD PlayStore GiftCard",
                "20000 Coins",
                "Redeem");
        CashOut cashout12 = new CashOut("res://com.example.cgame/" +
                        R.drawable.cashout_playstore,
                "39 USD PlayStore GiftCard",
                "35000 Coins",
                "Redeem");
        CashOut cashout13 = new CashOut("res://com.example.cgame/" +
                        R.drawable.cashout_playstore,
                "59 USD PlayStore GiftCard",
                "55000 Coins",
                "Redeem");
        CashOut cashout14 = new CashOut("res://com.example.cgame/" +
                        R.drawable.cashout_playstore,
                "99 USD PlayStore GiftCard",
                "95000 Coins",
                "Redeem");
        CashOut cashout15 = new CashOut("res://com.example.cgame/" +
                        R.drawable.cashout_playstore,
                "299 USD PlayStore GiftCard",
                "250000 Coins",
                "Redeem");
        datas.add(cashout11);
        datas.add(cashout12);
        datas.add(cashout13);
        datas.add(cashout14);
        datas.add(cashout15);

        LinearLayout cashout_left_back = findViewById(R.id.cashout_left_back);
        cashout_left_back.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                // Starts HomeActivity with a plain intent and does not call finish(), so this
                // activity is left on the back stack.
                Intent intent = new Intent(CashOutActivity.this, HomeActivity.class);
                startActivity(intent);
            }

        });

        mSwipeRefreshLayout = findViewById(R.id.cashout_swipe_container);
        recyclerView = findViewById(R.id.cashout_main_view);
        layoutManager = new VirtualLayoutManager(this);

        recyclerView.setLayoutManager(layoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Lets the pool keep up to 20 recycled holders of view type 0, more than the fifteen rows,
        // so scrolling back can reuse holders instead of inflating new ones.
        viewPool.setMaxRecycledViews(0, 20);

        // The true argument lets the DelegateAdapter pass the sub-adapters' own view types through
        // instead of assigning its own.
        final DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        recyclerView.setAdapter(delegateAdapter);

        final List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
        // 通栏布局
        LinearLayoutHelper singleLayoutHelper = new LinearLayoutHelper();
        // The count is taken once here as 15, after datas is filled, so it must be computed after
        // the adds above.
        adapters.add(new CashOutItemAdapter(CashOutActivity.this, singleLayoutHelper, datas.size()) {
            @Override
            public void onBindViewHolder(MainViewHolder holder, int position) {
                // Binds exactly as the base class does; the row's content is filled in
                // onBindViewHolderWithOffset.
                super.onBindViewHolder(holder, position);
            }
        });


        delegateAdapter.setAdapters(adapters);
        // Bound to the main looper so the delayed runnable touches the SwipeRefreshLayout on the
        // UI thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Hides the spinner 2000 ms after the pull; no data is fetched and datas is
                // unchanged.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(false);

                    }
                }, 2000);

            }
        });

    }
    /**
     * Holder with no extra fields; views are looked up from itemView on every bind.
     */
    static class MainViewHolder extends RecyclerView.ViewHolder {
        public static int createdTimes = 0;
        /**
         * createdTimes counts every holder ever constructed. existing counts holders not yet
         * finalized, rising in the constructor and falling only when the garbage collector
         * finalizes one, so it can lag behind holders that are already unreachable.
         */
        public static final AtomicInteger existing = new AtomicInteger();

        public MainViewHolder(View itemView) {
            super(itemView);

            ++createdTimes;
            existing.incrementAndGet();
        }

        @Override
        protected void finalize() throws Throwable {
            existing.decrementAndGet();
            super.finalize();
        }
    }
    /**
     * Sub-adapter for a DelegateAdapter that renders rows from the outer static datas list using
     * the layout helper it is given.
     */
    static class CashOutItemAdapter extends DelegateAdapter.Adapter<MainViewHolder> {
        private Context mContext;
        private LayoutHelper mLayoutHelper;
        /**
         * Fixed at construction. It must not exceed datas.size(), because each bind indexes datas
         * by position and would throw for a larger value.
         */
        private int mCount = 0;
        private VirtualLayoutManager.LayoutParams mLayoutParams;

        public CashOutItemAdapter(Context context, LayoutHelper layoutHelper, int count ) {
            // Defaults each row to full width and content height.
            this(context, layoutHelper, count, new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public CashOutItemAdapter(Context context, LayoutHelper layoutHelper, int count, VirtualLayoutManager.LayoutParams layoutParams ) {
            this.mContext = context;
            this.mLayoutHelper = layoutHelper;
            this.mCount = count;
            this.mLayoutParams = layoutParams;
        }
        @Override
        public LayoutHelper onCreateLayoutHelper() {
            // Returns the helper passed in, so the DelegateAdapter lays this block out as a single
            // vertical column.
            return mLayoutHelper;
        }

        @Override
        public MainViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new MainViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_cashout, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(MainViewHolder holder, int position) {
            // Gives each bound row its own copy of the stored params, so no two rows share one
            // params object that layout could change.
            holder.itemView.setLayoutParams(new VirtualLayoutManager.LayoutParams(mLayoutParams));
        }

        @Override
        protected void onBindViewHolderWithOffset(MainViewHolder holder, int position, int offsetTotal) {
            // offsetTotal is the row's position across the whole DelegateAdapter. Because this is
            // the only sub-adapter, it starts at 0 and equals position, so it indexes datas
            // directly: row 7 reads the third entry of the second group.
            CashOut cashOut=datas.get(offsetTotal);
            Uri uri = Uri.parse(cashOut.getUri());
            SimpleDraweeView draweeView = holder.itemView.findViewById(R.id.cashout_logo);
            // The drawee view loads the image asynchronously from the parsed resource URI.
            draweeView.setImageURI(uri);

            ((TextView)holder.itemView.findViewById(R.id.cashout_name)).setText(cashOut.getName());
            ((TextView)holder.itemView.findViewById(R.id.cashout_name)).setTypeface(tf);
            ((TextView)holder.itemView.findViewById(R.id.cashout_tips)).setText(cashOut.getTips());
            ((TextView)holder.itemView.findViewById(R.id.cashout_tips)).setTypeface(tf);
            ((Button) holder.itemView.findViewById(R.id.cashout_btn)).setText(cashOut.getBtn());
            ((TextView)holder.itemView.findViewById(R.id.cashout_btn)).setTypeface(tf);

            ((Button) holder.itemView.findViewById(R.id.cashout_btn)).setOnClickListener(new View.OnClickListener() {
                // A new listener replaces the previous one on each bind, so a recycled row never
                // keeps an old handler. It reads neither cashOut nor the balance, so every row
                // shows the same message.
                @Override
                public void onClick(View v){
                    // Built on mContext, the activity whose row was tapped. It is a single-button
                    // dialog, and both callbacks only dismiss it.
                    CommonDialog2 dialog = new CommonDialog2(mContext);
                    dialog.setMessage("You have not reached the minimum balance to redeem your money")
                            .setImageResId(R.drawable.dialog_tips)
                            .setSingle(true).setOnClickBottomListener(new CommonDialog2.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            dialog.dismiss();
                        }
                        @Override
                        public void onNegtiveClick() {
                            dialog.dismiss();
                        }
                    }).show();
                }
            });

        }

        @Override
        public int getItemCount() {
            // Reports the count captured at construction rather than datas.size(), so later
            // changes to datas are not reflected in the row count.
            return mCount;
        }
    }
}
