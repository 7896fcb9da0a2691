// Stand-in for the home-screen framework (not in the first commit): the user profiles, through the system's UserManager.
package unnamed;

import android.content.Context;
import android.os.UserHandle;
import android.os.UserManager;

import java.util.List;

public class UserManagerCompat {
    private final UserManager userManager;

    private UserManagerCompat(Context context) {
        userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
    }

    public static UserManagerCompat getInstance(Context context) {
        return new UserManagerCompat(context);
    }

    public List<UserHandle> getUserProfiles() {
        return userManager.getUserProfiles();
    }

    public boolean isQuietModeEnabled(UserHandle user) {
        return userManager.isQuietModeEnabled(user);
    }
}
