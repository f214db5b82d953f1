/*
 * Builds a reusable message dialog. Callers chain the setters and then call show(), which lets
 * Dialog create the views through onCreate and then copies the stored message, image and
 * single-mode flag into them. Because the views are filled only in show(), a setter called while
 * the dialog is showing takes effect on the next show(). Button taps are only forwarded to the
 * listener, which must be set before the first tap.
 */
package com.example.cgame;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A dialog with an image, a message and a negative and a positive button. In single mode the
 * positive button is shown alone. Each button calls its method of the OnClickBottomListener.
 */
public class CommonDialog2 extends Dialog{
    private ImageView imageIv;
    private TextView messageTv;
    private Button negtiveBn, positiveBn;

    private String message;
    private int imageResId;
    private boolean isSingle = false;
    private OnClickBottomListener onClickBottomListener;

    public CommonDialog2(Context context){
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog2);
        imageIv = findViewById(R.id.dialog_image);
        messageTv = findViewById(R.id.dialog_message);
        negtiveBn = findViewById(R.id.dialog_negtive);
        positiveBn = findViewById(R.id.dialog_positive);
        positiveBn.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                // Dismissing is left to the listener; this method only forwards the tap.
                onClickBottomListener.onPositiveClick();
            }
        });
        negtiveBn.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                onClickBottomListener.onNegtiveClick();
            }
        });
    }

    @Override
    public void show(){
        // super.show() runs onCreate on its first call, so the views used below exist only after
        // it returns.
        super.show();
        messageTv.setText(message);
        imageIv.setImageResource(imageResId);
        // GONE rather than INVISIBLE, so the lone positive button is laid out without space kept
        // for the negative one.
        negtiveBn.setVisibility(isSingle ? View.GONE : View.VISIBLE);
    }

    /**
     * Each setter returns this so that calls can be chained before show().
     */
    public CommonDialog2 setMessage(String message){
        this.message = message;
        return this;
    }

    public CommonDialog2 setImageResId(int imageResId){
        this.imageResId = imageResId;
        return this;
    }

    public CommonDialog2 setSingle(boolean isSingle){
        this.isSingle = isSingle;
        return this;
    }

    public CommonDialog2 setOnClickBottomListener(OnClickBottomListener onClickBottomListener){
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public interface OnClickBottomListener{
        void onPositiveClick();

        void onNegtiveClick();
    }
}
