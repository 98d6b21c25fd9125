/*
 * Displays a read-only HTML document from a stream in a centred dialog. The constructor builds the
 * layout once, and each showKI call loads new text and shows it.
 */
package si.norvarex.view;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.InputStream;
import java.util.Scanner;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import si.norvarex.tools.JBundle;
import si.norvarex.tools.JenLog;
import si.norvarex.tools.Orodja;

public class KalkulativnaIzhodiscaDialog extends OKCancelDialog
{
	/**
	 * The constructor sets this pane to HTML, so setText renders the text as markup.
	 */
	JEditorPane ki=new JEditorPane();
	
	public KalkulativnaIzhodiscaDialog(Frame parent, boolean modal)
	{
		super(parent, modal);
		ki.setEditable(false);
		ki.setContentType("text/html");
		JScrollPane jsp=new JScrollPane(ki);
		JPanel jp=new JPanel();
		jp.setLayout(new GridBagLayout());  
		GridBagConstraints gbc=new GridBagConstraints();
		gbc.insets=new Insets(5,5,5,5);
		gbc.fill=GridBagConstraints.BOTH;
		gbc.weightx=1.0;gbc.weighty=1.0;
		jp.add(jsp, gbc);
		// Hides Cancel and leaves OK to close the dialog.
		cancelButton.setVisible(false);
		vsebinaPanel.add(jp);
		setTitle(JBundle.getBMsg("TITLE_KALKULATIVNA_IZHODISCA"));
		Orodja.setWindowCenterPosition(this, 800, 600, false);
	}

	public void showKI(InputStream fileStream, String title)
	{
		setTitle(JBundle.getBMsg("TITLE_KALKULATIVNA_IZHODISCA")+" - "+title);
		StringBuffer sb=new StringBuffer();
		
		try
		{
			// Reads as UTF-8. nextLine strips line endings, so lines are joined with no separator.
			Scanner sc=new Scanner(fileStream, "UTF8");
			while (sc.hasNextLine())
			{
				sb.append(sc.nextLine());
			}						
			sc.close();
		}
		catch(Exception e)
		{
			// Text read before a failure stays, followed by this message.
			sb.append(JBundle.getBMsg("MSG_CANT_SHOW_FILE"));
			JenLog.logErr("Kalkulativna izhodisca: "+e.toString());
		}
		String textToShow=sb.toString();
		ki.setText(textToShow);
		// Puts the caret at the start so the view opens scrolled to the top.
		ki.setCaretPosition(0);
		// If the dialog is modal, this blocks until it is closed.
		setVisible(true);
	}
}
