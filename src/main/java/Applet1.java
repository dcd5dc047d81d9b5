/*
 * Shows a fixed-layout applet form for a balance sheet and a partial income statement, and turns
 * the entries into a bankruptcy probability through a weighted sum of financial ratios and a
 * logistic curve. init places each label, field and the button by absolute bounds, then attaches
 * one shared focus listener to the eleven input fields and an action listener to the button. Each
 * focus loss parses its field, colours it white or red and records the outcome in that field's ok
 * flag. The button computes only when all eleven flags are true. It then parses every field again,
 * rejects entries that would divide by zero or do not balance, and writes the result or a message
 * to the read-only output field.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class Applet1 extends Applet{
    /**
     * One flag per input: okN is set only by the focusLost handler of JTextFieldN and is read by
     * the button handler. All start false, so every field must be entered and left once before a
     * calculation can run, including fields left at their initial "0".
     */
    public boolean ok1=false, ok2=false, ok3=false, ok4=false,
             ok5=false, ok6=false, ok7=false, ok8=false,
             ok9=false, ok10=false, ok11=false;
   public Double cash, accRec, inv, fixass, accPay, ltd, stock,
           retear, sales, cgs, gcaexp;
   
   
  
  /**
   * Runs once when the applet starts. The layout manager is removed first, so each component is
   * placed only by its setBounds call; a component added without bounds would have zero size and
   * would not show.
   */
  public void init() {
    setLayout(null);
    setBackground(Color.lightGray);
    setSize(562,300);
    
    JLabel1.setText("Bankruptcy prediction");
    add(JLabel1);
    JLabel1.setFont(new Font("Dialog", Font.BOLD,14));
    JLabel1.setBounds(180,12,180,36);
    
    JLabel2.setText("Cash and equivalents");
    add(JLabel2);
    JLabel2.setBounds(24,72,132,24);
    
    JTextField1.setText("0");
    add(JTextField1);
    JTextField1.setBackground(Color.white);
    
    JTextField1.setBounds(156,72,96,24);
    
    JTextField2.setText("0");
    add(JTextField2);
    JTextField2.setBounds(156,96,96,24);
    
    JLabel3.setText("Accounts receivable");
    add(JLabel3);
    JLabel3.setBounds(24,96,132,24);
    
    JTextField3.setText("0");
    add(JTextField3);
    JTextField3.setBounds(156,120,96,24);
    
    JLabel4.setText("Inventory");
    add(JLabel4);
    JLabel4.setBounds(24,120,132,24);
    
    JLabel5.setText("Fixed assets");
    add(JLabel5);
    JLabel5.setBounds(24,144,132,24);
    
    JTextField4.setText("0");
    add(JTextField4);
    JTextField4.setBounds(156,144,96,24);
    
    JTextField5.setText("0");
    add(JTextField5);
    // The second column of fields, at x 276, pairs with the labels at x 384 to its right, so
    // fields 5 to 8 hold payables, long-term debt, common stock and retained earnings.
    JTextField5.setBounds(276,72,96,24);
    
    JTextField6.setText("0");
    add(JTextField6);
    JTextField6.setBounds(276,96,96,24);
    
    JLabel6.setText("Accounts payable");
    add(JLabel6);
    JLabel6.setBounds(384,72,132,24);
    
    JLabel7.setText("Long term debt");
    add(JLabel7);
    JLabel7.setBounds(384,96,132,24);
    
    JLabel8.setText("Common Stock");
    add(JLabel8);
    JLabel8.setBounds(384,120,132,24);
    
    JLabel9.setText("Retained earnings");
    add(JLabel9);
    JLabel9.setBounds(384,144,132,24);
    
    JTextField7.setText("0");
    add(JTextField7);
    JTextField7.setBounds(276,120,96,24);
    
    JTextField8.setText("0");
    add(JTextField8);
    JTextField8.setBounds(276,144,96,24);
    
    JLabel10.setText("Sales");
    add(JLabel10);
    JLabel10.setBounds(24,204,132,24);
    
    JLabel11.setText("Cost of goods sold");
    add(JLabel11);
    
    JLabel11.setBounds(24,228,132,24);
    
    JTextField9.setText("0");
    add(JTextField9);
    JTextField9.setBounds(156,204,96,24);
    
    JTextField10.setText("0");
    add(JTextField10);
    JTextField10.setBounds(156,228,96,24);
    
    JLabel12.setText("Goods sold expenses");
    add(JLabel12);
    
    JLabel12.setBounds(24,252,132,24);
    
    JTextField11.setText("0");
    add(JTextField11);
    JTextField11.setBounds(156,252,96,24);
    
    JLabel13.setText("ASSETS = EQUITIES");
    add(JLabel13);
    
    JLabel13.setForeground(new Color(102,102,153));
    
    JLabel13.setFont(new Font("Dialog", Font.BOLD,14));
    JLabel13.setBounds(204,48,156,28);
    
   
    JLabel15.setText("Partial income statement");
    add(JLabel15);
    
    JLabel15.setForeground(new Color(102,102,153));
    
    JLabel15.setFont(new Font("Dialog", Font.BOLD,14));
    JLabel15.setBounds(24,180,180,28);
    
     
    JLabel16.setText("Bankruptcy probability:");
    add(JLabel16);
   
    JLabel16.setForeground(new Color(102,102,153));
    JLabel16.setBounds(264,204,132,28);
    
    JButton1.setText("Calculate");
    add(JButton1);
    JButton1.setBackground(new Color(228,228,228));
    JButton1.setForeground(new Color(102,102,153));
    JButton1.setBounds(288,240,133,33);
    
    JTextField12.setSelectionColor(new Color(228,228,228));
    // The output field is read-only; only the button handler writes to it.
    JTextField12.setEditable(false);
    add(JTextField12);
    JTextField12.setBounds(396,204,144,24);
    
   SymAction lSymAction = new SymAction();
    JButton1.addActionListener(lSymAction);
    
    // A single listener instance serves all eleven inputs and picks the handler by event source.
    // The output field is not registered, so it is never checked.
    SymFocus symFocus = new SymFocus();
		JTextField1.addFocusListener(symFocus);
		JTextField5.addFocusListener(symFocus);  
                JTextField2.addFocusListener(symFocus); 
                JTextField6.addFocusListener(symFocus);
                JTextField3.addFocusListener(symFocus); 
                JTextField7.addFocusListener(symFocus); 
                JTextField4.addFocusListener(symFocus); 
                JTextField8.addFocusListener(symFocus); 
                JTextField9.addFocusListener(symFocus);
                JTextField10.addFocusListener(symFocus); 
                JTextField11.addFocusListener(symFocus);
  }

  JLabel JLabel1 = new JLabel();
  JLabel JLabel2 = new JLabel();
  /**
   * Inputs by number: 1 cash, 2 accounts receivable, 3 inventory, 4 fixed assets, 5 accounts
   * payable, 6 long-term debt, 7 common stock, 8 retained earnings, 9 sales, 10 cost of goods
   * sold, 11 goods sold expenses; 12 shows the result.
   */
  JTextField JTextField1 = new JTextField();
  JTextField JTextField2 = new JTextField();
  JLabel JLabel3 = new JLabel();
  JTextField JTextField3 = new JTextField();
  JLabel JLabel4 = new JLabel();
  JLabel JLabel5 = new JLabel();
  JTextField JTextField4 = new JTextField();
  JTextField JTextField5 = new JTextField();
  JTextField JTextField6 = new JTextField();
  JLabel JLabel6 = new JLabel();
  JLabel JLabel7 = new JLabel();
  JLabel JLabel8 = new JLabel();
  JLabel JLabel9 = new JLabel();
  JTextField JTextField7 = new JTextField();
  JTextField JTextField8 = new JTextField();
  JLabel JLabel10 = new JLabel();
  JLabel JLabel11 = new JLabel();
  JTextField JTextField9 = new JTextField();
  JTextField JTextField10 = new JTextField();
  JLabel JLabel12 = new JLabel();
  JTextField JTextField11 = new JTextField();
  JLabel JLabel13 = new JLabel();
  JLabel JLabel15 = new JLabel();
  JLabel JLabel16 = new JLabel();
  JButton JButton1 = new JButton();
  
  JTextField JTextField12 = new JTextField();

  /**
   * Forwards action events to the button handler. Only JButton1 is registered with it, and the
   * source check ignores any other source.
   */
  class SymAction implements java.awt.event.ActionListener {
    public void actionPerformed(java.awt.event.ActionEvent event) {
      Object object = event.getSource();
      if (object == JButton1)
	JButton1_actionPerformed(event);
    }
  }

 /**
  * Either computes the probability or reports bad input, writing exactly one number or message to
  * JTextField12 per click. Red marks set by the checks below stay until a later click passes the
  * flag test, because that click first resets the inputs to white.
  */
 void JButton1_actionPerformed(java.awt.event.ActionEvent event) {
     // The bitwise & evaluates every flag but gives the same result as &&. A field that never lost
     // focus, or whose last check failed, sends control to the else branch.
     if (ok1 & ok2 & ok3 & ok4 & ok5 & ok6 & ok7 & ok8 & ok9 & ok10 & ok11){
      // Clears the red marks left by an earlier rejected calculation before the new checks run.
      JTextField1.setBackground(new Color(255,255,255));
      JTextField2.setBackground(new Color(255,255,255));
      JTextField3.setBackground(new Color(255,255,255));
      JTextField4.setBackground(new Color(255,255,255));
      JTextField5.setBackground(new Color(255,255,255));
      JTextField6.setBackground(new Color(255,255,255));
      JTextField7.setBackground(new Color(255,255,255));
      JTextField8.setBackground(new Color(255,255,255));
      JTextField9.setBackground(new Color(255,255,255));
      JTextField10.setBackground(new Color(255,255,255));
      JTextField11.setBackground(new Color(255,255,255));
      double cash1, acrec, invent, fixas, accpay, longtd, sales1, cogs;
      double  retearn, comstock, gaexp, ebit, capital, salesFixasWeight;

         // Each field is parsed again from its current text; the flags only record that this text
         // parsed when the field last lost focus.
         cash1=Double.valueOf(JTextField1.getText()).doubleValue();
         acrec=Double.valueOf(JTextField2.getText()).doubleValue();
         invent=Double.valueOf(JTextField3.getText()).doubleValue();
         fixas=Double.valueOf(JTextField4.getText()).doubleValue();
         accpay=Double.valueOf(JTextField5.getText()).doubleValue();
         longtd=Double.valueOf(JTextField6.getText()).doubleValue();
         comstock=Double.valueOf(JTextField7.getText()).doubleValue();
         retearn=Double.valueOf(JTextField8.getText()).doubleValue();
         sales1=Double.valueOf(JTextField9.getText()).doubleValue();
         cogs=Double.valueOf(JTextField10.getText()).doubleValue();
         gaexp=Double.valueOf(JTextField11.getText()).doubleValue();
    
         // For example, sales 300, cost of goods sold 200 and expenses 50 give an ebit of 50.
         ebit = sales1 - cogs -gaexp;
      
         //Find books wrorth of total assets
	double totass = cash1 + acrec + invent + fixas;
      // Only accounts payable is subtracted, so long-term debt stays inside capital; with total
      // assets 200 and payables 40, capital is 160.
      capital = totass - accpay;
    
        
     
      // The checks run in this order, and only the first failing one colours its fields and writes
      // the message; the score is computed only when all of them pass. Total assets of zero are
      // rejected because they divide cash1 in the score.
      if (totass == 0)
      {
         JTextField1.setBackground( new Color(255,155,155));
         JTextField2.setBackground( new Color( 255,155,155));
         JTextField3.setBackground( new Color(255,155,155));
         JTextField4.setBackground( new Color( 255,155,155));
         
         JTextField12.setText("Check values in red fields");}
      else if (accpay + longtd == 0)
      {
         // Payables plus long-term debt is the divisor of cashdeb, so a zero sum is rejected; for
         // example, payables 40 and debt -40 are each nonzero yet fail here.
         JTextField5.setBackground( new Color( 255,155,155));
         JTextField6.setBackground( new Color( 255,155,155));
         JTextField12.setText("Check values in red fields");
      }
      else if (Math.abs(totass - accpay) <= 1e-9 * Math.abs(totass))
      {
         // capital divides both ebit and longtd below, so it is rejected when it is negligible
         // next to total assets. With total assets 200 the tolerance is 2e-7, so payables of
         // exactly 200 land here.
         JTextField1.setBackground( new Color( 255,155,155));
         JTextField2.setBackground( new Color( 255,155,155));
         JTextField3.setBackground( new Color( 255,155,155));
         JTextField4.setBackground( new Color( 255,155,155));
         JTextField5.setBackground( new Color( 255,155,155));
         JTextField12.setText("Check values in red fields");
      }
      else if (Math.abs(totass - (accpay + longtd + comstock + retearn)) > 1e-9 * Math.abs(totass))
      {
         // Balance check: total assets must equal payables plus long-term debt, common stock and
         // retained earnings, within a relative 1e-9. Assets 100+50+30+20 = 200 against
         // 40+60+50+50 = 200 pass; on that total, a gap above 2e-7 marks all eight balance sheet
         // fields red.
         JTextField1.setBackground( new Color( 255,155,155));
         JTextField2.setBackground( new Color( 255,155,155));
         JTextField3.setBackground( new Color( 255,155,155));
         JTextField4.setBackground( new Color( 255,155,155));
         JTextField5.setBackground( new Color( 255,155,155));
         JTextField6.setBackground( new Color( 255,155,155));
         JTextField7.setBackground( new Color( 255,155,155));
         JTextField8.setBackground( new Color( 255,155,155));
         JTextField12.setText("Check values in red fields");
      }  
      else 
      {
         // Fixed weights of the model; each weight multiplies one ratio in score below. This line
         // also assigns salesFixasWeight, which is declared outside this block.
         double slope = 0.23883;
         double cashTotassWeight  = -10.78;
      salesFixasWeight =  0.11;
    double inventSalesWeight =  -0.108;
    double cashdebWeight=  3.074;
    double absratioWeight =  0.486;
    // This weight multiplies sickratio, long-term debt over capital.
    double debtcapital=  -4.35;
    double acrecInventWeight = -1.583;
      
      // Continuing the earlier example (cash 100, receivables 50, debt 60, payables 40, ebit 50,
      // capital 160): cashdeb is 150/100 = 1.5, absratio is 50/160 = 0.3125 and sickratio is
      // 60/160 = 0.375.
      double score, profbankr, cashdeb, absratio, sickratio;
     
      ////solvency ratio
      cashdeb = ( acrec +cash1)/(longtd + accpay);
     
      //profitability ratio
      absratio =  ebit/capital;
    
      //solvency ratio
      sickratio =  longtd /capital;
          
      // weighted sum of the ratios; the last term is the fixed asset turnover
      score= ( invent/ sales1 * inventSalesWeight +
        acrecInventWeight * acrec / invent +
        
        cashTotassWeight * cash1 / totass +
        
        cashdeb * cashdebWeight +
       
        absratio * absratioWeight +
      
        sickratio * debtcapital +
    
        salesFixasWeight * sales1 / fixas ) ;
   
      // Logistic mapping into the range 0 to 1. A score of 0 gives 0.5, and because slope is
      // positive, a larger score gives a lower result. For example, with score 10, exp(2.3883)
      // is about 10.9, so the result is 1 / 11.9, about 0.084.
      profbankr=1 / (1 + Math.exp ( score*slope )  )   ;
       
      // Double.toString is not limited to a fixed number of decimals, and values below 0.001
      // appear in scientific notation, such as 1.0E-4.
      JTextField12.setText(Double.toString(profbankr));
         
    
        
      }
    }
 
   else  
     
     { 
      // Requests focus for each input in turn, ending with field 11. As each field gives up focus,
      // its focusLost handler can run and colour it, which marks failing fields the user never
      // left.
      JTextField1.requestFocus();
      JTextField2.requestFocus();
      JTextField3.requestFocus();
      JTextField4.requestFocus();
      JTextField5.requestFocus();
      JTextField6.requestFocus();
      JTextField7.requestFocus();
      JTextField8.requestFocus();
      JTextField9.requestFocus();
      JTextField10.requestFocus();
      JTextField11.requestFocus();
      
     
        
      
      // This branch changes no colours itself; any red here comes from the focus handlers.
      JTextField12.setText("See values in red fields");
    
    }
 }
  
 /**
  * Compares the event source with the eleven inputs and calls the one handler that belongs to that
  * field.
  */
 class SymFocus extends java.awt.event.FocusAdapter {
	 public void focusLost(java.awt.event.FocusEvent event) {
			 Object object = event.getSource();
			 if (object == JTextField1)
                            JTextField1_focusLost(event);
			 else if (object == JTextField5)
                            JTextField5_focusLost(event);
                         else if (object == JTextField2)
                            JTextField2_focusLost(event);
                         else if (object == JTextField6)
                            JTextField6_focusLost(event);
                         else if (object == JTextField3)
                            JTextField3_focusLost(event);
                         else if (object == JTextField7)
                            JTextField7_focusLost(event);
                         else if (object == JTextField4)
                            JTextField4_focusLost(event);
                         else if (object == JTextField8)
                            JTextField8_focusLost(event);
                         else if (object == JTextField9)
                            JTextField9_focusLost(event);
                         else if (object == JTextField10)
                            JTextField10_focusLost(event);
                         else if (object == JTextField11)
                            JTextField11_focusLost(event);
			}
		
	};

				
			/**
			 * The plain handlers share one pattern. The field is set white first, so the red set
			 * on a parse failure overrides it. The parsed value is discarded, and only success or
			 * failure is kept in the flag. Double.valueOf ignores surrounding spaces, so " 12 " is
			 * accepted, while text such as "abc" fails.
			 */
			void JTextField1_focusLost(java.awt.event.FocusEvent event) {
			  try { 
                           JTextField1.setBackground( new Color( 255,255,255));
                           Double.valueOf(JTextField1.getText());
       
                          ok1=true;
                      } catch (NumberFormatException e) { 
                         JTextField1.setBackground( new Color( 255,155,155));
                         ok1=false;
                  }
		}
                
                /**
                 * Accounts payable accepts any number that parses, including zero or a negative
                 * value; zero sums are caught later by the button handler.
                 */
                void JTextField5_focusLost(java.awt.event.FocusEvent event) {
			  try { 
                           JTextField5.setBackground( new Color( 255,255,255));
                           Double.valueOf(JTextField5.getText());
                           
                          ok5=true;
                      } catch (NumberFormatException e) { 
                           JTextField5.setBackground( new Color( 255,155,155));
                           ok5=false;
                  }
		}
                /**
                 * Accounts receivable only needs to parse; it is added into total assets and into
                 * the numerator of cashdeb.
                 */
                void JTextField2_focusLost(java.awt.event.FocusEvent event) {
			  try { 
                           JTextField2.setBackground( new Color( 255,255,255));
                           Double.valueOf(JTextField2.getText());
                          ok2=true;
                      } catch (NumberFormatException e) { 
                           JTextField2.setBackground( new Color( 255,155,155));
                           ok2=false;
                  }
		}
                
                /**
                 * Zero is allowed here; the button handler rejects only the case where payables
                 * and long-term debt sum to zero.
                 */
                void JTextField6_focusLost(java.awt.event.FocusEvent event) {
			  try { 
                           JTextField6.setBackground( new Color( 255,255,255));
                           Double.valueOf(JTextField6.getText());
                          ok6=true;
                      } catch (NumberFormatException e) { 
                           JTextField6.setBackground( new Color( 255,155,155));
                           ok6=false;
                  }
		}
                /**
                 * Inventory divides acrec in score, so zero is rejected as well as text that does
                 * not parse. "0.0" and "-0" both compare equal to 0 and turn red.
                 */
                void JTextField3_focusLost(java.awt.event.FocusEvent event) {
			  try { 
                          Double value = Double.valueOf(JTextField3.getText());
                          // value is unboxed for the comparison. The red branch also clears ok3,
                          // so a field that was valid earlier blocks calculation again once it
                          // holds zero.
                          if (value !=0){JTextField3.setBackground( new Color( 255,255,255));
                           
                          ok3=true;}
                          else { JTextField3.setBackground( new Color( 255,155,155));
                          ok3=false;}
                      } catch (NumberFormatException e) { 
                           JTextField3.setBackground( new Color( 255,155,155));
                           ok3=false;
                  }
		}
                
                
                /**
                 * Common stock only needs to parse; its value counts only in the balance check.
                 */
                void JTextField7_focusLost(java.awt.event.FocusEvent event) {
			  try {
                          
                           JTextField7.setBackground( new Color( 255,255,255));
                           Double.valueOf(JTextField7.getText());
                          ok7=true;
                      } catch (NumberFormatException e) { 
                           JTextField7.setBackground( new Color( 255,155,155));
                           ok7=false;
                  }
		}
                /**
                 * Fixed assets divide sales1 in the last term of score, so zero is rejected here.
                 */
                void JTextField4_focusLost(java.awt.event.FocusEvent event) {
			  try { 
                           Double value = Double.valueOf(JTextField4.getText());
                           // Same zero rule as the inventory handler: both zero and text that does
                           // not parse leave ok4 false.
                           if (value != 0){ JTextField4.setBackground( new Color( 255,255,255));
                          ok4=true;}
                           else { JTextField4.setBackground( new Color( 255,155,155));
                          ok4=false;}
                          
                      } catch (NumberFormatException e) { 
                           JTextField4.setBackground( new Color( 255,155,155));
                           ok4=false;
                  }
		}
                
                /**
                 * Retained earnings only needs to parse; like common stock, it enters only the
                 * balance check.
                 */
                void JTextField8_focusLost(java.awt.event.FocusEvent event) {
			  try { 
                          JTextField8.setBackground( new Color( 255,255,255));
                           Double.valueOf(JTextField8.getText());
                          ok8=true;
                      } catch (NumberFormatException e) { 
                           JTextField8.setBackground( new Color( 255,155,155));
                           ok8=false;
                  }
		}
                /**
                 * Sales divides invent in the first term of score, so zero is rejected here.
                 */
                void JTextField9_focusLost(java.awt.event.FocusEvent event) {
			  try { 
                          Double value = Double.valueOf(JTextField9.getText());
                          // Same zero rule as the inventory handler: both zero and text that does
                          // not parse leave ok9 false.
                          if (value !=0){JTextField9.setBackground( new Color( 255,255,255));
                           
                          ok9=true;}
                          else { JTextField9.setBackground( new Color( 255,155,155));
                          ok9=false;}
                      } catch (NumberFormatException e) { 
                           JTextField9.setBackground( new Color( 255,155,155));
                           ok9=false;
                  }
		}
                
                /**
                 * Cost of goods sold only needs to parse; it enters the score only through ebit.
                 */
                void JTextField10_focusLost(java.awt.event.FocusEvent event) {
			  try { 
                           JTextField10.setBackground( new Color( 255,255,255));
                           Double.valueOf(JTextField10.getText());
                          ok10=true;
                      } catch (NumberFormatException e) { 
                           JTextField10.setBackground( new Color( 255,155,155));
                           ok10=false;
                  }
		}
                
                /**
                 * Goods sold expenses only needs to parse; like cost of goods sold, it reduces
                 * ebit and enters no other term.
                 */
                void JTextField11_focusLost(java.awt.event.FocusEvent event) {
			  try { 
                           JTextField11.setBackground( new Color( 255,255,255));
                           Double.valueOf(JTextField11.getText());
                          ok11=true;
                      } catch (NumberFormatException e) { 
                           JTextField11.setBackground( new Color( 255,155,155));
                           ok11=false;
                  }
		}
   
}
