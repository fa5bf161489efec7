/* Stand-in for the maker's tools library (no registry serves it): dp to pixels. */
package dolphin.tools.util;

import android.content.Context;

public class DensityUtil {
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
