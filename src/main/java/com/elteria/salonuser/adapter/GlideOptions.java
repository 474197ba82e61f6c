package com.elteria.salonuser.adapter;

import com.bumptech.glide.request.RequestOptions;

/**
 * The app's default request options type, which GlideRequests keeps its defaults in. The app's
 * module adds no option extensions, so it adds nothing to RequestOptions.
 *
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
