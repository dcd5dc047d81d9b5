/*
 * Tests UtilityPanel inside a shown JFrame, building and disposing the frame on the event thread
 * through AppletHost.Edt around each test. Values reach the panel by typing into its nine
 * wVTextField fields and firing focus loss. The assertions then read the field texts, their
 * backgrounds, the Uf array and the copy held by wGraphics. RunTest drives the modal test.Test
 * dialog: the event thread clicks Run test while a helper thread finds the dialog and answers it.
 */
package test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.function.Consumer;

import javax.swing.JFrame;
import javax.swing.JRadioButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import defaultPackage.AppletHost;

/**
 * The "Utility F" tab as Interface makes it: the panel in a frame.
 */
public class UtilityPanelTest {
  /**
   * Background of a rejected field; Color.equals compares RGB, so the panel must use exactly these
   * components.
   */
  static final Color RED = new Color(255, 90, 90);
  static final String[] PRUDENT = {"0.5", "0.675", "0.75", "0.8", "0.845", "0.885", "0.9255", "0.95", "0.98"};

  UtilityPanel p;
  JFrame frame;

  @Before
  public void setUp() {
    AppletHost.Edt(() -> {
      p = new UtilityPanel();
      frame = new JFrame();
      frame.getContentPane().add(p.getPanel());
      frame.pack();
      frame.setVisible(true);
    });
  }

  @After
  public void tearDown() {
    AppletHost.Edt(() -> frame.dispose());
  }

  /**
   * Field a gets values[a] and then the panel's focus check; fields past the given values keep
   * their text.
   */
  void Enter(String... values) {
    for (int a = 0; a < values.length; a++) {
      p.wVTextField[a].setText(values[a]);
      AppletHost.FocusLost(p.wVTextField[a]);
    }
  }

  void AssertFields(String... values) {
    for (int a = 0; a < values.length; a++) assertEquals(values[a], p.wVTextField[a].getText());
  }

  /**
   * Depth-first search that returns the first radio button with that label, or null.
   */
  JRadioButton Radio(Container c, String text) {
    for (Component k : c.getComponents()) {
      if (k instanceof JRadioButton && ((JRadioButton)k).getText().equals(text)) return (JRadioButton)k;
      if (k instanceof Container) {
        JRadioButton r = Radio((Container)k, text);
        if (r != null) return r;
      }
    }
    return null;
  }

  /**
   * Chooses the radio button and clicks Run test on the event thread, where the modal dialog
   * runs; another thread waits for the dialog and answers it on the event thread.
   */
  void RunTest(String radio, Consumer<test.Test> answer) throws Throwable {
    // An array so the helper's lambda can store its failure; rethrowing it after join turns
    // assertion errors inside answer into test failures.
    Throwable[] failure = new Throwable[1];
    Thread t = new Thread(() -> {
      try {
        test.Test dialog = null;
        // Polls every 50 ms, 200 times, about ten seconds; if no dialog shows, answer gets null
        // and its exception lands in failure.
        for (int i = 0; i < 200 && dialog == null; i++) {
          Thread.sleep(50);
          for (Window w : Window.getWindows()) if (w instanceof test.Test && w.isShowing()) dialog = (test.Test)w;
        }
        test.Test d = dialog;
        AppletHost.Edt(() -> answer.accept(d));
      } catch (Throwable e) {
        failure[0] = e;
      }
    });
    t.start();
    // The click blocks inside the modal dialog, which keeps dispatching events, so the helper's
    // Edt call can still run.
    AppletHost.Edt(() -> {
      Radio(p.getPanel(), radio).doClick();
      p.runTestButton.doClick();
    });
    t.join();
    if (failure[0] != null) throw failure[0];
  }

  @Test
  public void drawChecksTheValuesAndDrawsThem() {
    Enter("-0.05", "0.2", "0.3", "0.4", "0.5", "0.6", "0.7", "0.8", "1.7");
    // Entering -0.05 shows 0.05 and entering 1.7 shows 1.0.
    AssertFields("0.05", "0.2", "0.3", "0.4", "0.5", "0.6", "0.7", "0.8", "1.0");
    p.drawButton.doClick();
    // Uf[1] to Uf[9] hold the nine fields in order, so Uf[0] belongs to no field.
    assertSame(p.Uf, p.wGraphics.Uf);
    assertEquals(0.05, p.wGraphics.Uf[1], 0);
    assertEquals(1.0, p.wGraphics.Uf[9], 0);

    double[] before = p.Uf.clone();
    // 0.5 then 0.4 breaks the order, so both fields turn red while the first field stays white.
    Enter("0.05", "0.2", "0.5", "0.4");
    p.drawButton.doClick();
    assertEquals(RED, p.wVTextField[2].getBackground());
    assertEquals(RED, p.wVTextField[3].getBackground());
    assertEquals(Color.white, p.wVTextField[1].getBackground());
    Enter("0.05", "x");
    p.drawButton.doClick();
    assertEquals(RED, p.wVTextField[1].getBackground());
    // Every rejected Draw left Uf as it was.
    for (int a = 0; a < before.length; a++) assertEquals(before[a], p.Uf[a], 0);
  }

  @Test
  public void choosingAFunctionLoadsItsValues() {
    p.functionComboBox.setSelectedItem("Prudent");
    AssertFields(PRUDENT);
    assertEquals(0.5, p.Uf[1], 0);
  }

  @Test
  public void test1PutsTheAnswersIntoTheFields() throws Throwable {
    RunTest("Test1", d -> {
      assertEquals("0.1", d.wTextField[0].getText());
      // A non-number keeps the dialog open and marks its field red.
      d.wTextField[0].setText("x");
      d.okButton.doClick();
      assertTrue(d.isVisible());
      assertEquals(RED, d.wTextField[0].getBackground());
      // Answers are folded like typed values, -0.15 to 0.15 and 1.5 to 1.0, and the combo switches
      // to User.
      String[] answers = {"-0.15", "0.2", "0.3", "0.4", "0.5", "0.6", "0.7", "0.8", "1.5"};
      for (int a = 0; a < 9; a++) d.wTextField[a].setText(answers[a]);
      d.okButton.doClick();
    });
    AssertFields("0.15", "0.2", "0.3", "0.4", "0.5", "0.6", "0.7", "0.8", "1.0");
    assertEquals("User", p.functionComboBox.getSelectedItem());
    assertEquals(0.15, p.wGraphics.Uf[1], 0);
  }

  @Test
  public void test2InterpolatesTheCertaintyEquivalents() throws Throwable {
    p.resourceTextField.setText("1000");
    AppletHost.FocusLost(p.resourceTextField);
    // The fields start at the risk-neutral answers a * 1000 / 10.
    RunTest("Test2", d -> d.okButton.doClick());
    for (int a = 0; a < 9; a++) assertEquals((a + 1) / 10.0, Double.parseDouble(p.wVTextField[a].getText()), 1e-9);

    // Answers c = a * 1000 / 20 give the points (a / 20, a / 10), then (1, 1).
    RunTest("Test2", d -> {
      // Answer a * 50 is a / 20 of 1000, giving the points (0.05, 0.1) to (0.45, 0.9).
      for (int a = 1; a < 10; a++) d.wTextField[a - 1].setText("" + a * 50);
      d.okButton.doClick();
    });
    // Uf[k] sits at x = k / 10. For k up to 4, x equals a / 20 with a = 2k, so the value is 0.2k.
    // Past 0.45, the line to (1, 1) has slope 2 / 11, so x = 0.5 gives 0.9 + 0.05 * 2 / 11 = 0.9 +
    // 0.1 / 11.
    double[] expected = {0.2, 0.4, 0.6, 0.8, 0.9 + 0.1 / 11, 0.9 + 0.3 / 11, 0.9 + 0.5 / 11, 0.9 + 0.7 / 11, 0.9 + 0.9 / 11};
    for (int a = 0; a < 9; a++) assertEquals(expected[a], p.Uf[a + 1], 1e-9);
  }

  @Test
  public void cancelLeavesTheFields() throws Throwable {
    p.functionComboBox.setSelectedItem("Prudent");
    test.Test[] dialog = new test.Test[1];
    RunTest("Test1", d -> {
      dialog[0] = d;
      d.cancelButton.doClick();
    });
    // Cancel leaves answer null and disposes the dialog.
    assertNull(dialog[0].answer);
    assertFalse(dialog[0].isDisplayable());
    AssertFields(PRUDENT);
    assertEquals("Prudent", p.functionComboBox.getSelectedItem());
  }

  @Test
  public void demoFillsNonDecreasingValues() throws Throwable {
    // Demo opens no dialog, so clicking inside one Edt call is enough.
    AppletHost.Edt(() -> {
      Radio(p.getPanel(), "Demo").doClick();
      p.runTestButton.doClick();
    });
    for (int a = 0; a < 9; a++) {
      double v = Double.parseDouble(p.wVTextField[a].getText());
      // Each value must lie in [0, 1] and not fall below the point before it, which is Uf[0] for
      // the first field.
      assertTrue(v >= 0 && v <= 1 && v >= p.Uf[a]);
      assertEquals(v, p.Uf[a + 1], 0);
    }
  }

  @Test
  public void resourceFieldFoldsAndGuardsRunTest() {
    p.resourceTextField.setText("-50");
    AppletHost.FocusLost(p.resourceTextField);
    // -50 is shown as 100.
    assertEquals("100", p.resourceTextField.getText());
    p.resourceTextField.setText("abc");
    AppletHost.FocusLost(p.resourceTextField);
    assertFalse(p.runTestButton.isEnabled());
    assertEquals(RED, p.resourceTextField.getBackground());
    // 2000000 is capped at 1000000, and a valid number enables Run test again.
    p.resourceTextField.setText("2000000");
    AppletHost.FocusLost(p.resourceTextField);
    assertTrue(p.runTestButton.isEnabled());
    assertEquals(1000000, p.resource);
  }
}
