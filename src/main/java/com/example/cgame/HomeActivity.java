/*
 * Acts as the launch screen. It opens the Cash Out screen from a single button and keeps the coin
 * balance in a static field, so the balance lasts for the whole process rather than for one
 * activity instance.
 */
package com.example.cgame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The app's launcher, standing in for the game's home screen: it holds the player's coin
 * balance and opens the Cash Out screen.
 */
public class HomeActivity extends Activity{
    /**
     * The player's coin balance, shown by CashOutActivity. A new player has none.
     */
    public static String myCoin = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        findViewById(R.id.home_cashout).setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                // The intent carries no extras; the balance reaches the Cash Out screen through
                // myCoin instead.
                startActivity(new Intent(HomeActivity.this, CashOutActivity.class));
            }
        });
    }
}
