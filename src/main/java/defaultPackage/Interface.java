/*
 * A Swing applet that collects an investment portfolio on tabbed forms and hands it, as arrays, to
 * a background Counter thread. The forms cover options, a utility function, banks, shares and
 * insurance objects. A focus listener normalises typed values, and item listeners store combo box
 * choices into per-row arrays. Opening the Count tab runs WriteArray, then InNames, then
 * CheckValues, which parse every field and decide whether Start is enabled. Start runs
 * WriteOneArray and WriteToScroll and then builds the Counter. The Graphic button opens a frame
 * plotting the two vectors the Counter fills.
 */
package defaultPackage;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import test.UtilityPanel;

/**
 * All state is held in package-private fields, so the inner listener classes and the helper
 * methods read and write it directly rather than passing values around.
 */
public class Interface extends JApplet {

  /**
   * Supplies the "Utility F" tab panel and the nine text fields that WriteArray reads as the
   * interior points of the utility function.
   */
  UtilityPanel p = new UtilityPanel();
 
  private static final long serialVersionUID = -4910625108222612679L;

  String IType;
  /**
   * Slots 1..8 match the eight form rows, and slot 0 is never filled. A null entry means the row's
   * name field was empty at the last WriteArray.
   */
  String[] BankNames = new String[9];
  String[] ShareNames = new String[9];
  String[] InsuranceNames = new String[9];
  
  /**
   * Holds the selected method name, with "Glopt" rewritten to "Globt" before it is given to
   * Counter and tested by the Graphic button.
   */
  String Method;
  
  int width = 150;
  int height = 28;
  /**
   * X position of the value column, set in init to ParamWidth - 170.
   */
  int Left;
  /**
   * Slot 0 holds the iteration count. Slot 1 holds the initial point count, or -1 when the current
   * method has no initial-points field.
   */
  int[] Iterations= new int[2];
  /**
   * Resources, It and Ip are parsed in WriteArray and set to -1 when parsing fails. InNames treats
   * -1 as invalid and keeps Start disabled.
   */
  int Resources;
  int It;     
  int Ip;
  /**
   * These counts of named rows fix the layout of AllBankrupt and AllDividends: banks first, then
   * shares, then insurance. ArrayLength is their sum.
   */
  int ShareLength;
  int ArrayLength;
  int BankLength;
  int InsuranceLength;
  
  /**
   * Applet size from the page parameters, raised to at least 770 by 350 in init.
   */
  int ParamWidth;
  int ParamHeight;
   
  /**
   * Shared toggle for CItemListener. Only odd-numbered item events across all combo boxes are
   * handled.
   */
  int fc = 0;

  /**
   * Utility function sampled at nine evenly spaced points, resampled in WriteArray from eleven
   * points on 0..10.
   */
  double[] Uf = new double[9];
  
  /**
   * Per-row parameter arrays, indexed 1..8 like the name arrays. Rates and profits from combo
   * boxes are stored as whole percentages.
   */
  double[] BankBankrupt = new double[9];
  double[] ShareBankrupt = new double[9];
  double[] InsuranceIncrease = new double[9];
  double[] BankDividends = new double[9];
  double[] ShareMin = new double[9]; 
  double[] ShareAvg = new double[9]; 
  double[] ShareMax = new double[9]; 
  double[] PyP = new double[9]; 
  double[] RyP = new double[9];
  double[] OyP = new double[9];
  double[] ShareProfit = new double[9];
  double[] InsuranceDisaster = new double[9];
  
  /**
   * One entry per named insurance row: the object's value divided by Resources.
   */
  double[] ObjectValue;
  /**
   * Combined per-investment arrays rebuilt by WriteOneArray and passed to Counter.
   */
  double[] AllBankrupt;
  double[] AllDividends;   
 
  /**
   * Set true when Start begins a count, and set back to false if the Counter cannot be created.
   */
  boolean Can = false;
  /**
   * The same two Vector objects are cleared on each Start, filled through Counter.Data, and later
   * drawn by MeGraphics.
   */
  Vector wItVector = new Vector(0);
  Vector wFVector = new Vector(0);
  
  JButton w1Button;
  JButton w2Button;
  JButton w3Button;
  JButton w4Button;  
  JLabel wLabel;
  /**
   * Result labels given to Counter. Slot 0 and slot ArrayLength+2 sit on the two top rows, slots
   * 1..ArrayLength hold one per investment, and slot ArrayLength+1 is the red returned-wealth row.
   */
  JLabel[] wALabel;
  JTextField w1TextField;
  JTextField w10TextField;     
  JTextField w2TextField;
  JTextField[] wUTextField = new JTextField[7];
  /**
   * Slots 1..8 hold row names and slots 10..17 (row + 9) hold the row's bankruptcy probability.
   * wTextField uses the same scheme for shares.
   */
  JTextField[] wBTextField = new JTextField[18];
  JTextField[] wTextField = new JTextField[18];
  JTextField[] wPTextField = new JTextField[9];
  JTextField[] wRTextField = new JTextField[9];
  JTextField[] wOTextField = new JTextField[9];
  JTextField[] wITextField = new JTextField[9];
  JTextField[] wIwTextField = new JTextField[9];
  JTextField[] wIdTextField = new JTextField[9];  
  JComboBox w1ComboBox;     
  JComboBox w2ComboBox;
  JComboBox w3ComboBox;     
  JComboBox wComboBox;
  /**
   * Tab order is Options, Utility F, Banks, Shares, Insurance, Count. The listeners refer to tabs
   * 1 and 5 by index.
   */
  JTabbedPane wTabbedPane = new JTabbedPane();
  JPanel wPanel;       
  JPanel w1Panel;
  JPanel w2Panel;  
  JPanel w3Panel;  
  JPanel w4Panel;  
  JPanel w5Panel;
  JPanel w1IPanel;
  JPanel w6Panel;
  JScrollPane wScrollPane;
  JProgressBar wProgressBar;
  
  JFrame wIFrame;
  JFrame wGFrame;
  /**
   * Background thread created anew on every Start.
   */
  Counter wCounter;
  
  /**
   * Passed to the Counter when it is built, and replaced by the Graphic button with a fresh plot.
   */
  MeGraphics mGraphics;

    
  
    
  /**
   * Normalises a text field when it loses focus, choosing the rule from the component name:
   * "Double", "Integer" or "Name". The comparisons use ==, so they match only because every
   * setName call here passes these same string literals.
   */
  class CLFocusListener extends FocusAdapter {
    public void focusLost(FocusEvent event) {
      String text = ((JTextField)event.getSource()).getText();   
      if (((JTextField)event.getSource()).getName() == "Double") {
      // An empty probability field becomes 0.1, the same default the arrays get in init.
      if (text.length() == 0) {
          ((JTextField)event.getSource()).setText("0.1"); 
          ((JTextField)event.getSource()).setBackground(new Color(255, 255, 255));  
        }
          else
            try {
              double d = Double.parseDouble(text);
              // Negative values are flipped and values above 1 are capped, so "-0.3" becomes 0.3
              // and "2.5" becomes 1.0.
              if (d < 0) d = (-1) * d;
              if (d > 1) d = 1;
                ((JTextField)event.getSource()).setText(Double.toString(d));
                // Clears any error message left by an earlier bad entry.
                getAppletContext().showStatus("");   
                ((JTextField)event.getSource()).setBackground(new Color(255, 255, 255));             
           } catch (NumberFormatException e) {
            // The text is kept and the field turns red. WriteArray will later fail to parse it and
            // store -1, which InNames rejects.
            getAppletContext().showStatus("Error: It's not floating point value!");
              ((JTextField)event.getSource()).setBackground(new Color(255, 90, 90));
          }
      }
      if (((JTextField)event.getSource()).getName() == "Integer") {
        // An empty integer field becomes 1.
        if (text.length() == 0) {
          ((JTextField)event.getSource()).setText("1"); 
          ((JTextField)event.getSource()).setBackground(new Color(255, 255, 255));  
        }
          else
            try {
              int d = Integer.parseInt(text);
              // Values are mapped into 1..1000000: "-5" becomes 5, "0" becomes 1 and "2000000"
              // becomes 1000000. Text beyond the int range throws and turns red.
              if (d < 0) d = (-1) * d;
              if (d == 0) d = 1;
              if (d > 1000000) d = 1000000;
                ((JTextField)event.getSource()).setText(Integer.toString(d));
                getAppletContext().showStatus(" ");   
                ((JTextField)event.getSource()).setBackground(new Color(255, 255, 255));             
           } catch (NumberFormatException e) {
            getAppletContext().showStatus("Error: It's not number value or to large!");
              ((JTextField)event.getSource()).setBackground(new Color(255, 90, 90));
          }
      }
      // Names are cut to 40 characters. WriteArray repeats the cut because a field may be read
      // before it ever loses focus.
      if (((JTextField)event.getSource()).getName() == "Name") { 
        if (text.length() > 40) {         
          String str = text.substring(0,40);
          ((JTextField)event.getSource()).setText(str);
        }  
      }
    }
  }        
  CLFocusListener wTLFocusListener = new CLFocusListener();  
   
  
  /**
   * A combo box selection change arrives as a pair of item events, deselect then select. fc counts
   * 1, 2, 1, 2 across every combo box, so only the first event of each pair is acted on.
   */
  class CItemListener implements ItemListener {
    public void itemStateChanged(ItemEvent event) {
      fc = fc + 1;
      if (fc == 3) fc = 1;
      if (fc == 1) {
        // Reads the combo's current selection instead of the event's item, so it gets the newly
        // chosen value even on the first event of the pair.
        String S = ""+ ((JComboBox)event.getSource()).getSelectedItem();
        // Recovers the form row from the combo's y position. Rows sit at 33*i + 5, so row 3 is at
        // y 104, and 104/33 = 3.
        int i =(((JComboBox)event.getSource()).getY()/33);
      
        // Component names pick the target array. "InsuranceA" stores into InsuranceIncrease.
        if (((JComboBox)event.getSource()).getName() == "BanksD") BankDividends[i] = Integer.parseInt(S);
        // Only the "User" investment type enables the Utility F tab (index 1).
        if (((JComboBox)event.getSource()).getName() == "IType") {
          if (S.equals("User")) wTabbedPane.setEnabledAt(1, true);
          else wTabbedPane.setEnabledAt(1, false);
        }                  
        if (((JComboBox)event.getSource()).getName() == "SharesP") ShareProfit[i] = Integer.parseInt(S);
        if (((JComboBox)event.getSource()).getName() == "SharesMin") ShareMin[i] = Integer.parseInt(S);
        if (((JComboBox)event.getSource()).getName() == "SharesAvg") ShareAvg[i] = Integer.parseInt(S);
        if (((JComboBox)event.getSource()).getName() == "SharesMax") ShareMax[i] = Integer.parseInt(S);
        if (((JComboBox)event.getSource()).getName() == "InsuranceA") InsuranceIncrease[i] = Integer.parseInt(S);    
        // A method change rebuilds the method-specific panel from scratch. Nulling w10TextField
        // tells WriteArray and WriteOneArray that no initial-points field exists. Setting Ip to 0
        // stops a stale -1 from blocking Start.
        if (((JComboBox)event.getSource()).getName() == "Method") {
          w1IPanel.removeAll();
          w1TextField = null;
          w10TextField = null;
          Ip = 0;
          // The iterations field is always re-created with its default "1000", so any earlier
          // entry is lost.
          Iteration();
          if (((JComboBox)event.getSource()).getSelectedItem() == "Mig") {

          }
          if (((JComboBox)event.getSource()).getSelectedItem() == "LBayes") {

          }
          if (((JComboBox)event.getSource()).getSelectedItem() == "Glopt") {

          }
          // Of the items added in init, only "Bayes" gets the extra initial-points field. The
          // match is by reference to the literal given to addItem.
          if (((JComboBox)event.getSource()).getSelectedItem() == "Bayes") {
            InitialPoints();

          }
          if (((JComboBox)event.getSource()).getSelectedItem() == "Unt") {
            InitialPoints();
          }
          // Components were added to an already visible null-layout panel, so it is repainted to
          // show them.
          w1IPanel.repaint();                        
        }                        
      }   
    }
  }
  CItemListener wItemListener = new CItemListener(); 

  /**
   * Adds the iterations label and field on the first line of w1IPanel. The field is named
   * "Integer" so the focus listener keeps it within 1..1000000, and WriteArray reads it through
   * w1TextField.
   */
  void Iteration() {
    wLabel = new JLabel("Iterations: ");
    wLabel.setBounds(25, 5, width, height);         
    w1IPanel.add(wLabel);               
    w1TextField = new JTextField("1000");
    w1TextField.setBounds(Left, 5, width, height);
    w1TextField.addFocusListener(wTLFocusListener);   
    w1TextField.setToolTipText("Min: 1; Max: 1000000");            
    w1TextField.setName("Integer");
    w1IPanel.add(w1TextField); 
  } 
    
  /**
   * Adds the initial-points field on the second line, default 10. While w10TextField is non-null,
   * WriteArray parses Ip from it and WriteOneArray passes Ip instead of -1.
   */
  void InitialPoints() {
    wLabel = new JLabel("Initial points: ");
    wLabel.setBounds(25, 38, width, height);         
    w1IPanel.add(wLabel);               
    w10TextField = new JTextField("10");
    w10TextField.setBounds(Left, 38, width, height);
    w10TextField.addFocusListener(wTLFocusListener);   
    w10TextField.setToolTipText("Min: 1; Max: 1000000");            
    w10TextField.setName("Integer");
    w1IPanel.add(w10TextField);
  }
  
  /**
   * Handles all buttons. w1Button serves as Start, Pause and Continue, and its current label
   * chooses the action.
   */
  class CActionListener implements ActionListener {        
    public void actionPerformed(ActionEvent event) {   
      Object Source = event.getSource();                  
      if (Source == w1Button) {  
        if (w1Button.getText() == "Start") {     
          // Start and Graphic are disabled before the thread exists, so a second Start cannot be
          // pressed during setup.
          w1Button.setEnabled(false);
          w3Button.setEnabled(false);    
          Can = true;                    
          // The order matters. WriteOneArray builds the combined arrays from values parsed by the
          // last WriteArray, and WriteToScroll creates the wALabel array; both must exist before
          // the Counter constructor receives them.
          WriteOneArray();                        
          WriteToScroll();                      
          try {                
            // Index 0..4 of Real, Prudent, Risky, Rich or User.
            int TypeIndex = w2ComboBox.getSelectedIndex();
            // A non-number here throws and lands in the catch below, which undoes the button
            // changes.
            int Amount = Integer.parseInt(w2TextField.getText());
    
            IType = "" + w2ComboBox.getSelectedItem();  
            IType = IType.toLowerCase();                                                    
            Method = "" + w1ComboBox.getSelectedItem();
            // The Counter and the Graphic button both expect the spelling "Globt".
            if(Method.equals("Glopt")) Method = "Globt";          
            wCounter = new Counter(Iterations, TypeIndex, Amount, AllBankrupt, AllDividends, wProgressBar, wALabel, wTabbedPane, w1Button, w2Button, w3Button, BankLength, ShareLength, InsuranceLength, ObjectValue, Method, mGraphics, Uf);    
            // Runs the count at the lowest thread priority.
            wCounter.setPriority(Thread.MIN_PRIORITY);
            // Drops points from a previous run before the new Counter starts adding to the same
            // vectors.
            wItVector.clear();            
            wFVector.clear();   
            wCounter.Data(wItVector, wFVector);          
            wCounter.start();                     
          }
          catch (Exception e) {
            // Any failure while building or starting the thread re-enables Start and Graphic so
            // the user can retry.
            getAppletContext().showStatus("Error: Can't create thread!");    
            w1Button.setEnabled(true);
            w3Button.setEnabled(true);  
            Can = false;      
          }              
        }           
        else
          if (w1Button.getText() == "Pause") wCounter.SuspendCounter();           
          else if (w1Button.getText() == "Continue")  wCounter.ResumeCounter();                                                                                                                                                                    
      }  
     
      // Stop asks the current Counter to finish.
      if (Source == w2Button) wCounter.FinishedCounter();  
      
      // The graph frame is rebuilt on each press. A running Counter is detached with FrameD before
      // the plot is replaced and attached to the new one with FrameC afterwards.
      if (Source == w3Button) {              
        if (wCounter.isAlive()) wCounter.FrameD();
        int GX = 30;
        int GY = 30;
        int GW = 550;
        int GH = 300;
        // Keeps the previous window's position and size. The first frame opens at 30,30 with size
        // 550 by 300.
        if ((wGFrame)!= null) {
          GX = wGFrame.getX(); 
          GY = wGFrame.getY();
          GW = wGFrame.getWidth();
          GH = wGFrame.getHeight();
          wGFrame.dispose();
        }
        wGFrame = new JFrame("Convergence graphic");
        int It;
        // Globt plots 3 * iterations + 1 points on the x axis, so 1000 iterations give a range of
        // 3001.
        if(Method.equals("Globt")) It = 3 * Iterations[0] + 1;
          else It = Iterations[0]; 
        mGraphics = new MeGraphics(It, wItVector, wFVector);        
        wGFrame.getContentPane().add(mGraphics);        
        wGFrame.setLocation(GX, GY);          
        wGFrame.setSize(GW, GH);        
        if (wCounter.isAlive()) wCounter.FrameC(mGraphics); 
        wGFrame.setVisible(true);                                       
      }                      
      if (Source == w4Button) {    
        CheckValues();
      }
    }
  }         
  CActionListener wBActionListener = new CActionListener();        
  
  
  /**
   * Opening the Count tab (index 5) reparses every form. WriteArray fills the arrays and counts,
   * InNames enables or disables Start, and CheckValues reports a non-increasing utility function.
   * The button label then returns to "Start".
   */
  class CChangeListener implements ChangeListener {
    
    public void stateChanged(ChangeEvent event) {                 
       if (((JTabbedPane)event.getSource()).getSelectedIndex() == 5) {       
         WriteArray();   
         InNames();        
         CheckValues();
         w1Button.setText("Start");
       }                                
    }      
  }
  CChangeListener wChangeListener = new CChangeListener();
         
  
  /**
   * Only warns in the status bar when any neighbour pair of Uf is not strictly increasing. Equal
   * neighbours trigger this warning, but InNames still allows Start because it rejects only
   * decreases.
   */
  void CheckValues() {
    getAppletContext().showStatus("");
    for (int i = 1; i < Uf.length; i++)  
      if (Uf[i-1] >= Uf[i]) getAppletContext().showStatus("Utility function must be monotonic");
  }
  


  /**
   * Copies the parsed counts into Iterations, then builds the combined arrays. Banks fill slots
   * 0..BankLength-1, shares start at ArrayLength - (ShareLength + InsuranceLength), which equals
   * BankLength, and insurance fills the last InsuranceLength slots.
   */
  void WriteOneArray() {
    Iterations[0] = It; 
    if (w10TextField != null) Iterations[1] = Ip;
      else Iterations[1] = -1;
    AllBankrupt = new double[ArrayLength];
    AllDividends = new double[ArrayLength];       
    // k is the number of periods per year: 3 months gives 4, 6 gives 2 and 12 gives 1. Annual
    // percentages are divided by k*100, so an 8% bank over 3 months gives 1 + 8/400 = 1.02.
    int k = 12/Integer.parseInt(""+w3ComboBox.getSelectedItem());
       
    for (int i = 1, j=0; i < 9; i++) {
      if (BankNames[i] != null) {
        // Stores the survival probability rounded to five decimals. A bankruptcy probability of
        // 0.1 gives 0.9.
        AllBankrupt[j] = (Math.round((1 - BankBankrupt[i])*100000))/100000.0;
        AllDividends[j] = (1 + BankDividends[i]/(k*100));
        j++;      
      }    
    }             
    for (int i = 1, j=0; i < 9; i++) {
      if (ShareNames[i] != null) {
        // The three year probabilities are scaled down only when their sum exceeds 1: 0.5, 0.5,
        // 0.5 becomes one third each. A sum of 1 or less is kept as typed. The scaled values
        // remain in the arrays until the next WriteArray reparses the fields.
        double sum = PyP[i] + RyP[i] + OyP[i];
        if (sum > 1) {
          PyP[i] = PyP[i]/sum;
          RyP[i] = RyP[i]/sum;
          OyP[i] = OyP[i]/sum;
        }                
        AllBankrupt[ArrayLength - (ShareLength + InsuranceLength) + j] = (Math.round((1 - ShareBankrupt[i])*100000))/100000.0;
        // Growth factor is 1 plus the dividend plus the probability-weighted share rate. With k =
        // 1, dividend 2, PyP 0.2 at -10, RyP 0.5 at 5 and OyP 0.3 at 20, it gives 1 + 0.02 - 0.02
        // + 0.025 + 0.06 = 1.085.
        AllDividends[ArrayLength - (ShareLength + InsuranceLength) + j] = (1 + ShareProfit[i]/(k*100) + (PyP[i]*(ShareMin[i]/(k*100)) + RyP[i]*(ShareAvg[i]/(k*100)) + OyP[i]*(ShareMax[i]/(k*100))));
        j++; 
      }   
    }
    for (int i = 1, j=0; i < 9; i++) {
      if (InsuranceNames[i] != null) {
        // Insurance rows pass the deprivation probability and the IS/P choice through unchanged.
        AllBankrupt[ArrayLength - InsuranceLength + j] = (InsuranceDisaster[i]); 
        AllDividends[ArrayLength - InsuranceLength + j] = (InsuranceIncrease[i]);
        j++;  
      }             
    }    
  }
  
    
  /**
   * Reads every form field into the per-row arrays and recounts banks, shares and insurance
   * objects. Each parse failure stores -1 as a marker for InNames instead of throwing.
   */
  void WriteArray() {
    int ArrayLengthT = 0;
    int ObjectLength = 0; 
    BankLength = 0;
    ShareLength = 0;
    InsuranceLength = 0; 
    // ObjectValue is sized before the main loop using the same non-empty test that later
    // increments InsuranceLength, so the two counts agree.
    for (int i = 1; i < 9; i++) 
      if (wITextField[i].getText().length() != 0) ObjectLength++;  
    ObjectValue = new double[ObjectLength]; 
    
      try {                                               
        // w1TextField always exists, because init and every method change call Iteration.
        It = Integer.parseInt(w1TextField.getText());
         } catch (NumberFormatException e) {  
           It = -1;
         }        
    // Without an initial-points field, Ip keeps its previous value, which is 0 after a method
    // change.
    if (w10TextField != null) {
      try {                                               
        Ip = Integer.parseInt(w10TextField.getText());
          } catch (NumberFormatException e1) {  
            Ip = -1;
          }  
    }    
      try {                                               
        Resources = Integer.parseInt(w2TextField.getText());
         } catch (NumberFormatException e) {  
           Resources = -1;
         }    
  
    // Eleven utility points at x = 0..10. The ends are fixed at 0 and 1, and the nine interior
    // points come from the UtilityPanel fields, with -1 for unparsable text.
    double[] Ut = new double[11];
    Ut[0] = 0;
    Ut[10] = 1; 
    for(int i = 1; i < 10; i++) {
      try {                                               
        Ut[i] = Double.parseDouble(p.getPanelTextFields()[i-1].getText());
         } catch (NumberFormatException e) {  
           Ut[i] = -1;
         }              
    }     
 
    // Resamples the eleven points onto nine by linear interpolation at X = i*10/8. For i = 3, X =
    // 3.75, so Uf[3] = 0.25*Ut[3] + 0.75*Ut[4]. At i = 0, 4 and 8, X is whole, so the point is
    // copied directly.
    for(int i = 0; i < 9; i++) {   
      double X = (i * 1.0 / 8) * 10; 
      int floor = (int)Math.floor(X);
      int ceil  = (int)Math.ceil (X);      
      if (floor == ceil) Uf[i] = Ut[floor];
        else Uf[i] = (ceil - X) * Ut[floor] + (X - floor) * Ut[ceil];   
    }
                                         
    for (int i = 1; i < 9; i++) {                                           
      // Row i uses field i for the name and field i + 9 for the bankruptcy probability.
      String BankName = wBTextField[i].getText();
      String BankBP = wBTextField[i+9].getText();                      
                
      String ShareName = wTextField[i].getText();
      String ShareBP = wTextField[i+9].getText();
      String PyPText = wPTextField[i].getText();
      String RyPText = wRTextField[i].getText();
      String OyPText = wOTextField[i].getText();
                                  
      String ObjectName = wITextField[i].getText();  
      String ObjectDP = wIdTextField[i].getText();
      String ObjectWorth = wIwTextField[i].getText();      
      
      // Only rows with a name count. An empty name clears the slot so the later loops skip the
      // row.
      if (BankName.length() != 0) { 
        if (BankName.length() > 40) {         
          BankName = BankName.substring(0,40);
        }
        BankNames[i] = BankName; 
        ArrayLengthT++;     
        BankLength++;
        try {                                               
          BankBankrupt[i] = Double.parseDouble(BankBP);
           } catch (NumberFormatException e) {  
             BankBankrupt[i] = -1;
           } 
      } 
      else BankNames[i] = null;  
      
      if (ShareName.length() != 0) {
        if (ShareName.length() > 40) {         
          ShareName = ShareName.substring(0,40);
        }
        ShareNames[i] = ShareName; 
        ArrayLengthT++;  
        ShareLength++;    
        // One try covers all four share parses. Any failure marks only ShareBankrupt as -1, and
        // values parsed before the failure are kept.
        try {                                               
          ShareBankrupt[i] = Double.parseDouble(ShareBP);
          PyP[i] = Double.parseDouble(PyPText);
          RyP[i] = Double.parseDouble(RyPText);
          OyP[i] = Double.parseDouble(OyPText);
           } catch (NumberFormatException e) {  
             ShareBankrupt[i] = -1;
           }
        }
        else ShareNames[i] = null;  
        
      if (ObjectName.length() != 0) { 
        if (ObjectName.length() > 40) {         
          ObjectName = ObjectName.substring(0,40);
        }
        InsuranceNames[i] = ObjectName;
        ArrayLengthT++;  
        InsuranceLength++;
                  
        try {                                               
          InsuranceDisaster[i] = Double.parseDouble(ObjectDP);
          // Object value is expressed in units of the resources: 1000 with resources 100 gives 10.
          // The cast keeps the division from being integer division.
          ObjectValue[InsuranceLength-1] = (double)Integer.parseInt(ObjectWorth)/Resources;   
           } catch (NumberFormatException e) {  
             // If the deprivation probability fails to parse, the worth is never read, so that
             // ObjectValue slot stays 0.
             InsuranceDisaster[i] = -1;
           }
       } 
       else InsuranceNames[i] = null;          
    }
    // ArrayLength is published only after every row has been counted.
    ArrayLength = ArrayLengthT;              
  }

  
  /**
   * Collects validity checks into b and passes it to Full. The first loop stops at the first row
   * 1..8 with a bank or share name, and otherwise checks insurance names on every row. So b starts
   * true exactly when at least one row in any tab is named.
   */
  void InNames() {
    boolean b = false;    
    int i = 0;                
    while (ShareNames[i] == null && i < 8 && BankNames[i] == null) {
      i++;
      if (ShareNames[i] != null || BankNames[i] != null || InsuranceNames[i] != null) b = true;
    }
    // An unparsable utility point copied unchanged into Uf shows up as exactly -1.
    for (i = 0; i < 9; i++) 
      if (Uf[i] == -1) b = false;  
    // Any decrease in Uf disables Start. Equal neighbours are allowed here.
    for (i = 0; i < 8; i++) 
      if (Uf[i] > Uf[i+1]) b = false;     
    // Any named row whose probability failed to parse disables Start.
    for (i = 1; i < 9; i++) {
      if (ShareNames[i] != null) if (ShareBankrupt[i] == -1) b = false;
          if (BankNames[i] != null) if (BankBankrupt[i] == -1) b = false; 
          if (InsuranceNames[i] != null) if (InsuranceDisaster[i] == -1) b = false;    
    }       
    // A failed iterations, initial-points or resources parse disables Start.
    if (It == -1) b = false;
    if (Ip == -1) b = false;
    if (Resources == -1) b = false;

    Full(b);           
  }
  

  /**
   * Builds the result view as two columns of panels. Ic on the left holds six caption rows and
   * then one row per named investment, numbered continuously with B, S or I. Dc on the right holds
   * the matching value labels, which the Counter receives through wALabel.
   */
  void WriteToScroll() {
    wPanel = new JPanel();
    JPanel Ic = new JPanel();
    JPanel Dc = new JPanel();
    JPanel Ibox = new JPanel();
    Ic.setLayout(new BoxLayout(Ic, BoxLayout.Y_AXIS));
    Dc.setLayout(new BoxLayout(Dc, BoxLayout.Y_AXIS));
    int j = 0;              
    wPanel.removeAll();    
    // Three slots beyond the investments: slot 0, plus ArrayLength+1 and ArrayLength+2 for the top
    // rows.
    wALabel = new JLabel[ArrayLength + 3];
    int k = 6;          
    for (int i = 1; i <= k; i++) {
      // This local p hides the UtilityPanel field of the same name inside the loop.
      JPanel p = new JPanel();
      p.setLayout(new FlowLayout(FlowLayout.LEFT));
      if (i == 1) wLabel = new JLabel("  Iterations"); 
      if (i == 2) wLabel = new JLabel("  U(x)"); 
      if (i == 3) wLabel = new JLabel("  Investment type"); 
      if (i == 4) wLabel = new JLabel("  Period (month)");
      if (i == 5) wLabel = new JLabel("  Resources");  
      if (i == 6) { 
        wLabel = new JLabel("  Returned wealth");
        wLabel.setForeground(new Color(255, 90, 90));
      }         
      p.add(wLabel);                            
      Ic.add(p);
    }
      
    for (int i = 1; i < 9; i++) {
      if (BankNames[i] != null) {
        j++;
        JPanel p = new JPanel();
        p.setLayout(new FlowLayout(FlowLayout.LEFT)); 
        wLabel = new JLabel("  " + j + ". B ");
        p.add(wLabel);
        wLabel = new JLabel(""+ BankNames[i]);
        wLabel.setForeground(Color.black); 
        p.add(wLabel);  
        Ic.add(p);                   
      } 
        
    }

    for (int i = 1; i < 9; i++) {
      if (ShareNames[i] != null) {
        j++;
        JPanel p = new JPanel();
        p.setLayout(new FlowLayout(FlowLayout.LEFT)); 
        wLabel = new JLabel("  " + j + ". S "); 
        p.add(wLabel);
        wLabel = new JLabel(""+ ShareNames[i]);
        wLabel.setForeground(Color.black); 
        p.add(wLabel);  
        Ic.add(p);                   
      } 
    }
  
    for (int i = 1; i < 9; i++) {
      if (InsuranceNames[i] != null) {
        j++;
        JPanel p = new JPanel();
        p.setLayout(new FlowLayout(FlowLayout.LEFT)); 
        wLabel = new JLabel("  " + j + ". I "); 
        p.add(wLabel);
        wLabel = new JLabel(""+ InsuranceNames[i]);
        wLabel.setForeground(Color.black); 
        p.add(wLabel);  
        Ic.add(p);                   
      } 
    }      
       
    // The six right-hand caption rows line up with the left captions. Iterations maps to
    // wALabel[0], U(x) to wALabel[ArrayLength+2], type, period and resources show the current
    // inputs, and returned wealth maps to wALabel[ArrayLength+1].
    for (int i = 0; i < k; i++) {
      JPanel p = new JPanel();
      p.setLayout(new FlowLayout(FlowLayout.RIGHT));
      if (i == 0) wALabel[0] = new JLabel(" ");
      if (i == 1) wALabel[ArrayLength + 2] = new JLabel(" "); 
      if (i == 2) wLabel = new JLabel(""+ w2ComboBox.getSelectedItem());            
      if (i == 3) wLabel = new JLabel(""+ w3ComboBox.getSelectedItem());      
      if (i == 4) wLabel = new JLabel(""+ w2TextField.getText());
      if (i == 5) {  
        wALabel[ArrayLength + 1] = new JLabel(" "); 
        wALabel[ArrayLength + 1].setForeground(new Color(255, 90, 90));
      }  
      if (i == 0) p.add(wALabel[0]);
        else if (i == 1) p.add(wALabel[ArrayLength + 2]);
            else if (i == 5) p.add(wALabel[ArrayLength + 1]); 
                else p.add(wLabel); 
      wLabel = new JLabel("          ");
      p.add(wLabel);
      Dc.add(p);
    }
    
    // j now equals the number of named rows, which WriteArray counted into ArrayLength, so labels
    // 1..j fill the array's investment slots.
    for (int i = 1; i <= j; i++) {
      JPanel p = new JPanel();
      p.setLayout(new FlowLayout(FlowLayout.RIGHT));
      wALabel[i] = new JLabel(" ");
      wALabel[i].setForeground(Color.black);
      p.add(wALabel[i]); 
      wLabel = new JLabel("          ");
      p.add(wLabel);
      Dc.add(p);
    }
  
    wPanel.setLayout(new BorderLayout());
    wPanel.add(Ic, BorderLayout.WEST);
    wPanel.add(Dc, BorderLayout.EAST);
    Ibox.setLayout(new BorderLayout());
    Ibox.add(wPanel, BorderLayout.NORTH);
    // Replacing the viewport discards the previous run's labels, so each Start shows a fresh set.
    wScrollPane.setViewportView(Ibox);
  } 
    
 
  /**
   * Enables Start with a tooltip when b is true, and disables it and removes the tooltip
   * otherwise.
   */
  void Full(boolean b) {
    if (b == true) {
      w1Button.setEnabled(true);
      w1Button.setToolTipText("Start investment count");
    }
      else {
        w1Button.setEnabled(false);
        w1Button.setToolTipText(null);
      } 
  }
  
 
  /**
   * Sets the look and feel and the applet size, fills default values, then builds the six tabs
   * with absolute-positioned components.
   */
  public void init() {
    // A failure to set the cross-platform look and feel is only printed, and startup continues
    // with the current one.
    String name = UIManager.getCrossPlatformLookAndFeelClassName();
    try
    {
      System.out.println("");
      System.out.println("Started");
      UIManager.setLookAndFeel(name);
      System.out.println("Found LookAndFeel: " + name);
      System.out.println("");
    }
    catch (UnsupportedLookAndFeelException e)
    {
      System.out.println("Warning: UnsupportedLookAndFeel: " + name);
    }
    catch (Exception e)
    {
      System.out.println("Error loading " + name + ": " + e);
    }
    
    getContentPane().setLayout(new BorderLayout());                                
        
    try {
      // If either size parameter is not a number, both fall back to 770 by 350, even if the other
      // parsed.
      String sAppletWidth = getParameter("width");
      if (sAppletWidth != null) ParamWidth = Integer.parseInt(sAppletWidth);   

      String sAppletHeight = getParameter("height"); 
      if (sAppletHeight != null) ParamHeight = Integer.parseInt(sAppletHeight);
      
      if (ParamWidth < 770) ParamWidth = 770;       
      if (ParamHeight < 350) ParamHeight = 350;
      setSize(ParamWidth, ParamHeight); 
    }
    catch(NumberFormatException e) {
      setSize(770, 350);  
      ParamWidth = 770;
      ParamHeight = 350;
    }      
              
    w1Panel = new JPanel();
    w1Panel.setLayout(null);
                
    // These defaults match the initial values shown in the fields and combo boxes, because a combo
    // box's first item is selected before any listener is attached and so never reaches the
    // arrays.
    for (int i = 0; i < 9; i++) {
      Uf[i] = 0.1;
      BankNames[i] = null; 
      BankDividends[i] = 1;     
      BankBankrupt[i] = 0.1;
      ShareNames[i] = null;    
      ShareProfit[i] = 0;
      ShareMin[i] = 0;
      ShareAvg[i] = 0;
      ShareMax[i] = 0;
      ShareBankrupt[i] = 0.1;
      PyP[i] = 0.1;
      RyP[i] = 0.1;
      OyP[i] = 0.1;
      InsuranceNames[i] = null;      
      InsuranceDisaster[i] = 0.1;  
      InsuranceIncrease[i] = 1;
    }

    
    wLabel = new JLabel("  Property ");
    wLabel.setBounds(15, 5, ParamWidth - 200, height);
    wLabel.setOpaque(true);
    wLabel.setBackground(new Color(161, 161, 161));
    wLabel.setForeground(new Color(66, 75, 145));
    w1Panel.add(wLabel);

    // The value column stays 170 pixels from the right edge whatever the applet width.
    Left = (ParamWidth - 170);
    wLabel = new JLabel("  Value ");
    wLabel.setBounds(Left, 5, width, height);
    wLabel.setOpaque(true);
    wLabel.setBackground(new Color(161, 161, 161));
    wLabel.setForeground(new Color(66, 75, 145));
    w1Panel.add(wLabel);
    
    // Rows are placed at 33*i + Delta. CItemListener depends on this spacing to turn a combo's y
    // position back into its row.
    int Delta = 5;      
    
    wLabel = new JLabel("Investment type: ");
    wLabel.setBounds(25, 33 + Delta, width, height);
    w1Panel.add(wLabel);

    wLabel = new JLabel("Period (month): ");
    wLabel.setBounds(25, 66 + Delta, width, height);
    w1Panel.add(wLabel);

    wLabel = new JLabel("Resources: ");
    wLabel.setBounds(25, 99 + Delta, width, height);
    w1Panel.add(wLabel);
    
    // Its selected index becomes TypeIndex for the Counter, and choosing "User" enables the
    // Utility F tab.
    w2ComboBox = new JComboBox();
    w2ComboBox.setBounds(Left, 33 + Delta, width, height);             
    w2ComboBox.addItem("Real");
    w2ComboBox.addItem("Prudent");
    w2ComboBox.addItem("Risky");  
    w2ComboBox.addItem("Rich");
    w2ComboBox.addItem("User");
    w2ComboBox.addItemListener(wItemListener);
    w2ComboBox.setName("IType");
    w1Panel.add(w2ComboBox); 
       
    // Every listed period divides 12, which WriteOneArray relies on to compute the periods per
    // year k. It has no listener and is read directly when needed.
    w3ComboBox = new JComboBox();
    w3ComboBox.setBounds(Left, 66 + Delta, width, height);
    w3ComboBox.addItem("3");
    w3ComboBox.addItem("6");  
    w3ComboBox.addItem("12");
    w3ComboBox.setSelectedItem("12");
    w3ComboBox.setName("w3ComboBox");
    w3ComboBox.setToolTipText("Min: 3; Max: 12");
    w1Panel.add(w3ComboBox); 
    
    w2TextField = new JTextField("100");    
    w2TextField.setBounds(Left, 99 + Delta, width, height);  
    w2TextField.addFocusListener(wTLFocusListener);   
    w2TextField.setToolTipText("Min: 1; Max: 1000000");            
    w2TextField.setName("Integer");
    w1Panel.add(w2TextField);  
       
    wLabel = new JLabel("Metod : ");
    wLabel.setBounds(25, 132 + Delta, width, height);
    w1Panel.add(wLabel);
    
    // The initial "Mig1" has no initial-points field, so init adds only the iterations field
    // below.
    w1ComboBox = new JComboBox();
    w1ComboBox.setBounds(Left, 132 + Delta, width, height);
    w1ComboBox.addItem("Mig1");
    w1ComboBox.addItem("Glopt");
    w1ComboBox.addItem("Bayes");
    w1ComboBox.addItemListener(wItemListener);         
    w1ComboBox.setName("Method");
    w1Panel.add(w1ComboBox);  

    // Holds the method-specific fields that CItemListener clears and rebuilds.
    w1IPanel = new JPanel();
    w1IPanel.setLayout(null);
    w1IPanel.setBounds(0, 165, ParamWidth, ParamHeight - 165);
    w1Panel.add(w1IPanel);
    Iteration();
    System.out.println(" Added Options");
    
    w6Panel = p.getPanel();
    System.out.println(" Added Profit f");
        
    w2Panel = new JPanel();
    w2Panel.setLayout(null);
                  
    wLabel = new JLabel("  Bank name ");
    wLabel.setBounds(15, 5, ParamWidth - 180, height);
    wLabel.setOpaque(true);
    wLabel.setBackground(new Color(161, 161, 161));
    wLabel.setForeground(new Color(66, 75, 145));
    w2Panel.add(wLabel);
                         
    wLabel = new JLabel("  Interest R");
    wLabel.setBounds(Left + 20, 5, width - 85, height); 
    wLabel.setOpaque(true);
    wLabel.setBackground(new Color(161, 161, 161));
    wLabel.setForeground(new Color(66, 75, 145));
    wLabel.setToolTipText("Interest rates (%)"); 
    w2Panel.add(wLabel);
                                              
    wLabel = new JLabel("  BP ");
    wLabel.setBounds(Left + 100, 5, width - 100, height);
    wLabel.setOpaque(true);
    wLabel.setBackground(new Color(161, 161, 161));
    wLabel.setForeground(new Color(66, 75, 145));
    wLabel.setToolTipText("Bankruptcy probability"); 
    w2Panel.add(wLabel);

    // Each bank row has a name field, an interest-rate combo (1..100, named "BanksD") and a
    // bankruptcy probability field stored at index i + 9.
    for (int i = 1; i < 9; i++) {   
      wLabel = new JLabel(""+ i + ".");               
      wLabel.setBounds(20, 33*i + Delta, 15, height);  
      w2Panel.add(wLabel);
                             
      wBTextField[i] = new JTextField();
      wBTextField[i].setBounds(35, 33*i + Delta, ParamWidth - 200, height);
      wBTextField[i].addFocusListener(wTLFocusListener);
      wBTextField[i].setToolTipText("Min length: 0; Max length: 40"); 
      wBTextField[i].setName("Name");
      w2Panel.add(wBTextField[i]);
          
      wComboBox = new JComboBox();
      wComboBox.setBounds(Left + 20, 33*i + Delta, width - 85, height);  
      for (int j = 1; j <= 100; j++) wComboBox.addItem(""+j);        
      wComboBox.addItemListener(wItemListener);
      wComboBox.setToolTipText("Min: 1; Max: 100");
      wComboBox.setName("BanksD");  
      w2Panel.add(wComboBox);      
    
      wBTextField[i+9] = new JTextField("0.1");
      wBTextField[i+9].setBounds(Left + 100, 33*i + Delta, width - 100, height); 
      wBTextField[i+9].addFocusListener(wTLFocusListener);  
      wBTextField[i+9].setName("Double");
      wBTextField[i+9].setToolTipText("Bankrupt = 1; Min: 0; Max: 1"); 
      w2Panel.add(wBTextField[i+9]);
    }    
    System.out.println(" Added Banks");    

            
    w3Panel = new JPanel();
    w3Panel.setLayout(null);
           
    wLabel = new JLabel("  Stock name ");
    wLabel.setBounds(15, 5, ParamWidth - 515, height);
    wLabel.setOpaque(true);
    wLabel.setBackground(new Color(161, 161, 161));
    wLabel.setForeground(new Color(66, 75, 145));
    w3Panel.add(wLabel);        
          
    wLabel = new JLabel("  Min SR");
    wLabel.setBounds(ParamWidth - 486, 5, width - 98, height);
    wLabel.setOpaque(true);
    wLabel.setBackground(new Color(161, 161, 161));
    wLabel.setForeground(new Color(66, 75, 145));
    wLabel.setToolTipText("Min shares rate"); 
    w3Panel.add(wLabel);

    wLabel = new JLabel("  PyP");
    wLabel.setBounds(ParamWidth - 420, 5, width - 110, height);
    wLabel.setOpaque(true);
    wLabel.setBackground(new Color(161, 161, 161));
    wLabel.setForeground(new Color(66, 75, 145));
    wLabel.setToolTipText("Pessimstic year probability"); 
    w3Panel.add(wLabel);

    wLabel = new JLabel("  Real SR");
    wLabel.setBounds(ParamWidth - 366, 5, width - 98, height);
    wLabel.setOpaque(true);
    wLabel.setBackground(new Color(161, 161, 161));
    wLabel.setForeground(new Color(66, 75, 145));
    wLabel.setToolTipText("Real shares rate");
    w3Panel.add(wLabel);

    wLabel = new JLabel("  RyP");
    wLabel.setBounds(ParamWidth - 300, 5, width - 110, height);
    wLabel.setOpaque(true);
    wLabel.setBackground(new Color(161, 161, 161));
    wLabel.setForeground(new Color(66, 75, 145));
    wLabel.setToolTipText("Realistic year probability"); 
    w3Panel.add(wLabel);
            
    wLabel = new JLabel("  Max SR");
    wLabel.setBounds(ParamWidth - 245, 5, width - 100, height);
    wLabel.setOpaque(true);
    wLabel.setBackground(new Color(161, 161, 161));
    wLabel.setForeground(new Color(66, 75, 145));
    wLabel.setToolTipText("Max shares rate"); 
    w3Panel.add(wLabel);
             
    wLabel = new JLabel("  OyP");
    wLabel.setBounds(ParamWidth - 180, 5, width - 110, height);
    wLabel.setOpaque(true);
    wLabel.setBackground(new Color(161, 161, 161));
    wLabel.setForeground(new Color(66, 75, 145));
    wLabel.setToolTipText("Optimistic year probability"); 
    w3Panel.add(wLabel);
   
    wLabel = new JLabel(" Dividend");
    wLabel.setBounds(Left + 44, 5, width - 99, height);
    wLabel.setOpaque(true);
    wLabel.setBackground(new Color(161, 161, 161));
    wLabel.setForeground(new Color(66, 75, 145));
    wLabel.setToolTipText("Share dividend"); 
    w3Panel.add(wLabel);
                                                                                                         
    wLabel = new JLabel("  BP ");
    wLabel.setBounds(Left + 110, 5, width - 110, height);
    wLabel.setOpaque(true);
    wLabel.setBackground(new Color(161, 161, 161));
    wLabel.setForeground(new Color(66, 75, 145));
    wLabel.setToolTipText("Bankruptcy probability"); 
    w3Panel.add(wLabel);
         
    for (int i = 1; i < 9; i++) {     
      wLabel = new JLabel(""+ i + ".");                 
      wLabel.setBounds(20, 33*i + Delta, 15, height);  
      w3Panel.add(wLabel);
      
      wTextField[i] = new JTextField();
      wTextField[i].setBounds(35, 33*i + Delta, ParamWidth - 535, height);
      wTextField[i].setToolTipText("Min length: 0; Max length: 40");
      wTextField[i].addFocusListener(wTLFocusListener);         
      wTextField[i].setName("Name");
      w3Panel.add(wTextField[i]);

      // Setting "0" after the listener is attached fires item events, which store 0 into ShareMin
      // for this row.
      wComboBox = new JComboBox();
      wComboBox.setBounds(Left - 316, 33*i + Delta, width - 97, height); 
      for (int j = -100 ; j <= 100; j++) wComboBox.addItem(""+j);
      wComboBox.addItemListener(wItemListener);
      wComboBox.setToolTipText("Min: -100; Max: 100");
      wComboBox.setName("SharesMin");
      wComboBox.setSelectedItem("0");
      w3Panel.add(wComboBox);

      wPTextField[i] = new JTextField("0.1");
      wPTextField[i].setBounds(Left - 250, 33*i + Delta, width - 110, height);
      wPTextField[i].setToolTipText("Pessimistic = 1; Min: 0; Max: 1");
      wPTextField[i].setName("Double");
      wPTextField[i].addFocusListener(wTLFocusListener);     
      w3Panel.add(wPTextField[i]);        
       
      wComboBox = new JComboBox();
      wComboBox.setBounds(Left - 196, 33*i + Delta, width - 97, height); 
      for (int j = -100; j <= 100; j++) wComboBox.addItem(""+j);
      wComboBox.addItemListener(wItemListener);
      wComboBox.setToolTipText("Min: -100; Max: 100");
      wComboBox.setName("SharesAvg");
      wComboBox.setSelectedItem("0");
      w3Panel.add(wComboBox);
     
      wRTextField[i] = new JTextField("0.1");
      wRTextField[i].setBounds(Left - 130, 33*i + Delta, width - 110, height);
      wRTextField[i].setToolTipText("Realistic = 1; Min: 0; Max: 1");
      wRTextField[i].setName("Double");
      wRTextField[i].addFocusListener(wTLFocusListener);
      w3Panel.add(wRTextField[i]);   
      
      // These combos start at "0", which matches the init defaults of ShareMax and ShareProfit.
      wComboBox = new JComboBox();
      wComboBox.setBounds(Left - 75, 33*i + Delta, width - 100, height);
      for (int j = 0; j <= 100; j++) wComboBox.addItem(""+j);
      wComboBox.addItemListener(wItemListener);
      wComboBox.setToolTipText("Min: 0; Max: 100");
      wComboBox.setName("SharesMax");
      w3Panel.add(wComboBox);
           
      wOTextField[i] = new JTextField("0.1");
      wOTextField[i].setBounds(Left - 10, 33*i + Delta, width - 110, height); 
      wOTextField[i].setToolTipText("Optimistic = 1; Min: 0; Max: 1");
      wOTextField[i].setName("Double");
      wOTextField[i].addFocusListener(wTLFocusListener); 
      w3Panel.add(wOTextField[i]);

      wComboBox = new JComboBox();
      wComboBox.setBounds(Left + 44, 33*i + Delta, width - 99, height);  
      for (int j = 0; j <= 100; j++) wComboBox.addItem(""+j);
      wComboBox.addItemListener(wItemListener);
      wComboBox.setToolTipText("Min: 0; Max: 100");
      wComboBox.setName("SharesP");
      w3Panel.add(wComboBox);   

      wTextField[i+9] = new JTextField("0.1");
      wTextField[i+9].setBounds(Left + 110, 33*i + Delta, width - 110, height);
      wTextField[i+9].setToolTipText("Bankrupt = 1; Min: 0; Max: 1"); 
      wTextField[i+9].setName("Double");
      wTextField[i+9].addFocusListener(wTLFocusListener);   
      w3Panel.add(wTextField[i+9]);
    } 
    System.out.println(" Added Shares");
    
      
    w4Panel = new JPanel();
    w4Panel.setLayout(null);
        
    wLabel = new JLabel("  Object name");
    wLabel.setBounds(15, 5, ParamWidth - 275, height);
    wLabel.setOpaque(true);
    wLabel.setBackground(new Color(161, 161, 161));
    wLabel.setForeground(new Color(66, 75, 145));
    w4Panel.add(wLabel);
 
    wLabel = new JLabel("  Object value");
    wLabel.setBounds(ParamWidth - 245, 5, width - 70, height);
    wLabel.setOpaque(true);
    wLabel.setBackground(new Color(161, 161, 161));
    wLabel.setForeground(new Color(66, 75, 145));
    wLabel.setToolTipText("Object value"); 
    w4Panel.add(wLabel);
                                    
    wLabel = new JLabel("  IS/P");
    wLabel.setBounds(Left + 20, 5, width - 85, height);
    wLabel.setOpaque(true);
    wLabel.setBackground(new Color(161, 161, 161));
    wLabel.setForeground(new Color(66, 75, 145));
    wLabel.setToolTipText("Insurance sum/payment"); 
    w4Panel.add(wLabel);
   
    wLabel = new JLabel("  DP ");
    wLabel.setBounds(Left + 100, 5, width - 100, height);
    wLabel.setOpaque(true);
    wLabel.setBackground(new Color(161, 161, 161));
    wLabel.setForeground(new Color(66, 75, 145));
    wLabel.setToolTipText("Deprivation probability");
    w4Panel.add(wLabel);
         
    for (int i = 1; i < 9; i++) {
      wLabel = new JLabel(""+ i + ".");                 
      wLabel.setBounds(20, 33*i + Delta, 15, height);  
      w4Panel.add(wLabel);
                                        
      wITextField[i] = new JTextField();
      wITextField[i].setBounds(35, 33*i + Delta, ParamWidth - 295, height);
      wITextField[i].setToolTipText("Min length: 0; Max length: 40");
      wITextField[i].addFocusListener(wTLFocusListener);         
      wITextField[i].setName("Name");
      w4Panel.add(wITextField[i]);
                   
      // The object worth defaults to 1000. WriteArray divides it by Resources to get ObjectValue.
      wIwTextField[i] = new JTextField("1000");
      wIwTextField[i].setBounds(ParamWidth - 245, 33*i + Delta, width - 70, height); 
      wIwTextField[i].addFocusListener(wTLFocusListener);
      wIwTextField[i].setToolTipText("Min: 1; Max: 1000000");            
      wIwTextField[i].setName("Integer");
      w4Panel.add(wIwTextField[i]);
    
      // The IS/P choice 1..100 is stored into InsuranceIncrease, whose init default 1 matches the
      // first item.
      wComboBox = new JComboBox();
      wComboBox.setBounds(Left + 20, 33*i + Delta, width - 85, height);
      for (int j = 1; j <= 100; j++) wComboBox.addItem(""+j);
      wComboBox.addItemListener(wItemListener);
      wComboBox.setToolTipText("Min: 1; Max: 100");
      wComboBox.setName("InsuranceA");
      w4Panel.add(wComboBox);   
    
      wIdTextField[i] = new JTextField("0.1");
      wIdTextField[i].setBounds(Left + 100, 33*i + Delta, width - 100, height);
      wIdTextField[i].setToolTipText("Deprivation = 1; Min: 0; Max: 1"); 
      wIdTextField[i].setName("Double");
      wIdTextField[i].addFocusListener(wTLFocusListener);   
      w4Panel.add(wIdTextField[i]);
    }  
    System.out.println(" Added Insuranse");
    
     
    w5Panel = new JPanel();
    w5Panel.setLayout(null);
           
         
    wLabel = new JLabel("  Name");
    wLabel.setBounds(15, 5, ParamWidth - 200, height);
    wLabel.setOpaque(true);
    wLabel.setBackground(new Color(161, 161, 161));
    wLabel.setForeground(new Color(66, 75, 145));
    w5Panel.add(wLabel);

    wLabel = new JLabel("  Value");
    wLabel.setBounds(Left, 5, width, height);
    wLabel.setOpaque(true);
    wLabel.setBackground(new Color(161, 161, 161));
    wLabel.setForeground(new Color(66, 75, 145));
    w5Panel.add(wLabel);

    // The three buttons share the row equally: with width 770, each slot is (770 - 45)/3 = 241
    // pixels, and each button is 10 pixels narrower.
    int ButLength =(ParamWidth - 45)/3;
    w1Button = new JButton("Start");
    w1Button.setBounds(25, ParamHeight - 60, ButLength - 10, height); 
    w1Button.addActionListener(wBActionListener);  
    // Start stays disabled until InNames approves the inputs on the Count tab.
    w1Button.setEnabled(false);      
    w5Panel.add(w1Button);

    w2Button = new JButton("Stop");      
    w2Button.setBounds(25 + ButLength, ParamHeight - 60, ButLength - 10, height);  
    w2Button.addActionListener(wBActionListener);  
    w2Button.setEnabled(false);
    w5Panel.add(w2Button);
 
    w3Button = new JButton("Graphic");  
    w3Button.setBounds(25 + ButLength*2, ParamHeight - 60, ButLength - 10, height);
    w3Button.setEnabled(false);
    w3Button.addActionListener(wBActionListener); 
    w5Panel.add(w3Button);
       
    wScrollPane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    wScrollPane.setBounds(15, 33 + Delta, ParamWidth - 35, ParamHeight - 110);
    wScrollPane.setViewportView(wPanel);
    w5Panel.add(wScrollPane);
    
    // Passed to each Counter, which reports progress through it.
    wProgressBar = new JProgressBar();
    wProgressBar.setBounds(15, ParamHeight - 70, ParamWidth - 35, 5);
    wProgressBar.setValue(0);
    w5Panel.add(wProgressBar);
    System.out.println(" Added Count");
    
    // Adding the tabs in this order fixes the indices 1 and 5 that the listeners use.
    wTabbedPane.addTab("Options", w1Panel);
    wTabbedPane.addTab("Utility F", w6Panel);
    wTabbedPane.addTab("Banks", w2Panel);
    wTabbedPane.addTab("Shares", w3Panel);
    wTabbedPane.addTab("Insurance", w4Panel);      
    wTabbedPane.addTab("Count", w5Panel);    
    // The Utility F tab stays disabled until the "User" investment type is chosen.
    wTabbedPane.setEnabledAt(1, false);    
    wTabbedPane.addChangeListener(wChangeListener);
     
    getContentPane().add(wTabbedPane);
    System.out.println("");
    System.out.println("Finished");    
  }
}
