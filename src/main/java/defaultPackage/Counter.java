package defaultPackage;

import java.util.Arrays;
import java.util.Random;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JTabbedPane;

/**
 * Thread that looks for the share of the resources Amount for each of the n = AllBankrupt.length
 * investments (banks, then shares, then insurances) that gives the greatest expected utility.
 *
 * The model: a decision gives investment j the share x_j >= 0, sum 1. The methods search the unit
 * cube y in [0,1]^n and take x = y / sum(y), or equal shares when the sum is 0. In one scenario
 * the wealth W, in units of Amount, is the sum of x_j * AllDividends[j] over the banks and shares
 * that survive (AllBankrupt[j] is the probability that one survives) and, for each insurance j with
 * m = j - BankLength - ShareLength, ObjectValue[m] when the object is kept, else
 * min(x_j * AllDividends[j], ObjectValue[m]) (AllBankrupt[j] is the probability that the object
 * is lost). Its utility is U(W / Wmax), Wmax being the largest AllDividends of the banks and shares
 * (0 if none) plus the sum of ObjectValue; U is the line through equally spaced points on [0, 1]:
 * Uf when TypeIndex is 4 (User), else the table of the type. The value F of a decision is the mean
 * utility over SCENARIOS scenarios drawn once when the run starts, each event on its own with its
 * probability, so every decision of a run is judged on the same scenarios.
 *
 * The methods, It = Iterations[0]: "Mig1" judges It uniform points of the cube. "Globt" judges
 * 3 * It + 1 points: the centre, then It rounds of one uniform point and two uniform points in
 * the box of half-width 0.5 * (It - t + 1) / It around the best point so far (round t), cut to the
 * cube. "Bayes" judges It points, the first Iterations[1] uniform; each later one is, of 100
 * uniform candidates, the one with the largest (mu - Fbest - 0.01) / d, d being its distance to
 * the nearest judged point and mu that point's value.
 */
public class Counter extends Thread {

  static final int SCENARIOS = 1000;

  /**
   * Utility at 0, 0.1, .., 1 of the types Real, Prudent, Risky and Rich (TypeIndex 0 to 3), the
   * same values as UtilityPanel.naud_f's columns for them.
   */
  static final double[][] TypeUtility = {
    {0, 0.02, 0.045, 0.1, 0.2, 0.5, 0.8, 0.9, 0.955, 0.98, 1},
    {0, 0.5, 0.675, 0.75, 0.8, 0.845, 0.885, 0.9255, 0.95, 0.98, 1},
    {0, 0.02, 0.05, 0.0745, 0.115, 0.155, 0.2, 0.25, 0.325, 0.5, 1},
    {0, 0.1, 0.2, 0.3, 0.4, 0.5, 0.6, 0.7, 0.8, 0.9, 1}
  };

  int[] Iterations;
  int TypeIndex;
  int Amount;
  double[] AllBankrupt;
  double[] AllDividends;
  JProgressBar wProgressBar;
  JLabel[] wALabel;
  JTabbedPane wTabbedPane;
  JButton w1Button;
  JButton w2Button;
  JButton w3Button;
  int BankLength;
  int ShareLength;
  int InsuranceLength;
  double[] ObjectValue;
  String Method;
  MeGraphics mGraphics;
  double[] Uf;
  Vector wItVector;
  Vector wFVector;

  boolean Suspended = false;
  boolean Finished = false;

  Random wRandom = new Random();
  int n;
  double Wmax;
  double[] U;
  /**
   * [s][j] is true when, in scenario s, bank or share j survives or insurance j's object is lost.
   */
  boolean[][] Event;
  int Points = 0;
  int Total;
  /**
   * Value and mean wealth of the last judged point, and the best value so far.
   */
  double F;
  double W;
  double Fbest = -1;
  double[] Best;

  public Counter(int[] Iterations, int TypeIndex, int Amount, double[] AllBankrupt,
      double[] AllDividends, JProgressBar wProgressBar, JLabel[] wALabel, JTabbedPane wTabbedPane,
      JButton w1Button, JButton w2Button, JButton w3Button, int BankLength, int ShareLength,
      int InsuranceLength, double[] ObjectValue, String Method, MeGraphics mGraphics, double[] Uf) {
    this.Iterations = Iterations;
    this.TypeIndex = TypeIndex;
    this.Amount = Amount;
    this.AllBankrupt = AllBankrupt;
    this.AllDividends = AllDividends;
    this.wProgressBar = wProgressBar;
    this.wALabel = wALabel;
    this.wTabbedPane = wTabbedPane;
    this.w1Button = w1Button;
    this.w2Button = w2Button;
    this.w3Button = w3Button;
    this.BankLength = BankLength;
    this.ShareLength = ShareLength;
    this.InsuranceLength = InsuranceLength;
    this.ObjectValue = ObjectValue;
    this.Method = Method;
    this.mGraphics = mGraphics;
    this.Uf = Uf;
  }

  /**
   * The Vectors that collect the improving points' numbers (Integer) and values (Double).
   */
  public void Data(Vector it, Vector f) {
    wItVector = it;
    wFVector = f;
  }

  public synchronized void SuspendCounter() {
    if (Finished) return;
    Suspended = true;
    w1Button.setText("Continue");
  }

  public synchronized void ResumeCounter() {
    if (Finished) return;
    Suspended = false;
    w1Button.setText("Pause");
    notifyAll();
  }

  /**
   * Ends the run after the current point, also when paused.
   */
  public synchronized void FinishedCounter() {
    Finished = true;
    notifyAll();
  }

  /**
   * The graphic's frame is being disposed.
   */
  public void FrameD() {
    mGraphics = null;
  }

  public void FrameC(MeGraphics g) {
    mGraphics = g;
    g.repaint();
  }

  public void run() {
    w1Button.setText("Pause");
    w1Button.setEnabled(true);
    w2Button.setEnabled(true);
    w3Button.setEnabled(true);
    for (int i = 0; i < 5; i++) wTabbedPane.setEnabledAt(i, false);

    n = AllBankrupt.length;
    if (TypeIndex == 4) U = Uf;
      else U = TypeUtility[TypeIndex];
    Wmax = 0;
    for (int j = 0; j < BankLength + ShareLength; j++) Wmax = Math.max(Wmax, AllDividends[j]);
    for (int m = 0; m < InsuranceLength; m++) Wmax += ObjectValue[m];
    Event = new boolean[SCENARIOS][n];
    for (int s = 0; s < SCENARIOS; s++)
      for (int j = 0; j < n; j++) Event[s][j] = wRandom.nextDouble() < AllBankrupt[j];

    if (Method.equals("Globt")) Globt();
      else if (Method.equals("Bayes")) Bayes();
        else Mig1();

    if (Points > 0) {
      wItVector.add(Integer.valueOf(Points));
      wFVector.add(Double.valueOf(Fbest));
      if (mGraphics != null) mGraphics.repaint();
    }
    synchronized (this) {
      Finished = true;
      w1Button.setText("Start");
    }
    w2Button.setEnabled(false);
    w3Button.setEnabled(true);
    // Tab 1 ("Utility F") is open only for the "User" type, as Interface's IType rule has it.
    for (int i = 0; i < 5; i++) wTabbedPane.setEnabledAt(i, i != 1 || TypeIndex == 4);
  }

  void Mig1() {
    Total = Iterations[0];
    for (int t = 0; t < Total; t++)
      if (!Point(Uniform())) return;
  }

  void Globt() {
    int It = Iterations[0];
    Total = 3 * It + 1;
    double[] y = new double[n];
    Arrays.fill(y, 0.5);
    if (!Point(y)) return;
    for (int t = 1; t <= It; t++) {
      if (!Point(Uniform())) return;
      double h = 0.5 * (It - t + 1) / It;
      for (int r = 0; r < 2; r++) {
        double[] z = new double[n];
        for (int j = 0; j < n; j++)
          z[j] = Math.max(0, Math.min(1, Best[j] + h * (2 * wRandom.nextDouble() - 1)));
        if (!Point(z)) return;
      }
    }
  }

  void Bayes() {
    Total = Iterations[0];
    double[][] Y = new double[Total][];
    double[] FY = new double[Total];
    for (int t = 0; t < Total; t++) {
      double[] y = Uniform();
      if (t >= Iterations[1]) {
        double Amax = Double.NEGATIVE_INFINITY;
        for (int c = 0; c < 100; c++) {
          double[] z = Uniform();
          double d = Double.POSITIVE_INFINITY;
          double mu = 0;
          for (int k = 0; k < t; k++) {
            double dk = 0;
            for (int j = 0; j < n; j++) dk += (z[j] - Y[k][j]) * (z[j] - Y[k][j]);
            if (dk < d) {
              d = dk;
              mu = FY[k];
            }
          }
          double A = (mu - Fbest - 0.01) / Math.sqrt(d);
          if (A > Amax) {
            Amax = A;
            y = z;
          }
        }
      }
      if (!Point(y)) return;
      Y[t] = y;
      FY[t] = F;
    }
  }

  double[] Uniform() {
    double[] y = new double[n];
    for (int j = 0; j < n; j++) y[j] = wRandom.nextDouble();
    return y;
  }

  /**
   * Waits while paused, then judges the point y and shows the progress; returns false, judging
   * nothing, once the run is to end.
   */
  boolean Point(double[] y) {
    synchronized (this) {
      while (Suspended && !Finished) {
        try {
          wait();
        } catch (InterruptedException e) {
          Finished = true;
        }
      }
      if (Finished) return false;
    }
    double[] x = new double[n];
    double Sum = 0;
    for (int j = 0; j < n; j++) Sum += y[j];
    for (int j = 0; j < n; j++) {
      if (Sum == 0) x[j] = 1.0 / n;
        else x[j] = y[j] / Sum;
    }
    Value(x);
    Points++;
    wProgressBar.setValue(100 * Points / Total);
    wALabel[0].setText("" + Points);
    if (F > Fbest) {
      Fbest = F;
      Best = y;
      for (int j = 0; j < n; j++)
        wALabel[j + 1].setText("" + Math.round(Amount * x[j] * 100) / 100.0);
      wALabel[n + 1].setText("" + Math.round(Amount * W * 100) / 100.0);
      wALabel[n + 2].setText("" + Math.round(F * 10000) / 10000.0);
      wItVector.add(Integer.valueOf(Points));
      wFVector.add(Double.valueOf(F));
      MeGraphics g = mGraphics;
      if (g != null) g.repaint();
    }
    return true;
  }

  /**
   * Sets F to the mean utility and W to the mean wealth of the decision x over the scenarios.
   */
  void Value(double[] x) {
    double SumU = 0;
    double SumW = 0;
    for (int s = 0; s < SCENARIOS; s++) {
      double Ws = 0;
      for (int j = 0; j < n; j++) {
        if (j < BankLength + ShareLength) {
          if (Event[s][j]) Ws += x[j] * AllDividends[j];
        }
        else {
          double O = ObjectValue[j - BankLength - ShareLength];
          if (Event[s][j]) Ws += Math.min(x[j] * AllDividends[j], O);
            else Ws += O;
        }
      }
      SumW += Ws;
      SumU += Utility(Wmax > 0 ? Ws / Wmax : 0);
    }
    F = SumU / SCENARIOS;
    W = SumW / SCENARIOS;
  }

  /**
   * U at w in [0, 1]: the line through (i / (U.length - 1), U[i]).
   */
  double Utility(double w) {
    double X = Math.max(0, Math.min(1, w)) * (U.length - 1);
    int i = Math.min((int)X, U.length - 2);
    return U[i] + (X - i) * (U[i + 1] - U[i]);
  }
}
