/*
 * Extends Glide's RequestManager so that request builders come out as GlideRequest and default
 * options are held as GlideOptions. as() is the single place where a GlideRequest is created. In
 * the base class, asBitmap, asGif, asDrawable, the load overloads and the download methods all go
 * through it, which is why their casts hold. Default options passed in as plain RequestOptions are
 * merged into a GlideOptions before being stored, so later requests start from that type.
 */
package com.elteria.salonuser.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * RequestManager that hands out GlideRequest builders and wraps default options in GlideOptions.
 *
 */
public class GlideRequests extends RequestManager {
    public GlideRequests(Glide glide,Lifecycle lifecycle,RequestManagerTreeNode treeNode,Context context){
        super(glide,lifecycle,treeNode,context);
    }

    /**
     * Builds the request for the given result class and binds it to this manager, so it is paused,
     * resumed and cleared with the lifecycle this manager follows.
     */
    @Override
    public <ResourceType> GlideRequest<ResourceType> as(Class<ResourceType> resourceClass){
        return new GlideRequest<ResourceType>(glide,this,resourceClass,context);
    }

    /**
     * Options that are already GlideOptions are stored as they are. Any other RequestOptions are
     * applied onto a new GlideOptions, so the stored defaults have the subclass type either way.
     */
    @Override
    protected void setRequestOptions(RequestOptions toSet){
        if (toSet instanceof GlideOptions){
            super.setRequestOptions(toSet);
        }else {
            super.setRequestOptions(new GlideOptions().apply(toSet));
        }
    }

    /**
     * Both default-option setters lock this manager, as the base methods do, so concurrent updates
     * do not interleave. applyDefaultRequestOptions merges into the current defaults, while
     * setDefaultRequestOptions replaces them.
     */
    @Override
    public synchronized GlideRequests applyDefaultRequestOptions(RequestOptions requestOptions){
        return (GlideRequests) super.applyDefaultRequestOptions(requestOptions);
    }

    @Override
    public synchronized GlideRequests setDefaultRequestOptions(RequestOptions requestOptions){
        return (GlideRequests) super.setDefaultRequestOptions(requestOptions);
    }

    /**
     * The listener is attached to the requests this manager starts after the call.
     */
    @Override
    public GlideRequests addDefaultRequestListener(RequestListener<Object> requestListener){
        return (GlideRequests) super.addDefaultRequestListener(requestListener);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Bitmap> asBitmap(){
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<GifDrawable> asGif(){
        return (GlideRequest<GifDrawable>) super.asGif();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Drawable> asDrawable(){
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    /**
     * Load calls on the manager produce Drawable requests; to get another result type, a caller
     * starts from asBitmap, asGif or asFile instead.
     */
    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable Bitmap bitmap){
        return (GlideRequest<Drawable>) super.load(bitmap);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable Drawable drawable){
        return (GlideRequest<Drawable>) super.load(drawable);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable String string){
        return (GlideRequest<Drawable>) super.load(string);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable Uri uri){
        return (GlideRequest<Drawable>) super.load(uri);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable File file){
        return (GlideRequest<Drawable>) super.load(file);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable @RawRes @DrawableRes Integer resourceId){
        return (GlideRequest<Drawable>) super.load(resourceId);
    }

    @CheckResult
    @Override
    @Deprecated
    public GlideRequest<Drawable> load(@Nullable URL url){
        return (GlideRequest<Drawable>) super.load(url);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable byte[] model){
        return (GlideRequest<Drawable>) super.load(model);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Object model){
        return (GlideRequest<Drawable>) super.load(model);
    }

    /**
     * downloadOnly and download yield File requests that fetch the source data into the disk cache
     * without decoding it.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<File> downloadOnly(){
        return (GlideRequest<File>) super.downloadOnly();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<File> download(@Nullable Object model){
        return (GlideRequest<File>) super.download(model);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<File> asFile(){
        return (GlideRequest<File>) super.asFile();
    }
}
