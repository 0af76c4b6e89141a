/*
 * Configures Glide to prefer ARGB_8888 when decoding images and registers no extra components.
 */
package com.zennetro.www.model.bean;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

/***
 * Glide图库配置
 */

public class MyGlideModule implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // ARGB_8888 keeps full colour and alpha at four bytes per pixel, twice the memory of
        // RGB_565.
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
    }
}
