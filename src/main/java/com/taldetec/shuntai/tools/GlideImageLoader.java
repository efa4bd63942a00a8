/*
 * Adapts Glide to the picture library's ImageEngine interface through one lazily created instance.
 * Every load passes its address through ImageLoader.toGlideSource, so network addresses carry the
 * same request header as the app's other Glide loads. Only grid images add a placeholder drawable.
 * The pause and resume hooks are empty, so requests keep running while the picker list scrolls.
 */
package com.taldetec.shuntai.tools;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.taldetec.shuntai.R;

import com.luck.picture.lib.engine.ImageEngine;

public class GlideImageLoader implements ImageEngine {
    private static GlideImageLoader instance =null;

    private GlideImageLoader() {
        //do nothing
    }

    /**
     * Double-checked creation: the lock is taken only while no instance exists, and the inner
     * check stops two racing threads from each building one.
     */
    public static GlideImageLoader getInstance(){
        if(instance==null){
            synchronized (GlideImageLoader.class){
                if(instance==null){
                    instance=new GlideImageLoader();
                }
            }
        }
        return instance;
    }
    @Override
    public void loadImage(Context context, String url, ImageView view) {
        Glide.with(context).load(ImageLoader.toGlideSource(url)).into(view);
    }

    @Override
    public void loadAlbumCover(Context context, String url, ImageView view) {
        Glide.with(context).load(ImageLoader.toGlideSource(url)).into(view);
    }


    @Override
    public void loadImage(Context context, ImageView view, String uri, int defaultRes, int errorRes) {
        Glide.with(context).load(ImageLoader.toGlideSource(uri)).into(view);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView view) {
        Glide.with(context).load(ImageLoader.toGlideSource(url)).placeholder(R.drawable.deft_empty_default).into(view);
    }

    @Override
    public void pauseRequests(Context context) {
    }

    @Override
    public void resumeRequests(Context context) {
    }

}
