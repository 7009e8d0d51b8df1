/* Stand-in for the third-party sign-in SDK (QQ / WeChat / Sina sign-in): no such service can be reached here. */
package stubs.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Answers every sign-in with an error ("第三方登录不可用"), asynchronously on the main thread as the
 * SDK would. Only a test may change that, with {@link #answerWith(Map)}.
 */
public final class SignInService {

    /**
     * Result of one sign-in.
     */
    public interface Callback {

        /**
         * @param platform the platform name as passed to {@link #signIn}
         * @param userInfo the user's data, keys as the SDK gives them ("uid", "name", ...)
         */
        void onComplete(String platform, Map<String, String> userInfo);

        void onError(String platform, Throwable t);

        void onCancel(String platform);
    }

    /**
     * User data the next sign-ins answer with; null = the service is unavailable.
     */
    private static Map<String, String> sAnswer = null;

    private SignInService() {
    }

    /**
     * For tests only: make every later sign-in succeed with this user data (null = unavailable again).
     */
    public static void answerWith(Map<String, String> userInfo) {
        sAnswer = userInfo == null ? null : new HashMap<>(userInfo);
    }

    /**
     * Starts a sign-in on the given platform; the callback runs later on the main thread.
     */
    public static void signIn(Activity activity, String platform, Callback callback) {
        final Map<String, String> answer = sAnswer;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (answer == null) {
                callback.onError(platform, new IllegalStateException("第三方登录不可用"));
            } else {
                callback.onComplete(platform, new HashMap<>(answer));
            }
        });
    }

    /**
     * Results of the SDK's own screens; this stand-in opens none, so there is nothing to handle.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
