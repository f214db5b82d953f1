/*
 * Initializes Fresco once, when the process starts and before any activity inflates a view that
 * loads images through it.
 */
package com.example.cgame;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * The application class named in the manifest. SimpleDraweeView needs Fresco initialized first.
 */
public class CGameApplication extends Application{
    @Override
    public void onCreate(){
        super.onCreate();
        Fresco.initialize(this);
    }
}
