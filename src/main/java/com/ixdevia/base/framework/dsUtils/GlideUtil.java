/*
 * Hands out a new default Glide RequestOptions on every call.
 */
package com.ixdevia.base.framework.dsUtils;

import com.bumptech.glide.request.RequestOptions;

public class GlideUtil {
    public static RequestOptions getRequestOptions() {
        return new RequestOptions();
    }
}
