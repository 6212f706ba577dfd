package com.elrotia.seller.utils;

import com.bumptech.glide.module.AppGlideModule;

/**
 * 想要自定义Glide的配置时在这个类里面添加
 */
public class KiliAppGlideModule extends AppGlideModule {
}
