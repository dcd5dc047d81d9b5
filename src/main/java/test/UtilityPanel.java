/*
 * Builds a Swing panel for editing a curve of eleven points on 0..1, drawing it with MeGraphicsf
 * and filling it from presets, test runs or random data. The nine text fields on the east side
 * hold the inner points, and Uf keeps the endpoints at 0 and 1 and is shared with the graph. Draw,
 * choosing a preset and a successful Run test each end in CheckValues. CheckValues calls WriteUf
 * only when each field parses and the values never decrease, so invalid input leaves Uf and the
 * graph as they were. The focus listener clamps a single field when the user leaves it, and the
 * resource field's value is passed to the Test runs.
 */
package test;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.Random;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTextField;

/**
 * Util panel class
 */
public class UtilityPanel
{
    /**
     * These radio buttons share one ButtonGroup and decide which branch Run test takes.
     */
    private JRadioButton demoRadioButton;
    private JRadioButton test2RadioButton;
    private JRadioButton test1RadioButton;
    private ButtonGroup buttonGroup = new ButtonGroup();

    /**
     * Field initializers, including the listeners and the text-field array declared further down,
     * run before this body, so init can use them.
     */
    public UtilityPanel()
    {
        init();
    }

    /**
     * Number of intervals: Uf holds RIBA + 1 points, and the RIBA - 1 inner ones (nine) are
     * editable fields.
     */
    public static final int RIBA = 10; //dydis
    /**
     * Step between the initial inner points, so field a starts at (a + 1) * 0.1, giving 0.1 to
     * 0.9.
     */
    public static final double ZINGSNIS = 0.1; //zingsnis

    //Bendras Tabuliuojamas Panel
    private JPanel panel = new JPanel();

    JButton runTestButton, drawButton;        //mygtukai Run and Draw
    public JComboBox functionComboBox;        //Combo Boxas su funkcijom ir komandom
    /**
     * Index a of wVTextField maps to Uf[a + 1].
     */
    JTextField wVTextField[] = new JTextField[RIBA - 1], resourceTextField;   //Reiksmiu laukai, ir resursu laukas
    JPanel wWestPanel, wEastPanel, wSouthPanel, wFlowPanel;
    /**
     * Built from Uf in init; WriteUf passes it the updated array through Data and repaints it.
     */
    MeGraphicsf wGraphics;
    /**
     * init and WriteUf set Uf[0] to 0 and Uf[RIBA] to 1, and fill the entries between from the
     * fields.
     */
    public double Uf[] = new double[RIBA + 1];
    /**
     * Starts at 100 to match the field's initial text; a successful parse in the focus listener
     * replaces it with a value clamped to 100..1000000.
     */
    public int resource = 100;
    /**
     * Counts item events so the listener acts on every other one: 0 -> 1 acts, 2 skips, 3 wraps to
     * 1 and acts.
     */
    public int fc = 0;

    // default values for each function type
    double naud_f[][] =
            {
                    {0, 0, 0, 0},
                    {0.5, 0.02, 0.1, 0.02},     //0.1
                    {0.675, 0.05, 0.2, 0.045},  //0.2
                    {0.75, 0.0745, 0.3, 0.1},   //0.3
                    {0.8, 0.115, 0.4, 0.2},     //0.4
                    {0.845, 0.155, 0.5, 0.5},   //0.5
                    {0.885, 0.2, 0.6, 0.8},     //0.6
                    {0.9255, 0.25, 0.7, 0.9},   //0.7
                    {0.95, 0.325, 0.8, 0.955},  //0.8
                    {0.98, 0.5, 0.9, 0.98},     //0.9
                    {1, 1, 1, 1}                //1
            };

    class CItemListener implements ItemListener //LISTENERIS
    {
        public void itemStateChanged(ItemEvent e)
        {
            // A JComboBox selection change fires two item events, a deselect and a select, so with
            // fc cycling 1, 2, 1, 2 each change fills the fields once.
            fc = fc + 1;
            if (fc == 3)
            {
                fc = 1;
            }
            if (fc == 1)
            {
                String cs = ( (JComboBox) e.getSource()).getSelectedItem() + "";
                // Identity comparison; it matches because init names the combo box with the same
                // string literal, and literals are interned.
                if (( (JComboBox) e.getSource()).getName() == "IType")
                {
                    // Column of naud_f: Prudent 0, Risky 1, Rich 2, Real 3; any other item,
                    // including User, keeps the default 2 and so loads the Rich values.
                    int your_type = 2;
                    if (cs.equals("Rich"))
                    {
                        your_type = 2; //RICH
                    }
                    if (cs.equals("Real"))
                    {
                        your_type = 3; //REAL
                    }
                    if (cs.equals("Prudent"))
                    {
                        your_type = 0; //PRUDENT
                    }
                    if (cs.equals("Risky"))
                    {
                        your_type = 1; //RISKY
                    }
                    // Rows 1..9 of naud_f fill the nine fields, while rows 0 and 10 match the
                    // fixed endpoints; for Real, field 0 gets 0.02 and field 8 gets 0.98.
                    for (int a = 0; a < RIBA - 1; a++)
                    {
                        wVTextField[a].setText(naud_f[a + 1] [your_type] + "");
                    }
                    // Each preset column rises, so the check passes and the graph shows the
                    // preset.
                    CheckValues();
                }
            }
        }
    }

    CItemListener wItemListener = new CItemListener();

    /**
     * Normalizes a field when it loses focus and picks the rule by the field's name: "Double" for
     * the curve fields, "Integer" for the resource field.
     */
    class CLFocusListener extends FocusAdapter //LISTENERIS PERKUS
    {
        public void focusLost(FocusEvent e)
        {
            String cs = ( (JTextField) e.getSource()).getText();
            if (( (JTextField) e.getSource()).getName() == "Double") //KOMPONENTAI KURIE TURI GRITI DOUBLE
            {
                // An empty curve field becomes 0.1 and is not marked red.
                if (cs.length() == 0)
                {
                    ( (JTextField) e.getSource()).setText("0.1");
                    ( (JTextField) e.getSource()).setBackground(new Color(255, 255, 255));
                }
                else
                {
                    try
                    {
                        // The sign is flipped first, then values above 1 are cut to 1, so -0.3
                        // becomes 0.3 and 2 becomes 1.0; order against neighbors is left to
                        // CheckValues.
                        double naujas_db = Double.parseDouble(cs);
                        if (naujas_db < 0)
                        {
                            naujas_db = naujas_db * ( -1);
                        }
                        if (naujas_db > 1)
                        {
                            naujas_db = 1.0;
                        }
                        ( (JTextField) e.getSource()).setText(naujas_db + "");
                        ( (JTextField) e.getSource()).setBackground(new Color(255, 255, 255));
                    }
                    catch (NumberFormatException nfe)
                    {
                        ( (JTextField) e.getSource()).setBackground(new Color(255, 90, 90));
                    }
                }
            }

            if (( (JTextField) e.getSource()).getName() == "Integer") //resursu laukas
            {
                // An empty resource field is reset to 1 without touching resource or the Run test
                // button, so resource keeps its previous value.
                if (cs.length() == 0)
                {
                    ( (JTextField) e.getSource()).setText("1");
                    ( (JTextField) e.getSource()).setBackground(new Color(255, 255, 255));
                }
                else
                {
                    try
                    {
                        // Same order as above: sign first, then the 100..1000000 clamp, so -50
                        // becomes 50 and then 100, and 2000000 becomes 1000000.
                        int naujas_int = Integer.parseInt(cs);
                        if (naujas_int < 0)
                        {
                            naujas_int = naujas_int * ( -1);
                        }
                        if (naujas_int < 100)
                        {
                            naujas_int = 100;
                        }
                        if (naujas_int > 1000000)
                        {
                            naujas_int = 1000000;
                        }
                        ( (JTextField) e.getSource()).setText(naujas_int + "");
                        ( (JTextField) e.getSource()).setBackground(new Color(255, 255, 255));
                        // Only a parsed value re-enables Run test and updates resource; an
                        // unparseable entry disables the button until the field holds a number
                        // when focus leaves it.
                        runTestButton.setEnabled(true);
                        resource = naujas_int;
                    }
                    catch (NumberFormatException nfe)
                    {
                        runTestButton.setEnabled(false);
                        ( (JTextField) e.getSource()).setBackground(new Color(255, 90, 90));
                    }
                }
            }

            // Runs on focus loss of any listened field, so the current resource is printed even
            // after a curve field changes.
            System.out.println("Pasikeite resursas: " + resource);
        }
    }

    CLFocusListener wTLFocusListener = new CLFocusListener();//Obiekto iskvietimas

    /**
     * Draw revalidates the fields; Run test fills them from the selected source and then
     * validates.
     */
    class CActionListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            Object wValue = e.getSource();

            if (wValue == drawButton)
            {
                CheckValues();  //skirtas tikrint reiksmes ir patvirtint mygtukui Draw
            }
            if (wValue == runTestButton)
            {
                if (test1RadioButton.isSelected()) //Test1
                {
                    // Test receives the current resource, and its result is read at entries 1..9,
                    // so the array needs at least ten elements.
                    Test t = new Test(null, resource);
                    double sr[] = t.Run1();
                    // A first element of -1 marks a failed run, and the fields are then left as
                    // they are.
                    if (sr[0] != -1) //-1 reiskia kad klaida
                    {
                        // Selecting User can run the combo box listener, which loads the Rich
                        // column (User falls to column 2) before the loop below overwrites the
                        // fields.
                        functionComboBox.setSelectedIndex(4); //Perjungiam panel i User Comanda
                        for (int a = 0; a < RIBA - 1; a++)
                        {
                            wVTextField[a].setText(sr[a + 1] + "");
                        }
                        CheckValues();
                    }
                }
                else if (test2RadioButton.isSelected()) //Test2
                {
                    // Same flow as Test1, with Run2's result.
                    Test t = new Test(null, resource);
                    double sr[] = t.Run2();
                    if (sr[0] != -1)
                    {
                        functionComboBox.setSelectedIndex(4); //Perjungiam panel i User
                        for (int a = 0; a < RIBA - 1; a++)
                        {
                            wVTextField[a].setText(sr[a + 1] + "");
                        }
                        CheckValues();
                    }
                }
                else if (demoRadioButton.isSelected())          // Demo
                {
                    // Ten values in [0, 1) are sorted and the smallest is dropped, leaving nine
                    // non-decreasing values that CheckValues accepts.
                    Random r = new Random();
                    double[] arr = new double[RIBA];

                    for (int i = 0; i < RIBA; i++)
                    {
                        arr[i] = r.nextDouble();
                    }
                    Arrays.sort(arr);

                    for (int a = 0; a < RIBA - 1; a++)
                    {
                        wVTextField[a].setText(arr[a + 1] + "");
                    }
                    CheckValues();
                }
            }
        }
    }

    CActionListener wBActionListener = new CActionListener();  //ActionListenerio pries pats ActionPerformed

    /**
     * Two passes: every field must parse, then each must be no greater than the next; the first
     * failure turns the field or fields red and stops the scan, and only a fully valid set reaches
     * WriteUf.
     */
    void CheckValues() //tikrinam ar reiksmes yra skaiciai ir didejancios
    {
        int valid_data = 1;

        for (int a = 0; a < RIBA - 1; a++) //RIBA yra 10
        {
            try
            {
                Double.parseDouble(wVTextField[a].getText());
                wVTextField[a].setBackground(new Color(255, 255, 255));
            }
            catch (NumberFormatException nfe)
            {
                wVTextField[a].setBackground(new Color(255, 90, 90));
                valid_data = 0;
                // Fields after the failing one keep their previous background color.
                break;
            }
        }

        if (valid_data == 1)
        {
            // Checks the eight neighboring pairs; equal values pass, so 0.3, 0.3 is accepted but
            // 0.4, 0.3 marks both fields red.
            for (int a = 0; a < (RIBA - 2); a++)
            {
                if ((Double.parseDouble(wVTextField[a].getText())) >
                        (Double.parseDouble(wVTextField[a + 1].getText())))
                {
                    wVTextField[a].setBackground(new Color(255, 90, 90));
                    wVTextField[a + 1].setBackground(new Color(255, 90, 90));
                    valid_data = 0;
                    break;
                }
            }
        }

        if (valid_data == 1) // jeigu viskas kaip ir privalo tai
        {
            WriteUf();
        }
    }

    /**
     * Copies the fields into Uf between the fixed endpoints; parseDouble is unguarded here, so
     * callers must have validated the fields first.
     */
    void WriteUf()
    {
        double iProjectValue;

        Uf[0] = 0.0;
        Uf[RIBA] = 1.0;
        for (int a = 0; a < RIBA - 1; a++)
        {
            //surandame reiksme
            iProjectValue = Double.parseDouble(wVTextField[a].getText());

            //irasome reiksme i Uf
            Uf[a + 1] = iProjectValue;
        }
        wGraphics.Data(Uf);

        //atnaujiname grafika
        wGraphics.repaint();
    }

    /**
     * Builds the east, west and south regions and wires the listeners to the components.
     */
    public void init()
    {
        panel.setLayout(new BorderLayout());

        //-------------------------------------------------------------
        //---------------------- Komponentai --------------------------
        //-------------------------------------------------------------

        int iW = 150, iH = 28, iV = 3;

        // Background and text colors of the heading label.
        Color iZBColor = new Color(161, 161, 161); //zingsniu laukai
        Color iZTColor = new Color(66, 75, 145);
        //textu parinkimas

        //--------------------------------------------------------------
        //-------------------East panel---------------------------------
        //--------------------------------------------------------------

        wEastPanel = new JPanel();
        wEastPanel.setLayout(new BoxLayout(wEastPanel, BoxLayout.Y_AXIS));

        //ir jame output laukas

        wFlowPanel = new JPanel();
        wFlowPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        JLabel jlFunction = new JLabel("  Function value ");  //output laukas
        jlFunction.setPreferredSize(new Dimension(iW + 15, iH));
        jlFunction.setOpaque(true);

        jlFunction.setBackground(iZBColor);
        jlFunction.setForeground(iZTColor);

        wFlowPanel.add(jlFunction);
        wEastPanel.add(wFlowPanel);

        wFlowPanel = new JPanel(); //kad pade funkciju mygtuka
        wFlowPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

        JLabel jlResources = new JLabel("R.");     //resursai
        jlResources.setToolTipText("Resources");
        wFlowPanel.add(jlResources);

        // Starts at 100, matching resource and the minimum the focus check enforces.
        resourceTextField = new JTextField(100 + "");
        resourceTextField.setPreferredSize(new Dimension(iW, iH));
        resourceTextField.setToolTipText("Resources Min = 100; Max = 1000000");
        resourceTextField.setName("Integer");
        resourceTextField.addFocusListener(wTLFocusListener);
        wFlowPanel.add(resourceTextField);
        wEastPanel.add(wFlowPanel);

        wFlowPanel = new JPanel();
        wFlowPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

        JLabel jlPreMadeM = new JLabel("F.");
        jlPreMadeM.setToolTipText("Functions");
        wFlowPanel.add(jlPreMadeM);
        functionComboBox = new JComboBox();
        functionComboBox.addItem("Rich");
        functionComboBox.addItem("Real");
        functionComboBox.addItem("Prudent");
        functionComboBox.addItem("Risky");
        functionComboBox.addItem("User");
        functionComboBox.setPreferredSize(new Dimension(iW,iH));
        functionComboBox.setToolTipText("Functions");
        // Added after the items, so filling the list fires no item event and fc stays at 0.
        functionComboBox.addItemListener(wItemListener);
        // The item listener compares this name by identity, so it must be this literal.
        functionComboBox.setName("IType");
        wFlowPanel.add(functionComboBox);
        wEastPanel.add(wFlowPanel);


        //reiksmiu laukai
        Locale currentLocale = Locale.CANADA;

        java.text.NumberFormat formatter;
        // The Canada format uses a dot decimal separator and at most three fraction digits, so
        // formatting trims floating error: 3 * 0.1 = 0.30000000000000004 formats as 0.3, which
        // parseDouble reads back.
        formatter = java.text.NumberFormat.getNumberInstance(currentLocale);
        String iPM = "";

        Uf[0] = 0;
        Uf[RIBA] = 1;

        for (int a = 0; a < RIBA - 1; a++)
        {
            wFlowPanel = new JPanel();
            wFlowPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
            JLabel iJLProjectName = new JLabel( (a + 1) + "." + "");
            wFlowPanel.add(iJLProjectName);
            //irasom reiksmes
            iPM = (formatter.format((a + 1) * ZINGSNIS));
            wVTextField[a] = new JTextField( (Double.parseDouble(iPM)) + "");
            // Fields and Uf start equal, giving a straight line from 0 to 1 in ten equal steps.
            Uf[a + 1] = Double.parseDouble(iPM);

            wVTextField[a].setPreferredSize(new Dimension(iW, iH));
            wVTextField[a].setToolTipText("Min = 0; Max = 1");
            // The focus listener picks the 0..1 rule by this name.
            wVTextField[a].setName("Double"); // nustatom kad tai bus Double laukas
            wVTextField[a].addFocusListener(wTLFocusListener);
            wFlowPanel.add(wVTextField[a]);
            wEastPanel.add(wFlowPanel);
        }

        wFlowPanel = new JPanel();
        wFlowPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        drawButton = new JButton("Draw");
        drawButton.addActionListener(wBActionListener);
        drawButton.setPreferredSize(new Dimension(iW, iH));
        wFlowPanel.add(drawButton);
        wEastPanel.add(wFlowPanel);

        //------------------------------------------------------------
        //--------------West Panel------------------------------------
        //------------------------------------------------------------

        wWestPanel = new JPanel();
        wWestPanel.setLayout(new BorderLayout());

        //North panelis
        wFlowPanel = new JPanel();
        FlowLayout flowLayout = new FlowLayout(FlowLayout.LEFT);
        flowLayout.setVgap(iV);
        wFlowPanel.setLayout(flowLayout);
        // This empty panel and the one below act only as margins around the graph, with a 3-pixel
        // gap.
        wWestPanel.add(wFlowPanel, BorderLayout.NORTH);

        wFlowPanel = new JPanel();
        flowLayout = new FlowLayout(FlowLayout.LEFT);
        flowLayout.setHgap(iV);
        wWestPanel.add(wFlowPanel, BorderLayout.WEST);

        wFlowPanel.setLayout(flowLayout);
        // Uf is already filled by the loop above, so the graph starts with the straight line.
        wGraphics = new MeGraphicsf(Uf);
        wWestPanel.add(wGraphics, BorderLayout.CENTER);


        //-----------------------------------------------------------
        //--------------South Panel----------------------------------
        //-----------------------------------------------------------

        wSouthPanel = new JPanel(); //border
        wSouthPanel.setLayout(new BorderLayout());

        wFlowPanel = new JPanel(); //atsiranda Paskutine eilute virsuje
        wFlowPanel.setLayout(new BorderLayout());
        wSouthPanel.add(wFlowPanel, BorderLayout.NORTH);  //flowas i borderlayout

        JSeparator separator = new JSeparator();
        separator.setPreferredSize(new Dimension(100, 5));
        wFlowPanel.add(separator);

        wFlowPanel = new JPanel(); //atsiranda Paskutine eilute apacioj
        flowLayout = new FlowLayout();
        flowLayout.setVgap(iV);
        wFlowPanel.setLayout(flowLayout);
        wSouthPanel.add(wFlowPanel, BorderLayout.SOUTH); //dar vienas flowlayout

        wFlowPanel = new JPanel(); //atsiranda Paskutine eilute i albasiones puses
        flowLayout = new FlowLayout();
        flowLayout.setHgap(iV);
        wFlowPanel.setLayout(flowLayout);
        wSouthPanel.add(wFlowPanel, BorderLayout.WEST); //dar vienas flowlayout

        wFlowPanel = new JPanel(); //atsiranda Paskutine eilute desinej puses
        flowLayout = new FlowLayout();
        flowLayout.setHgap(iV - 1);
        wFlowPanel.setLayout(flowLayout);
        wSouthPanel.add(wFlowPanel, BorderLayout.EAST); //dar vienas


        // This local panel shadows the field of the same name, which is why the main panel is
        // reached below as this.panel.
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());

        runTestButton = new JButton("Run test");
        runTestButton.addActionListener(wBActionListener); //listeneris
        panel.add(runTestButton, BorderLayout.EAST);

        // With no constraint, BorderLayout places this panel in the center, between the empty side
        // panels.
        wSouthPanel.add(panel);

        JPanel radioPanel = new JPanel();
        panel.add(radioPanel, BorderLayout.CENTER);

        test1RadioButton = new JRadioButton(); //radio mygtukas
        buttonGroup.add(test1RadioButton);
        test1RadioButton.setSelected(true);
        test1RadioButton.setText("Test1");
        radioPanel.add(test1RadioButton);

        test2RadioButton = new JRadioButton();
        buttonGroup.add(test2RadioButton);
        test2RadioButton.setText("Test2");
        // Selecting Test2 in the same group deselects Test1, so Test2 is the choice at startup.
        test2RadioButton.setSelected(true);
        radioPanel.add(test2RadioButton);

        demoRadioButton = new JRadioButton();
        buttonGroup.add(demoRadioButton);
        demoRadioButton.setText("Demo");
        radioPanel.add(demoRadioButton);

        //-----------------------------------------------------------------
        //---------------------------Main panel----------------------------
        //-----------------------------------------------------------------

        this.panel.add(wWestPanel);
        this.panel.add(wEastPanel, BorderLayout.EAST);
        this.panel.add(wSouthPanel, BorderLayout.SOUTH);

        System.out.println("Finished");
    }

    public JPanel getPanel()
    {
        return panel;
    }

    /**
     * Returns the panel's own array, so callers act on the live fields.
     */
    public JTextField[] getPanelTextFields()
    {
        return wVTextField;
    }
}
