package garnovel;

import java.awt.Window;

import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;

/**
 * The main class of the application.
 */
public class GarnoVelApp extends SingleFrameApplication {

    /**	
     * At startup create and show the main frame of the application.
     */
    @Override
    protected void startup() {
        show(new GarnoVelView(this));
    }

    /**
     * No additional configuration is applied to the windows of this application.
     */
    @Override
    protected void configureWindow(Window root) {
    }

    /**
     * A convenient static getter for the application instance.
     * @return the instance of GarnoVelApp
     */
    public static GarnoVelApp getApplication() {
        // Returns the instance created by launch, so this is only meaningful after launch has run.
        return Application.getInstance(GarnoVelApp.class);
    }

    /**
     * Main method launching the application.
     */
    public static void main(String[] args) {
        // launch starts the application on the Swing event dispatch thread, which then calls
        // startup; main returns without waiting for the window.
        launch(GarnoVelApp.class, args);
    }
}
