/*
 * Application subclass whose onCreate only calls the base implementation.
 */
package kids.com.kidslearning;

import android.app.Application;

public class AppApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
