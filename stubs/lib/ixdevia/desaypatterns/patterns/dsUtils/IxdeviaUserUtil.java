/* Stand-in for the maker's patterns library (no registry serves it): the logged-in user in memory. */
package ixdevia.desaypatterns.patterns.dsUtils;

import ixdevia.desaypatterns.patterns.UserInfo;

public class IxdeviaUserUtil {
    public static UserInfo loginUser;
}
