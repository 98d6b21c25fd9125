/*
 * Plays a bundled video in a JavaFX scene inside Swing through a JFXPanel. When the video ends, it
 * adds three text lines to the scene and runs poKoncu. Each play call builds a fresh player
 * through getMediaPlayer, which returns null when the resource is not found, so play then returns
 * false. showIntro shows the panel in a JWindow with fixed bounds and starts it, and main runs
 * just that.
 */
package si.norvarex.view;

import java.awt.BorderLayout;
import java.net.URL;

import javafx.beans.binding.Bindings;
import javafx.beans.property.DoubleProperty;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Scene;
import javafx.scene.layout.Pane;
import javafx.scene.media.Media;
import javafx.scene.media.MediaPlayer;
import javafx.scene.media.MediaView;
import javafx.scene.text.Font;
import javafx.scene.text.Text;
import javafx.scene.text.TextBoundsType;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JWindow;

/**
 * Panel za predvajanje uvodnega videa
 */
public class PlayVideoPanel extends JPanel {
    private String msg1;
    private String msg2;
    private String msg3;
    private String videoURL;
    /** Runs on the JavaFX thread when the video ends or fails. */
    private Runnable poKoncu;
    
    public PlayVideoPanel(String msg1, String msg2, String msg3, String videoURL) {
        this.msg1 = msg1;
        this.msg2 = msg2;
        this.msg3 = msg3;
        this.videoURL = videoURL;
        initComponents();
    }
    
    private void initComponents() {
        // This gives the panel a preferred size of 400x300 until getMediaPlayer switches it to
        // BorderLayout with the video panel.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 300, Short.MAX_VALUE)
        );
    }
    
    private Text getText(String msg, int x, int y, Font f) {
        Text napis = new Text(msg);
        napis.setX(x);
        napis.setY(y);
        napis.setFont(f);
        return napis;
    }
    
    /**
     * The end handler reads these fields when it runs, so new text only shows if it is set before
     * the video ends.
     */
    public void setMessages(String msg1, String msg2, String msg3) {
        this.msg1 = msg1;
        this.msg2 = msg2;
        this.msg3 = msg3;
    }

    public void setPoKoncu(Runnable poKoncu) {
        this.poKoncu = poKoncu;
    }

    /**
     *  Predvajaj video; vrne false, ce videa ni
     */
    public boolean play() {
        // Each call makes a new JFXPanel and player and adds another panel to this one.
        MediaPlayer player = getMediaPlayer();
        if (player != null)
            player.play();
        return player != null;
    }
    
    
    private MediaPlayer getMediaPlayer() {
        // Building a JFXPanel starts the JavaFX runtime, which Media and MediaPlayer need.
        JFXPanel VFXPanel = new JFXPanel();

        // videoURL is resolved on the classpath; if it is not found, nothing is added and null is
        // returned.
        URL url = getClass().getResource(videoURL);
        if (url == null)
            return null;
        Media m = new Media(url.toString());
        
        final MediaPlayer player = new MediaPlayer(m);
        final MediaView viewer = new MediaView(player);
        
        Pane root = new Pane();
        Scene scene = new Scene(root);

        // The 60 pt font loaded from the stream is used for the first two lines; fM, at 23 pt, is
        // used for the third.
        Font fV = Font.loadFont(this.getClass().getResourceAsStream("/fonts/Norvarex.ttf"), 60);
        Font fM = new Font("Arial", 23);
        DoubleProperty width = viewer.fitWidthProperty();
        DoubleProperty height = viewer.fitHeightProperty();
        // The fit size is bound to the scene size, so the video scales with the window; with the
        // ratio kept, it fits inside the window without stretching.
        width.bind(Bindings.selectDouble(viewer.sceneProperty(), "width"));
        height.bind(Bindings.selectDouble(viewer.sceneProperty(), "height"));
        viewer.setPreserveRatio(true);
        viewer.setX(0);
        viewer.setY(0);

        root.getChildren().add(viewer);
        
        VFXPanel.setScene(scene);
        setLayout(new BorderLayout());
        add(VFXPanel, BorderLayout.CENTER);
        
        player.setOnEndOfMedia(()-> {
            Text napis1 = getText(msg1, 150, 150, fV);
            // LOGICAL_VERTICAL_CENTER makes y = 150 the vertical centre of the first line, not its
            // baseline.
            napis1.setBoundsType(TextBoundsType.LOGICAL_VERTICAL_CENTER);
            Text napis2 = getText(msg2, 150, 220, fV);
            Text napis3 = getText(msg3, 370, 290, fM);
            root.getChildren().addAll(napis1, napis2, napis3);
            if (poKoncu != null) poKoncu.run();
        });
        player.setOnError(()-> {
            // On an error, no text is added; only the callback runs.
            if (poKoncu != null) poKoncu.run();
        });
        
        return player;
    }
    
    public static void showIntro() {
        // The second message is empty, so only the first and third lines show text.
        PlayVideoPanel videoPanel = new PlayVideoPanel("Norvarex", "",  "verzija: 18.3", "/intro/Intro.mp4");
        JWindow okno = new JWindow();
        // The window has no decorations and a fixed size of 564x400 at (100, 100).
        okno.setBounds(100, 100, 564, 400);
        okno.add(videoPanel);
        okno.setVisible(true);
        videoPanel.play();
    }
    
    
    public static void main(String[] args) {
        showIntro();
    }
}
