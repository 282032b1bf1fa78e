/*
 * Stand-in for the shopping app's SDK: the options of an image load.
 */
package com.jingdong.app.util.image;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.jingdong.app.util.image.placeholder.JDPlaceholderDrawable;

/**
 * The images shown while loading, on failure and for an empty uri, each given as a drawable or a
 * resource id. An image not given falls back to the placeholder of setPlaceholder, if set.
 */
public class JDDisplayImageOptions {
    private Drawable onLoading;
    private Drawable onFail;
    private Drawable forEmptyUri;
    private int onLoadingRes;
    private int onFailRes;
    private int forEmptyUriRes;
    private int placeholderType = -1;

    public JDDisplayImageOptions showImageOnLoading(Drawable drawable) {
        onLoading = drawable;
        return this;
    }

    public JDDisplayImageOptions showImageOnLoading(int resId) {
        onLoadingRes = resId;
        return this;
    }

    public JDDisplayImageOptions showImageOnFail(Drawable drawable) {
        onFail = drawable;
        return this;
    }

    public JDDisplayImageOptions showImageOnFail(int resId) {
        onFailRes = resId;
        return this;
    }

    public JDDisplayImageOptions showImageForEmptyUri(Drawable drawable) {
        forEmptyUri = drawable;
        return this;
    }

    public JDDisplayImageOptions showImageForEmptyUri(int resId) {
        forEmptyUriRes = resId;
        return this;
    }

    /**
     * Uses a JDPlaceholderDrawable of this type for every image not given.
     */
    public JDDisplayImageOptions setPlaceholder(int type) {
        placeholderType = type;
        return this;
    }

    public Drawable getImageOnLoading(Resources res) {
        return pick(onLoading, onLoadingRes, res);
    }

    public Drawable getImageOnFail(Resources res) {
        return pick(onFail, onFailRes, res);
    }

    public Drawable getImageForEmptyUri(Resources res) {
        return pick(forEmptyUri, forEmptyUriRes, res);
    }

    private Drawable pick(Drawable drawable, int resId, Resources res) {
        if (drawable != null) {
            return drawable;
        }
        if (resId != 0) {
            return res.getDrawable(resId);
        }
        return placeholderType >= 0 ? new JDPlaceholderDrawable(placeholderType) : null;
    }
}
