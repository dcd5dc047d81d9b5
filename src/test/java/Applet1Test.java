import static org.junit.Assert.assertEquals;

import java.awt.Color;

import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

import defaultPackage.AppletHost;

public class Applet1Test {
  static final Color RED = new Color(255, 155, 155);
  static final Color WHITE = new Color(255, 255, 255);

  Applet1 a;
  JTextField[] f;

  @Before
  public void setUp() {
    a = new Applet1();
    new AppletHost(a);
    f = new JTextField[] {a.JTextField1, a.JTextField2, a.JTextField3, a.JTextField4,
        a.JTextField5, a.JTextField6, a.JTextField7, a.JTextField8, a.JTextField9,
        a.JTextField10, a.JTextField11};
    // A balanced sheet: assets 100 + 200 + 300 + 400 = 1000 = equities 200 + 300 + 400 + 100.
    Enter("100", "200", "300", "400", "200", "300", "400", "100", "1000", "600", "150");
  }

  /**
   * Types each value into its field (cash, receivables, inventory, fixed assets, payables, long
   * term debt, stock, retained earnings, sales, cost of goods sold, expenses) and leaves it.
   */
  void Enter(String... values) {
    for (int i = 0; i < values.length; i++) Set(i + 1, values[i]);
  }

  void Set(int field, String value) {
    f[field - 1].setText(value);
    AppletHost.FocusLost(f[field - 1]);
  }

  @Test
  public void calculateShowsTheLogisticScore() {
    a.JButton1.doClick();
    // ebit = 1000 - 600 - 150 = 250, total assets 1000, 1000 - payables 200 = 800.
    // score = 300/1000 * -0.108 + -1.583 * 200/300 + -10.78 * 100/1000 + (300/500) * 3.074
    //   + (250/800) * 0.486 + (300/800) * -4.35 + 0.11 * 1000/400
    //   = -0.0324 - 1.0553333 - 1.078 + 1.8444 + 0.151875 - 1.63125 + 0.275 = -1.5257083
    // 1 / (1 + exp(-1.5257083 * 0.23883)) = 1 / (1 + exp(-0.3643849)) = 0.5901015
    assertEquals(0.5901015, Double.parseDouble(a.JTextField12.getText()), 1e-7);
    for (JTextField t : f) assertEquals(WHITE, t.getBackground());

    // The same sheet times 1.001: the assets add up to 1000.9999999999999 and the equities to
    // 1001.0, which is still balanced, and every ratio is unchanged.
    Enter("100.1", "200.2", "300.3", "400.4", "200.2", "300.3", "400.4", "100.1", "1001", "600.6", "150.15");
    a.JButton1.doClick();
    assertEquals(0.5901015, Double.parseDouble(a.JTextField12.getText()), 1e-7);
  }

  @Test
  public void refusals() {
    Set(2, "abc");
    assertEquals(RED, f[1].getBackground());
    a.JButton1.doClick();
    assertEquals("See values in red fields", a.JTextField12.getText());

    Set(2, "200");
    Set(3, "0");
    assertEquals(RED, f[2].getBackground());
    a.JButton1.doClick();
    assertEquals("See values in red fields", a.JTextField12.getText());

    // Zero debts: only payables and long term debt turn red.
    Enter("100", "200", "300", "400", "0", "0", "900", "100");
    a.JButton1.doClick();
    assertEquals("Check values in red fields", a.JTextField12.getText());
    for (int i = 0; i < 11; i++) assertEquals("field " + (i + 1), i == 4 || i == 5 ? RED : WHITE, f[i].getBackground());

    // Assets 1000 against equities 200 + 300 + 400 + 500 = 1400.
    Enter("100", "200", "300", "400", "200", "300", "400", "500");
    a.JButton1.doClick();
    assertEquals("Check values in red fields", a.JTextField12.getText());
    for (int i = 0; i < 11; i++) assertEquals("field " + (i + 1), i < 8 ? RED : WHITE, f[i].getBackground());

    // Payables of 1001 against assets that add up to 1000.9999999999999 leave nothing to divide by.
    Enter("100.1", "200.2", "300.3", "400.4", "1001", "0", "0", "0");
    a.JButton1.doClick();
    assertEquals("Check values in red fields", a.JTextField12.getText());
    for (int i = 0; i < 11; i++) assertEquals("field " + (i + 1), i < 5 ? RED : WHITE, f[i].getBackground());
  }
}
