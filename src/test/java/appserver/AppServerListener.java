package appserver;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Registered with surefire: brings up the stand-in backend before any test creates the app.
 */
public class AppServerListener extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        AppServer.start();
    }
}
