/*
 * Registers an app-wide Glide module that keeps Glide's default configuration.
 */
package com.evvenia.videogamemanager.glide;

import com.bumptech.glide.module.AppGlideModule;

@com.bumptech.glide.annotation.GlideModule
public final class MyGlideModule extends AppGlideModule { }
