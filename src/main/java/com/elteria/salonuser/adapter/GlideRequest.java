/*
 * Extends Glide's RequestBuilder so that every chained option, listener, thumbnail and load call
 * returns GlideRequest instead of the base type. Each override delegates to the superclass and
 * casts the result. The cast holds because the base methods hand back this builder or a clone of
 * it, and Object.clone keeps the runtime class. GlideRequests creates instances through its as()
 * method, and getDownloadOnlyRequest derives a File-typed copy through the package-private copy
 * constructor. No state of its own is kept; all configuration lives in the inherited builder.
 */
package com.elteria.salonuser.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.net.URL;

/**
 * RequestBuilder that keeps GlideRequest as the return type so extensions can be chained.
 *
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Copies the configuration of another builder while switching the result type;
     * getDownloadOnlyRequest relies on it to turn this request into a File request.
     */
    GlideRequest(Class<TranscodeType> transcodeClass, RequestBuilder<?> other){
        super(transcodeClass,other);
    }

    /**
     * Creates a fresh builder tied to a Glide instance and to the RequestManager that will track
     * its requests; GlideRequests.as is the caller.
     */
    GlideRequest(Glide glide,RequestManager requestManager,Class<TranscodeType> transcodeClass,Context context){
        super(glide,requestManager,transcodeClass,context);
    }

    /**
     * The state built so far is carried over first and DOWNLOAD_ONLY_OPTIONS are applied on top,
     * so earlier options stay unless those options set the same values.
     */
    @Override
    protected GlideRequest<File> getDownloadOnlyRequest(){
        return new GlideRequest<>(File.class,this).apply(DOWNLOAD_ONLY_OPTIONS);
    }

    /**
     * Scales the size loaded for the target, e.g. 0.5 on a 400x300 target decodes at 200x150,
     * within the accepted range 0 to 1. It differs from thumbnail(float), which starts a second,
     * smaller request.
     */
    @Override
    public GlideRequest<TranscodeType> sizeMultiplier(float sizeMultiplier){
        return (GlideRequest<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean flag){
        return (GlideRequest<TranscodeType>) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    @Override
    public GlideRequest<TranscodeType> useAnimationPool(boolean flag){
        return (GlideRequest<TranscodeType>) super.useAnimationPool(flag);
    }

    /**
     * With true, the load fails instead of fetching from the source when the resource is in
     * neither the memory cache nor the disk cache.
     */
    @Override
    public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean flag){
        return (GlideRequest<TranscodeType>) super.onlyRetrieveFromCache(flag);
    }

    /**
     * Chooses which forms, original data, transformed result, both or none, are written to the
     * disk cache.
     */
    @Override
    public GlideRequest<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy){
        return (GlideRequest<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @Override
    public GlideRequest<TranscodeType> priority(Priority priority){
        return (GlideRequest<TranscodeType>) super.priority(priority);
    }

    /**
     * Placeholder, fallback and error images cover different moments: the placeholder while
     * loading, the fallback when the model passed to load is null, and the error image when
     * loading fails. The int overloads take drawable resource ids.
     */
    @Override
    public GlideRequest<TranscodeType> placeholder(Drawable drawable){
        return (GlideRequest<TranscodeType>) super.placeholder(drawable);
    }

    @Override
    public GlideRequest<TranscodeType> placeholder(int resourceId){
        return (GlideRequest<TranscodeType>) super.placeholder(resourceId);
    }

    @Override
    public GlideRequest<TranscodeType> fallback(Drawable drawable){
        return (GlideRequest<TranscodeType>) super.fallback(drawable);
    }

    @Override
    public GlideRequest<TranscodeType> fallback(int resourceId){
        return (GlideRequest<TranscodeType>) super.fallback(resourceId);
    }

    @Override
    public GlideRequest<TranscodeType> error(Drawable drawable){
        return (GlideRequest<TranscodeType>) super.error(drawable);
    }

    @Override
    public GlideRequest<TranscodeType> error(int resourceId){
        return (GlideRequest<TranscodeType>) super.error(resourceId);
    }

    @Override
    public GlideRequest<TranscodeType> theme(Resources.Theme theme){
        return (GlideRequest<TranscodeType>) super.theme(theme);
    }

    @Override
    public GlideRequest<TranscodeType> skipMemoryCache(boolean skipMemoryCache){
        return (GlideRequest<TranscodeType>) super.skipMemoryCache(skipMemoryCache);
    }

    /**
     * Fixes the target size in pixels instead of measuring the view; the single-int overload below
     * uses the same value for width and height.
     */
    @Override
    public GlideRequest<TranscodeType> override(int width,int height){
        return (GlideRequest<TranscodeType>) super.override(width,height);
    }

    @Override
    public GlideRequest<TranscodeType> override(int size){
        return (GlideRequest<TranscodeType>) super.override(size);
    }

    /**
     * The key becomes part of the cache key, so changing it forces a reload when the content
     * behind an unchanged model has changed.
     */
    @Override
    public GlideRequest<TranscodeType> signature(Key signature){
        return (GlideRequest<TranscodeType>) super.signature(signature);
    }

    /**
     * Sets one typed decoder or encoder option; the type parameter ties the value to the option's
     * declared type.
     */
    @Override
    public <Y> GlideRequest<TranscodeType> set(Option<Y> option,Y value){
        return (GlideRequest<TranscodeType>) super.set(option,value);
    }

    @Override
    public GlideRequest<TranscodeType> decode(Class<?> clazz){
        return (GlideRequest<TranscodeType>) super.decode(clazz);
    }

    @Override
    public GlideRequest<TranscodeType> encodeFormat(Bitmap.CompressFormat format){
        return (GlideRequest<TranscodeType>) super.encodeFormat(format);
    }

    @Override
    public GlideRequest<TranscodeType> encodeQuality(int quality){
        return (GlideRequest<TranscodeType>) super.encodeQuality(quality);
    }

    /**
     * Selects which frame of a video to decode, given as a time in microseconds.
     */
    @Override
    public GlideRequest<TranscodeType> frame(long value){
        return (GlideRequest<TranscodeType>) super.frame(value);
    }

    @Override
    public GlideRequest<TranscodeType> format(DecodeFormat format){
        return (GlideRequest<TranscodeType>) super.format(format);
    }

    @Override
    public GlideRequest<TranscodeType> disallowHardwareConfig(){
        return (GlideRequest<TranscodeType>) super.disallowHardwareConfig();
    }

    @Override
    public GlideRequest<TranscodeType> downsample(DownsampleStrategy strategy){
        return (GlideRequest<TranscodeType>) super.downsample(strategy);
    }

    @Override
    public GlideRequest<TranscodeType> timeout(int timeout){
        return (GlideRequest<TranscodeType>) super.timeout(timeout);
    }

    /**
     * Optional transformations are skipped for resource types that have no matching
     * transformation, while the required forms such as centerCrop below fail the load in that
     * case.
     */
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> optionalCenterCrop(){
        return (GlideRequest<TranscodeType>) super.optionalCenterCrop();
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> centerCrop(){
        return (GlideRequest<TranscodeType>) super.centerCrop();
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> optionalFitCenter(){
        return (GlideRequest<TranscodeType>) super.optionalFitCenter();
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> fitCenter(){
        return (GlideRequest<TranscodeType>) super.fitCenter();
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> optionalCenterInside(){
        return (GlideRequest<TranscodeType>) super.optionalCenterInside();
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> centerInside(){
        return (GlideRequest<TranscodeType>) super.centerInside();
    }

    /**
     * Cuts the image to a circle inscribed in the target bounds; as with the other pairs, the
     * optional form tolerates unsupported resource types.
     */
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> optionalCircleCrop(){
        return (GlideRequest<TranscodeType>) super.optionalCircleCrop();
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> circleCrop(){
        return (GlideRequest<TranscodeType>) super.circleCrop();
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> transform(Transformation<Bitmap> transformation){
        return (GlideRequest<TranscodeType>) super.transform(transformation);
    }

    /**
     * The transformations run in the given order, combined into a single transformation.
     */
    @Override
    public GlideRequest<TranscodeType> transform(Transformation<Bitmap>... transformations){
        return (GlideRequest<TranscodeType>) super.transform(transformations);
    }

    /**
     * Marked deprecated; transform with the same arguments is the current form.
     */
    @Override
    @Deprecated
    public GlideRequest<TranscodeType> transforms(Transformation<Bitmap>... transformations){
        return (GlideRequest<TranscodeType>) super.transforms(transformations);
    }

    @Override
    public GlideRequest<TranscodeType> optionalTransform(Transformation<Bitmap> transformation){
        return (GlideRequest<TranscodeType>) super.optionalTransform(transformation);
    }

    /**
     * Class-keyed forms bind a transformation to one resource class, so a request can carry
     * separate transformations for, e.g., Bitmap and GifDrawable.
     */
    @Override
    public <Y> GlideRequest<TranscodeType> optionalTransform(Class<Y> clazz,Transformation<Y> transformation){
        return (GlideRequest<TranscodeType>) super.optionalTransform(clazz,transformation);
    }

    @Override
    public <Y> GlideRequest<TranscodeType> transform(Class<Y> clazz,Transformation<Y> transformation){
        return (GlideRequest<TranscodeType>) super.transform(clazz,transformation);
    }

    /**
     * Clears any transformations set so far, including ones that came in through default options.
     */
    @Override
    public GlideRequest<TranscodeType> dontTransform(){
        return (GlideRequest<TranscodeType>) super.dontTransform();
    }

    @Override
    public GlideRequest<TranscodeType> dontAnimate(){
        return (GlideRequest<TranscodeType>) super.dontAnimate();
    }

    /**
     * Merges the given options into this request, with values set in requestOptions winning over
     * earlier ones. Default options and download-only options are layered this way.
     */
    @Override
    public GlideRequest<TranscodeType> apply(BaseRequestOptions<?> requestOptions){
        return (GlideRequest<TranscodeType>) super.apply(requestOptions);
    }

    @Override
    public GlideRequest<TranscodeType> transition(TransitionOptions<?,? super TranscodeType> transitionOptions){
        return (GlideRequest<TranscodeType>) super.transition(transitionOptions);
    }

    /**
     * listener replaces any listeners already set, whereas addListener below appends to them, so
     * earlier listeners keep being called.
     */
    @Override
    public GlideRequest<TranscodeType> listener(RequestListener<TranscodeType> transcodeTypeRequestListener){
        return (GlideRequest<TranscodeType>) super.listener(transcodeTypeRequestListener);
    }

    @Override
    public GlideRequest<TranscodeType> addListener(RequestListener<TranscodeType> transcodeTypeRequestListener){
        return (GlideRequest<TranscodeType>) super.addListener(transcodeTypeRequestListener);
    }

    /**
     * The given builder starts only if the main load fails, as an alternative to a static error
     * drawable.
     */
    @Override
    public GlideRequest<TranscodeType> error(RequestBuilder<TranscodeType> errorBuilder){
        return (GlideRequest<TranscodeType>) super.error(errorBuilder);
    }

    /**
     * Runs another request in parallel and shows its result until the main one completes. The
     * float overload below derives that request from this one at a fraction of the size.
     */
    @Override
    public GlideRequest<TranscodeType> thumbnail(RequestBuilder<TranscodeType> thumbnailRequest){
        return (GlideRequest<TranscodeType>) super.thumbnail(thumbnailRequest);
    }

    @Override
    @SafeVarargs
    public final GlideRequest<TranscodeType> thumbnail(RequestBuilder<TranscodeType>... thumbnailRequests){
        return (GlideRequest<TranscodeType>) super.thumbnail(thumbnailRequests);
    }

    @Override
    public GlideRequest<TranscodeType> thumbnail(float sizeMultiplier){
        return (GlideRequest<TranscodeType>) super.thumbnail(sizeMultiplier);
    }

    /**
     * Each load overload only records the model. Nothing is fetched until the request is started
     * with into or submit, and a null model shows the fallback drawable if one is set.
     */
    @Override
    public GlideRequest<TranscodeType> load(@Nullable Object model){
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    @Override
    public GlideRequest<TranscodeType> load(@Nullable Bitmap bitmap){
        return (GlideRequest<TranscodeType>) super.load(bitmap);
    }

    @Override
    public GlideRequest<TranscodeType> load(@Nullable Drawable drawable){
        return (GlideRequest<TranscodeType>) super.load(drawable);
    }

    @Override
    public GlideRequest<TranscodeType> load(@Nullable String string){
        return (GlideRequest<TranscodeType>) super.load(string);
    }

    @Override
    public GlideRequest<TranscodeType> load(@Nullable Uri uri){
        return (GlideRequest<TranscodeType>) super.load(uri);
    }

    @Override
    public GlideRequest<TranscodeType> load(@Nullable File file){
        return (GlideRequest<TranscodeType>) super.load(file);
    }

    /**
     * Takes raw or drawable resource ids, as the annotations state.
     */
    @Override
    public GlideRequest<TranscodeType> load(@Nullable @RawRes @DrawableRes Integer resourceId){
        return (GlideRequest<TranscodeType>) super.load(resourceId);
    }

    @Override
    @Deprecated
    public GlideRequest<TranscodeType> load(@Nullable URL url){
        return (GlideRequest<TranscodeType>) super.load(url);
    }

    /**
     * For raw encoded bytes the base builder also turns off disk and memory caching, unless they
     * were configured explicitly, because the bytes have no stable cache key.
     */
    @Override
    public GlideRequest<TranscodeType> load(@Nullable byte[] model){
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    /**
     * Returns an independent copy, so one configured builder can start several loads without later
     * changes leaking between them.
     */
    @Override
    public GlideRequest<TranscodeType> clone(){
        return (GlideRequest<TranscodeType>) super.clone();
    }
}
