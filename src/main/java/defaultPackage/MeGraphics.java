package defaultPackage;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Convergence graphic: a line through the points (it_k, f_k) of the Vectors that Counter fills,
 * with x from 0 to It and y from the smallest to the largest value in f. The Vectors are read
 * live, so each repaint shows the points found so far.
 */
public class MeGraphics extends JPanel {

  int It;
  Vector wItVector;
  Vector wFVector;

  public MeGraphics(int It, Vector it, Vector f) {
    this.It = It;
    wItVector = it;
    wFVector = f;
    setBackground(Color.white);
  }

  public void paintComponent(Graphics g) {
    super.paintComponent(g);
    int L = 60;
    int T = 15;
    int W = getWidth() - L - 20;
    int H = getHeight() - 2 * T - 10;
    // Counter adds to the iteration Vector first, so only the pairs present in both are drawn.
    int n = Math.min(wItVector.size(), wFVector.size());
    double Min = 0;
    double Max = 0;
    for (int k = 0; k < n; k++) {
      double f = ((Double)wFVector.get(k)).doubleValue();
      if (k == 0 || f < Min) Min = f;
      if (k == 0 || f > Max) Max = f;
    }
    double Range = Max - Min;
    if (Range == 0) Range = 1;

    g.setColor(Color.black);
    g.drawLine(L, T, L, T + H);
    g.drawLine(L, T + H, L + W, T + H);
    g.drawString("" + Math.round(Min * 10000) / 10000.0, 5, T + H);
    g.drawString("" + Math.round(Max * 10000) / 10000.0, 5, T + 10);
    g.drawString("0", L, T + H + 15);
    g.drawString("" + It, L + W - 30, T + H + 15);

    g.setColor(new Color(255, 90, 90));
    int X0 = 0;
    int Y0 = 0;
    for (int k = 0; k < n; k++) {
      int X = L + (int)Math.round(W * ((Integer)wItVector.get(k)).doubleValue() / It);
      int Y = T + H - (int)Math.round(H * (((Double)wFVector.get(k)).doubleValue() - Min) / Range);
      if (k > 0) g.drawLine(X0, Y0, X, Y);
      X0 = X;
      Y0 = Y;
    }
  }
}
