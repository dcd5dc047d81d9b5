/*
 * Drives the Interface applet through its Swing fields, combo boxes and buttons as a user would,
 * and checks the folded inputs, the enabled tabs and buttons, and what a Counter run shows in its
 * labels and Vectors. Each test builds a fresh applet in a visible frame on the event thread, with
 * AppletHost recording the status messages. Teardown finishes and joins any running Counter before
 * the frames are disposed. Helpers fire focus loss after setting text, and they wait for a run
 * with join followed by an empty event-thread task.
 */
package defaultPackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class InterfaceTest {
  /**
   * The background of a refused field, compared by value with getBackground().
   */
  static final Color RED = new Color(255, 90, 90);

  Interface a;
  AppletHost host;
  JFrame frame;

  @Before
  public void setUp() {
    AppletHost.Edt(() -> {
      a = new Interface();
      host = new AppletHost(a);
      frame = new JFrame();
      frame.getContentPane().add(a);
      frame.pack();
      frame.setVisible(true);
    });
  }

  @After
  public void tearDown() throws InterruptedException {
    // FinishedCounter ends the thread after its current point even while paused, and join waits
    // for it, so the thread no longer touches the labels and buttons when the frames go.
    if (a.wCounter != null) {
      a.wCounter.FinishedCounter();
      a.wCounter.join();
    }
    AppletHost.Edt(() -> {
      if (a.wGFrame != null) a.wGFrame.dispose();
      frame.dispose();
    });
  }

  void Set(JTextField f, String value) {
    f.setText(value);
    AppletHost.FocusLost(f);
  }

  /**
   * The combo box of the given name on row i (1..8) of the tab's panel.
   */
  JComboBox Combo(JPanel panel, String name, int i) {
    // Rows are told apart by position, assuming rows 33 pixels apart: a combo box at y 66 counts
    // as row 2.
    for (Component c : panel.getComponents())
      if (c instanceof JComboBox && name.equals(c.getName()) && c.getY() / 33 == i) return (JComboBox)c;
    return null;
  }

  /**
   * The name of row i sits at index i and its bankruptcy probability 9 places on, so row 4 uses
   * fields 4 and 13.
   */
  void Bank(int i, String name, String bp) {
    Set(a.wBTextField[i], name);
    Set(a.wBTextField[i + 9], bp);
  }

  /**
   * Switching to tab 0 first makes selecting tab 5 a real change of selection, even when Count was
   * already showing.
   */
  void Count() {
    AppletHost.Edt(() -> a.wTabbedPane.setSelectedIndex(0));
    AppletHost.Edt(() -> a.wTabbedPane.setSelectedIndex(5));
  }

  /**
   * Enters the Count tab, clicks Start and waits for the run's end.
   */
  void Run() throws InterruptedException {
    Count();
    assertTrue(a.w1Button.isEnabled());
    // The click runs on the event thread and creates a.wCounter, which is read only after it
    // returns; the empty task after join lets events queued during the run finish before the
    // assertions.
    AppletHost.Edt(() -> a.w1Button.doClick());
    a.wCounter.join();
    AppletHost.Edt(() -> { });
  }

  /**
   * Starts a run too long to end by itself and waits for its first point.
   */
  void StartLong() throws InterruptedException {
    Bank(1, "Safe", "0");
    Set(a.w1TextField, "1000000");
    Count();
    // With a million points and one bank the run cannot end during the test; the points label
    // stays empty until the first point is judged.
    AppletHost.Edt(() -> a.w1Button.doClick());
    while (a.wALabel[0].getText().trim().isEmpty()) Thread.sleep(10);
  }

  double Label(int i) {
    return Double.parseDouble(a.wALabel[i].getText());
  }

  @Test
  public void optionsTab() {
    // Each bad value is folded: -5 to its absolute value 5, 0 up to 1, 2000000 down to 1000000;
    // text that does not parse turns red and sets the status.
    Set(a.w2TextField, "-5");
    assertEquals("5", a.w2TextField.getText());
    Set(a.w2TextField, "0");
    assertEquals("1", a.w2TextField.getText());
    Set(a.w2TextField, "2000000");
    assertEquals("1000000", a.w2TextField.getText());
    Set(a.w2TextField, "abc");
    assertEquals(RED, a.w2TextField.getBackground());
    assertEquals("Error: It's not number value or to large!", host.LastStatus());

    a.w2ComboBox.setSelectedItem("User");
    assertTrue(a.wTabbedPane.isEnabledAt(1));
    a.w2ComboBox.setSelectedItem("Risky");
    assertFalse(a.wTabbedPane.isEnabledAt(1));

    // Choosing Bayes adds the "Initial points" field with 10 and sets the point count to 1000,
    // giving four components; Glopt drops the field again.
    a.w1ComboBox.setSelectedItem("Bayes");
    assertEquals("10", a.w10TextField.getText());
    assertEquals("1000", a.w1TextField.getText());
    assertEquals(4, a.w1IPanel.getComponentCount());
    a.w1ComboBox.setSelectedItem("Glopt");
    assertNull(a.w10TextField);
    assertEquals(2, a.w1IPanel.getComponentCount());
  }

  @Test
  public void rowsAreFoldedAndRead() {
    // Names are cut to their first forty characters.
    Set(a.wBTextField[1], "A bank whose name is longer than forty characters");
    assertEquals("A bank whose name is longer than forty c", a.wBTextField[1].getText());
    Combo(a.w2Panel, "BanksD", 1).setSelectedItem("12");
    Set(a.wBTextField[10], "-0.3");
    assertEquals("0.3", a.wBTextField[10].getText());
    Set(a.wBTextField[10], "7");
    assertEquals("1.0", a.wBTextField[10].getText());
    Set(a.wBTextField[10], "0.3");

    Set(a.wTextField[2], "Share");
    Combo(a.w3Panel, "SharesP", 2).setSelectedItem("5");
    Combo(a.w3Panel, "SharesMin", 2).setSelectedItem("-10");
    Set(a.wPTextField[2], "2");
    assertEquals("1.0", a.wPTextField[2].getText());

    Set(a.wITextField[3], "House");
    Combo(a.w4Panel, "InsuranceA", 3).setSelectedItem("7");
    Set(a.wIwTextField[3], "2000000");
    assertEquals("1000000", a.wIwTextField[3].getText());
    Set(a.wIwTextField[3], "0");
    assertEquals("1", a.wIwTextField[3].getText());
    Set(a.wIdTextField[3], "0.25");

    // Period 3 months: four periods a year.
    a.w3ComboBox.setSelectedItem("3");
    // Both writes run before the arrays are read.
    a.WriteArray();
    a.WriteOneArray();
    assertEquals("A bank whose name is longer than forty c", a.BankNames[1]);
    // Bankruptcy probability 0.3 gives a survival probability of 0.7; 12 percent a year over four
    // periods gives 1 + 12 / 400.
    assertEquals(0.7, a.AllBankrupt[0], 1e-12);
    assertEquals(1 + 12 / 400.0, a.AllDividends[0], 1e-12);
    // Pessimistic 1, realistic and optimistic 0.1 add up to 1.2 and are scaled to 1/1.2.
    assertEquals(0.9, a.AllBankrupt[1], 1e-12);
    assertEquals(1 + 5 / 400.0 - 10 / 400.0 / 1.2, a.AllDividends[1], 1e-12);
    assertEquals(0.25, a.AllBankrupt[2], 1e-12);
    assertEquals(7, a.AllDividends[2], 0);
    // An object worth 1 against resources of 100 gives 0.01.
    assertEquals(1 / 100.0, a.ObjectValue[0], 1e-12);
  }

  @Test
  public void countTabEnablesStart() {
    // With no rows Start stays disabled; one valid bank enables it, and a bad probability or point
    // count disables it again.
    Count();
    assertFalse(a.w1Button.isEnabled());
    Bank(4, "Bank", "0.1");
    Count();
    assertTrue(a.w1Button.isEnabled());
    assertEquals("Start", a.w1Button.getText());
    Set(a.wBTextField[13], "abc");
    Count();
    assertFalse(a.w1Button.isEnabled());
    Set(a.wBTextField[13], "0.1");
    Set(a.w1TextField, "abc");
    Count();
    assertFalse(a.w1Button.isEnabled());
    Set(a.w1TextField, "10");
    // A bad "Initial points" holds Start for Bayes only.
    a.w1ComboBox.setSelectedItem("Bayes");
    Set(a.w10TextField, "abc");
    Count();
    assertFalse(a.w1Button.isEnabled());
    a.w1ComboBox.setSelectedItem("Mig1");
    Count();
    assertTrue(a.w1Button.isEnabled());

    // Utility 0.1, 0.2, 0.3, 0.1, ..: it decreases.
    JTextField[] u = a.p.getPanelTextFields();
    // The text is set without a focus loss, so only entering the Count tab reads it.
    u[3].setText("0.1");
    Count();
    assertFalse(a.w1Button.isEnabled());
    // Utility 0.5 at 0.1 .. 0.9: it never decreases, but does not strictly increase either.
    for (JTextField f : u) f.setText("0.5");
    Count();
    assertTrue(a.w1Button.isEnabled());
    // The status message is expected even though Start is enabled.
    assertEquals("Utility function must be monotonic", host.LastStatus());
  }

  @Test
  public void startGivesTheSafeBankTheResourcesWithEachMethod() throws InterruptedException {
    Bank(1, "Safe", "0");
    Bank(2, "Broke", "1");
    String[] method = {"Mig1", "Glopt", "Bayes"};
    // Glopt judges 3 * 200 + 1 = 601 points, Mig1 and Bayes 200 each.
    int[] points = {200, 601, 200};
    for (int m = 0; m < 3; m++) {
      a.w1ComboBox.setSelectedItem(method[m]);
      Set(a.w1TextField, "200");
      Run();
      assertEquals(method[m], points[m], (int)Label(0));
      assertEquals(100, a.wProgressBar.getValue());
      // The broke bank never survives, so most of the 100 resources should go to the safe one; the
      // two amounts add up to 100 within rounding.
      assertTrue(method[m] + " " + Label(1), Label(1) > 80);
      assertEquals(100, Label(1) + Label(2), 0.02);
      // The safe bank returns 1.01 a unit; U(x) is the Real utility at wealth / Wmax.
      assertEquals(Label(1) * 1.01, Label(3), 0.02);
      // The end of the run appends Fbest, which is the value the last label shows.
      assertEquals(Label(4), (Double)a.wFVector.lastElement(), 1e-4);
      assertEquals(points[m], a.wItVector.lastElement());
      assertEquals("Start", a.w1Button.getText());
      assertFalse(a.w2Button.isEnabled());
      assertTrue(a.w3Button.isEnabled());
      assertTrue(a.wTabbedPane.isEnabledAt(0) && a.wTabbedPane.isEnabledAt(4));
      // The type is not User, so tab 1 stays disabled after the run.
      assertFalse(a.wTabbedPane.isEnabledAt(1));
    }
  }

  @Test
  public void prudentKeepsMoreInTheSafeBankThanRisky() throws InterruptedException {
    Bank(1, "Safe", "0");
    Set(a.wTextField[1], "Share");
    Set(a.wTextField[10], "0.5");
    Combo(a.w3Panel, "SharesP", 1).setSelectedItem("100");
    Set(a.w1TextField, "200");
    a.w2ComboBox.setSelectedItem("Prudent");
    Run();
    double prudent = Label(1);
    a.w2ComboBox.setSelectedItem("Risky");
    Run();
    // The same rows under two utility types: Prudent keeps more than half in the safe bank, Risky
    // less.
    assertTrue(prudent + " " + Label(1), prudent > 50 && Label(1) < 50);
  }

  @Test
  public void insuranceIsBoughtWhenTheObjectIsWorthMuch() throws InterruptedException {
    Bank(1, "Safe", "0");
    Set(a.wITextField[1], "House");
    Set(a.wIdTextField[1], "0.5");
    Combo(a.w4Panel, "InsuranceA", 1).setSelectedItem("100");
    Set(a.w1TextField, "200");
    Set(a.wIwTextField[1], "100000");
    Run();
    // Label 2 is the amount paid for the insurance; it is large when the object is worth much.
    assertTrue(Label(2) + "", Label(2) > 50);
    // Worth 1 of the resources 100, the object is covered by a tiny payment.
    Set(a.wIwTextField[1], "1");
    Run();
    assertTrue(Label(2) + "", Label(2) < 50);
  }

  @Test
  public void pauseContinueAndStop() throws InterruptedException {
    StartLong();
    assertEquals("Pause", a.w1Button.getText());
    for (int i = 0; i < 5; i++) assertFalse(a.wTabbedPane.isEnabledAt(i));
    // The second click pauses; the point count must then stay the same over 300 ms.
    AppletHost.Edt(() -> a.w1Button.doClick());
    assertEquals("Continue", a.w1Button.getText());
    Thread.sleep(200);
    String held = a.wALabel[0].getText();
    Thread.sleep(300);
    assertEquals(held, a.wALabel[0].getText());

    // Continuing must make the count move again.
    AppletHost.Edt(() -> a.w1Button.doClick());
    assertEquals("Pause", a.w1Button.getText());
    while (a.wALabel[0].getText().equals(held)) Thread.sleep(10);

    // Stop is clicked while paused; the thread still ends, well before a million points.
    AppletHost.Edt(() -> a.w1Button.doClick());
    AppletHost.Edt(() -> a.w2Button.doClick());
    a.wCounter.join(5000);
    assertFalse(a.wCounter.isAlive());
    assertTrue(a.wCounter.Points < 1000000);
    AppletHost.Edt(() -> { });
    assertEquals("Start", a.w1Button.getText());
    assertFalse(a.w2Button.isEnabled());
    assertTrue(a.w3Button.isEnabled());
  }

  @Test
  public void graphicFollowsTheRun() throws InterruptedException {
    StartLong();
    AppletHost.Edt(() -> a.w3Button.doClick());
    JFrame first = a.wGFrame;
    assertEquals("Convergence graphic", first.getTitle());
    assertTrue(first.isShowing());
    assertSame(a.mGraphics, a.wCounter.mGraphics);
    assertSame(a.wFVector, a.mGraphics.wFVector);
    assertEquals(1000000, a.mGraphics.It);

    // The frame is moved so the next click can be checked to keep its bounds.
    Rectangle place = new Rectangle(100, 120, 400, 250);
    // The window system answers a move later, so wait until the frame stands there.
    for (int i = 0; i < 50 && !first.getBounds().equals(place); i++) {
      AppletHost.Edt(() -> first.setBounds(place));
      Thread.sleep(100);
    }
    // A second click replaces the graphic frame at the same place, disposes the old one, and gives
    // the running Counter the new panel.
    AppletHost.Edt(() -> a.w3Button.doClick());
    assertNotSame(first, a.wGFrame);
    assertFalse(first.isDisplayable());
    assertEquals(place, a.wGFrame.getBounds());
    assertSame(a.mGraphics, a.wCounter.mGraphics);

    AppletHost.Edt(() -> a.w2Button.doClick());
    a.wCounter.join(5000);
    // The finished run ends with its last point once more.
    int n = a.mGraphics.wItVector.size();
    assertTrue(n >= 2);
    assertEquals(a.wCounter.Points, a.mGraphics.wItVector.get(n - 1));
    assertEquals(a.mGraphics.wFVector.get(n - 2), a.mGraphics.wFVector.get(n - 1));
    assertNotNull(a.wGFrame.getContentPane().getComponent(0));
  }
}
