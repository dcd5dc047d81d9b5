package defaultPackage;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * The host's part for the tests: an AppletStub and AppletContext that record showStatus, and the
 * focus loss that the host fires when a field is left.
 */
public class AppletHost {
  public final List<String> Status = new Vector<String>();

  /**
   * Hands the applet its stub and calls init(), as the host does.
   */
  public AppletHost(Applet applet) {
    Object host = Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] {AppletStub.class, AppletContext.class}, (proxy, method, args) -> {
          if (method.getName().equals("showStatus")) Status.add((String)args[0]);
          if (method.getName().equals("getAppletContext")) return proxy;
          if (method.getReturnType() == boolean.class) return false;
          return null;
        });
    applet.setStub((AppletStub)host);
    applet.init();
  }

  public String LastStatus() {
    return Status.get(Status.size() - 1);
  }

  /**
   * Fires the component's focus listeners as its losing focus fires them.
   */
  public static void FocusLost(Component c) {
    for (FocusListener l : c.getFocusListeners()) l.focusLost(new FocusEvent(c, FocusEvent.FOCUS_LOST));
  }

  /**
   * Runs r on the event thread and waits for it, as a user's click runs.
   */
  public static void Edt(Runnable r) {
    try {
      SwingUtilities.invokeAndWait(r);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }
}
