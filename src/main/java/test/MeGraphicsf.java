package test;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * Utility curve of the "Utility F" tab: axes from 0 to 1 on both sides and a line through the
 * points (k / (Uf.length - 1), Uf[k]).
 */
public class MeGraphicsf extends JPanel
{
    double Uf[];

    public MeGraphicsf(double[] Uf)
    {
        Data(Uf);
        setBackground(Color.white);
    }

    /**
     * Keeps the array itself; the panel repaints it on its next repaint().
     */
    public void Data(double[] Uf)
    {
        this.Uf = Uf;
    }

    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        int iL = 30, iT = 15; //margins
        int iW = getWidth() - 2 * iL, iH = getHeight() - 2 * iT;

        //axes
        g.setColor(Color.black);
        g.drawLine(iL, iT, iL, iT + iH);
        g.drawLine(iL, iT + iH, iL + iW, iT + iH);
        g.drawString("0", iL - 12, iT + iH + 12);
        g.drawString("1", iL - 12, iT + 5);
        g.drawString("1", iL + iW - 3, iT + iH + 12);

        //curve
        g.setColor(new Color(66, 75, 145));
        for (int k = 1; k < Uf.length; k++)
        {
            g.drawLine(iL + (int) Math.round(iW * (k - 1.0) / (Uf.length - 1)),
                    iT + iH - (int) Math.round(iH * Uf[k - 1]),
                    iL + (int) Math.round(iW * (double) k / (Uf.length - 1)),
                    iT + iH - (int) Math.round(iH * Uf[k]));
        }
    }
}
