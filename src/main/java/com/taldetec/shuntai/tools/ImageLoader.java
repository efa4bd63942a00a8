/*
 * Static Glide helpers for loading images into ImageViews, each with its own handling of an empty
 * address. Every address-based load except loadOrClear routes the address through toGlideSource.
 * That method wraps addresses that isHttpUrl matches in a GlideUrl carrying a referer header, and
 * passes other strings, such as file paths, through unchanged. All loads except loadCached use the
 * application context from MyApp, so requests follow the application's lifecycle rather than a
 * screen's. An empty address falls back to UserManager's goods_default_imageurl, to a drawable, or
 * to clearing the view, depending on the method.
 */
package com.taldetec.shuntai.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.app.MyApp;

import user.UserManager;

/**
 * Glide扩展
 */
public class ImageLoader {

    /**
     * 网络地址包装为带referer请求头的GlideUrl
     * @param url
     * @return
     */
    public static Object toGlideSource(String url) {
        // An empty address yields a null model rather than a wrapped request.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (isHttpUrl(url)) {
            return new GlideUrl(url, new LazyHeaders.Builder()
                    .addHeader("referer", "")
                    .build());
        }
        return url;
    }

    private static boolean isHttpUrl(String url) {
        return url.matches("^https?://.*$") || url.matches("^http?://.*$") || url.matches("^ftp?://.*$");
    }
    public static void loadResId(ImageView imageView, int resId) {
        Glide.with(MyApp.getInstance()).load(resId).into(imageView);
    }

    public static void loadBitmap(ImageView imageView, Bitmap bitmap){
        Glide.with(MyApp.getInstance()).load(bitmap).into(imageView);
    }

    public static void loadWithDefault(ImageView imageView, String url) {
        // An empty address is replaced by the shared default goods image. Only if that is empty
        // too is the local drawable set directly, without Glide.
        if(TextUtils.isEmpty(url)) {
            url = UserManager.getInstance().goods_default_imageurl;
        }

        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.icon_img_default);
        } else {
            if (imageView == null) {
                return;
            }

            Glide.with(MyApp.getInstance()).load(toGlideSource(url))
                    .placeholder(R.drawable.icon_img_default)
                    .into(imageView);
        }
    }

    /**
     * placeHolder shows while loading. errorHolder is used both when the load fails and when both
     * addresses are empty.
     */
    public static void loadWithPlaceholder(ImageView imageView, String url, int placeHolder, int errorHolder) {
        if(TextUtils.isEmpty(url)) {
            url = UserManager.getInstance().goods_default_imageurl;
        }

        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(errorHolder);
        } else {
            Glide.with(MyApp.getInstance()).load(toGlideSource(url))
                    .placeholder(placeHolder)
                    .error(errorHolder)
                    .into(imageView);
        }
    }

    public static void loadRounded(ImageView imageView, String url) {
        if(TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.icon_default_banner_adv);
        } else {
            // The corner radius is 15 dp, converted to pixels through ScreenUtils.dp2px for this
            // display.
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.dp2px(MyApp.getInstance(), 15.0F)));
            Glide.with(MyApp.getInstance()).load(toGlideSource(url))
                    .apply(options)
                    .into(imageView);
        }
    }

    public static void loadBanner(ImageView imageView, String url) {
        if(TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.icon_default_banner_adv);
        } else {
            Glide.with(MyApp.getInstance()).load(toGlideSource(url))
                    .placeholder(R.drawable.icon_default_banner_adv)
                    .into(imageView);
        }
    }

    /**
     * override(size) asks Glide for a size by size decode. SimpleTarget's failure callback is not
     * overridden, so the listener hears only of a successful load, with code 100 and the bitmap.
     */
    public static void loadBitmapAsync(String url, int size, OnViewChangeListener listener) {
        Glide.with(MyApp.getInstance())
                .asBitmap()
                .override(size)
                .load(toGlideSource(url))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        listener.onViewChange(100, bitmap);
                    }
                });

    }

    public static void loadCached(Context context, ImageView iv, String filePath, int defImg, int errorImg){
        // DiskCacheStrategy.ALL keeps both the fetched data and the decoded bitmap on disk, so
        // repeat loads of the same path skip both fetching and decoding.
        Glide.with(context).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(defImg)
                .error(errorImg)
                .load(toGlideSource(filePath))
                .into(iv);
    }




    public static void loadPlain(ImageView imageView, String url) {
        Glide.with(MyApp.getInstance()).load(toGlideSource(url))
                .into(imageView);
    }

    public static void loadDefault(ImageView imageView, String url) {
        loadWithPlaceholder(imageView, url, R.drawable.icon_img_default, R.drawable.icon_img_default);
    }

    /**
     * NONE bypasses the disk cache for reading and writing; Glide's memory cache still applies.
     */
    public static void loadNoCache(ImageView imageView, String url) {
        Glide.with(MyApp.getInstance())
                .load(toGlideSource(url))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);

    }


    public static void loadWithFallback(ImageView imageView, String url){
        //组件支持的默认url 可能是null
        String theUrl = TextUtils.isEmpty(url) ? UserManager.getInstance().goods_default_imageurl : url;

        // When both addresses are empty the view is left untouched, keeping whatever it showed
        // before.
        if(TextUtils.isEmpty(theUrl)) return;

        Glide.with(MyApp.getInstance())
                .load(toGlideSource(theUrl))
                .placeholder(R.drawable.icon_img_default)
                .into(imageView);
    }

    public static void loadOrClear(ImageView imageView, String url){
        if (TextUtils.isEmpty(url)) {
            // Clearing cancels any pending request for the view and empties it, so a recycled view
            // does not keep a previous picture.
            Glide.with(MyApp.getInstance()).clear(imageView);
        } else {
            // The raw address is loaded here, so no referer header is attached.
            Glide.with(MyApp.getInstance()).load(url)
                    .into(imageView);
        }
    }


    public static void loadQualification(ImageView imageView, String url){
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.icon_qualification_add);
        } else {
            Glide.with(MyApp.getInstance())
                    .load(toGlideSource(url))
                    .into(imageView);
        }
    }

    public static void loadEmptyPlaceholder(ImageView imageView, String url){
        if(TextUtils.isEmpty(url)){
            imageView.setImageResource(R.drawable.icon_ctempty);
        }else{
            Glide.with(MyApp.getInstance())
                    .load(toGlideSource(url))
                    .placeholder(R.drawable.icon_ctempty)
                    .into(imageView);
        }
    }

    public static void loadSmallThumbnail(ImageView imageView, String url){
        String theUrl = TextUtils.isEmpty(url) ? UserManager.getInstance().goods_default_imageurl : url;

        if(TextUtils.isEmpty(theUrl)){
            imageView.setImageResource(R.drawable.icon_img_default);
        }else{
            // override(150) limits the decode to about 150 by 150 pixels; the medium and large
            // helpers below use 350 and 750.
            Glide.with(MyApp.getInstance())
                    .load(toGlideSource(theUrl))
                    .override(150)
                    .placeholder(R.drawable.icon_img_default)
                    .into(imageView);
        }

    }

    public static void loadMediumThumbnail(ImageView imageView, String url){
        String theUrl = TextUtils.isEmpty(url) ? UserManager.getInstance().goods_default_imageurl : url;

        if(TextUtils.isEmpty(theUrl)){
            imageView.setImageResource(R.drawable.icon_img_default);
        }else{
            Glide.with(MyApp.getInstance())
                    .load(toGlideSource(theUrl))
                    .override(350)
                    .placeholder(R.drawable.icon_img_default)
                    .into(imageView);
        }

    }

    public static void loadOrReset(ImageView imageView, String url){
        if (TextUtils.isEmpty(url)) {
            Glide.with(MyApp.getInstance()).clear(imageView);
        } else {
            Glide.with(MyApp.getInstance()).load(toGlideSource(url))
                    .into(imageView);
        }
    }

    public static void loadOrPlaceholderRes(ImageView imageView, String url, int defResId) {
        // A null view returns before either branch, including the resource fallback.
        if(imageView==null){
            return;
        }

        if (TextUtils.isEmpty(url)) {
            // The default drawable goes through Glide rather than setImageResource, so it also
            // replaces any request still pending on the view.
            loadResId(imageView, defResId);
        } else {
            Glide.with(MyApp.getInstance()).load(toGlideSource(url))
                    .into(imageView);
        }
    }

    public static void loadMediumOrClear(ImageView imageView, String url){
        if (TextUtils.isEmpty(url)) {
            Glide.with(MyApp.getInstance()).clear(imageView);
        } else {
            Glide.with(MyApp.getInstance()).load(toGlideSource(url))
                    .override(350)
                    .into(imageView);
        }
    }


    public static void loadLargeOrClear(ImageView imageView, String url){
        if (TextUtils.isEmpty(url)) {
            Glide.with(MyApp.getInstance()).clear(imageView);
        } else {
            Glide.with(MyApp.getInstance()).load(toGlideSource(url))
                    .override(750)
                    .into(imageView);
        }
    }

}
