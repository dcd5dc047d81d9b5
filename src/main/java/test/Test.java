package test;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Utility test dialog. Run1 asks probability equivalents and Run2 certainty equivalents of a
 * lottery that pays the resource or nothing. Both return RIBA + 1 values with [0] = 0 and
 * [RIBA] = 1, or [0] = -1 when the dialog is cancelled or closed.
 */
public class Test extends JDialog
{
    private static final int RIBA = UtilityPanel.RIBA;

    int resource;
    /**
     * True while Run1 asks probabilities (folded into 0..1), false while Run2 asks amounts (folded
     * into 0..resource).
     */
    boolean probability;
    /**
     * The folded answers of the nine rows; stays null unless OK accepts them.
     */
    double answer[];

    JLabel wLabel[] = new JLabel[RIBA - 1];
    JTextField wTextField[] = new JTextField[RIBA - 1];
    JButton okButton, cancelButton;

    public Test(Frame owner, int resource)
    {
        super(owner, "Utility test", true);
        this.resource = resource;
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        JPanel rowsPanel = new JPanel();
        rowsPanel.setLayout(new BoxLayout(rowsPanel, BoxLayout.Y_AXIS));
        for (int a = 0; a < RIBA - 1; a++)
        {
            JPanel wFlowPanel = new JPanel();
            wFlowPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
            wLabel[a] = new JLabel();
            wFlowPanel.add(wLabel[a]);
            wTextField[a] = new JTextField();
            wTextField[a].setPreferredSize(new Dimension(100, 24));
            wFlowPanel.add(wTextField[a]);
            rowsPanel.add(wFlowPanel);
        }

        JPanel buttonPanel = new JPanel();
        okButton = new JButton("OK");
        okButton.addActionListener(wActionListener);
        buttonPanel.add(okButton);
        cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(wActionListener);
        buttonPanel.add(cancelButton);

        getContentPane().add(rowsPanel, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    }

    class CActionListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            if (e.getSource() == okButton)
            {
                // Every field is checked, so all the bad ones turn red; the dialog stays open
                // until they parse.
                boolean valid = true;
                double values[] = new double[RIBA - 1];
                for (int a = 0; a < RIBA - 1; a++)
                {
                    try
                    {
                        double d = Math.abs(Double.parseDouble(wTextField[a].getText()));
                        values[a] = Math.min(d, probability ? 1 : resource);
                        wTextField[a].setBackground(new Color(255, 255, 255));
                    }
                    catch (NumberFormatException nfe)
                    {
                        wTextField[a].setBackground(new Color(255, 90, 90));
                        valid = false;
                    }
                }
                if (!valid)
                {
                    return;
                }
                answer = values;
            }
            dispose();
        }
    }

    CActionListener wActionListener = new CActionListener();

    /**
     * Shows the modal dialog and returns when OK or Cancel closes it.
     */
    double[] Ask()
    {
        pack();
        setLocationRelativeTo(null);
        setVisible(true);

        double sr[] = new double[RIBA + 1];
        sr[RIBA] = 1;
        if (answer == null)
        {
            sr[0] = -1;
        }
        return sr;
    }

    /**
     * Row a asks the probability p at which the lottery is worth a sure a * resource / 10; the
     * answer is the utility at a / 10.
     */
    public double[] Run1()
    {
        probability = true;
        for (int a = 1; a < RIBA; a++)
        {
            wLabel[a - 1].setText("Probability p of getting " + resource
                    + " (else nothing) that is worth a sure " + a * resource / 10.0 + ":");
            wTextField[a - 1].setText(a / 10.0 + "");
        }
        double sr[] = Ask();
        if (answer != null)
        {
            for (int a = 1; a < RIBA; a++)
            {
                sr[a] = answer[a - 1];
            }
        }
        return sr;
    }

    /**
     * Row a asks the sure amount c that is worth the lottery with probability a / 10. The points
     * (c / resource, a / 10), sorted by c between (0, 0) and (1, 1), give the utility at b / 10 by
     * linear interpolation.
     */
    public double[] Run2()
    {
        probability = false;
        for (int a = 1; a < RIBA; a++)
        {
            wLabel[a - 1].setText("Sure amount worth getting " + resource + " with probability "
                    + a / 10.0 + " (else nothing):");
            wTextField[a - 1].setText(a * resource / 10.0 + "");
        }
        double sr[] = Ask();
        if (answer != null)
        {
            double point[][] = new double[RIBA + 1][];
            point[0] = new double[] {0, 0};
            point[RIBA] = new double[] {1, 1};
            for (int a = 1; a < RIBA; a++)
            {
                point[a] = new double[] {answer[a - 1] / resource, a / 10.0};
            }
            Arrays.sort(point, 1, RIBA, Comparator.comparingDouble(q -> q[0]));

            // k is the segment with point[k][0] < x <= point[k + 1][0], so its width is never 0.
            for (int b = 1, k = 0; b < RIBA; b++)
            {
                double x = b / 10.0;
                while (point[k + 1][0] < x)
                {
                    k++;
                }
                sr[b] = point[k][1] + (point[k + 1][1] - point[k][1]) * (x - point[k][0])
                        / (point[k + 1][0] - point[k][0]);
            }
        }
        return sr;
    }
}
