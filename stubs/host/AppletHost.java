/*
 * Stand-in for the browser's Java plug-in, the host of the applet JClassicWL: it takes the code
 * base folder and the applet parameters (name=value) from its command line, builds the applet,
 * calls init() and start() and shows it in a frame. It cannot open pages: showStatus and
 * showDocument requests are printed on standard output, one line each.
 */
package host;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JFrame;

import Classic.JClassicWL;

public class AppletHost implements AppletStub, AppletContext {

    private final URL codeBase;
    private final Map<String, String> parameters = new HashMap<>();

    private AppletHost(String[] args) throws MalformedURLException {
        codeBase = new File(args[0]).getAbsoluteFile().toURI().toURL();
        for (int i = 1; i < args.length; i++) {
            int eq = args[i].indexOf('=');
            parameters.put(args[i].substring(0, eq), args[i].substring(eq + 1));
        }
    }

    /** Builds, starts and shows the applet: args are the code base folder, then name=value. */
    public static JClassicWL start(String... args) throws MalformedURLException {
        AppletHost host = new AppletHost(args);
        JClassicWL applet = new JClassicWL();
        applet.setStub(host);
        applet.init();
        applet.start();
        JFrame frame = new JFrame("JClassicWL");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().add(applet);
        frame.setSize(Integer.parseInt(host.getParameter("width")),
                      Integer.parseInt(host.getParameter("height")));
        frame.setVisible(true);
        return applet;
    }

    public static void main(String[] args) throws MalformedURLException {
        start(args);
    }

    // AppletStub
    public boolean isActive() { return true; }
    /**
     * Gives the code base, where a browser gives the URL of the page holding the applet.
     */
    public URL getDocumentBase() { return codeBase; }
    public URL getCodeBase() { return codeBase; }
    /**
     * Names are case sensitive here, unlike Applet.getParameter, whose name argument is case
     * insensitive.
     */
    public String getParameter(String name) { return parameters.get(name); }
    public AppletContext getAppletContext() { return this; }
    public void appletResize(int width, int height) {}

    // AppletContext: only the status line and showDocument are used
    public void showStatus(String status) { System.out.println("showStatus " + status); }
    public void showDocument(URL url, String target) { System.out.println("showDocument " + url + " " + target); }
    public void showDocument(URL url) { showDocument(url, "_self"); }
    public AudioClip getAudioClip(URL url) { return null; }
    public Image getImage(URL url) { return null; }
    public Applet getApplet(String name) { return null; }
    public Enumeration<Applet> getApplets() { return null; }
    public void setStream(String key, InputStream stream) {}
    public InputStream getStream(String key) { return null; }
    public Iterator<String> getStreamKeys() { return null; }
}
